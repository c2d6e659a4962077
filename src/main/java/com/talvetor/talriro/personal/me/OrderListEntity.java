/*
 * Serializable page of orders with paging counters and a string-keyed share map. It serves both as
 * a single server response and as the fragment's accumulated list.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.pay.entity.CanShare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderListEntity implements Serializable{
    private static final long serialVersionUID = -2685779519259290855L;
    private int loadedCount;
    private int totalCount;
    private int pageCount;
    private int pageSize;
    private ArrayList<OrderEntity> orders;
    /**
     * Starts empty so callers can putAll into it without a null check; setCanShareMap replaces the
     * reference.
     */
    private HashMap<String, CanShare> canShareMap = new HashMap<String, CanShare>();

    public int getLoadedCount() {
        return loadedCount;
    }

    public void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public ArrayList<OrderEntity> getOrders() {
        return orders;
    }

    /**
     * Returns null when orders is null. Otherwise it returns a new list of ids in list order with
     * duplicates kept; for example, orders with ids A, B, A give [A, B, A].
     */
    public List<String> getOrderIds() {
        if (orders == null) {
            return null;
        }

        List<String> orders = new ArrayList<String>();
        for (OrderEntity order : this.orders) {
            orders.add(order.getOrderId());
        }
        return orders;
    }

    public void setOrders(ArrayList<OrderEntity> orders) {
        this.orders = orders;
    }

    /**
     * True while fewer orders are loaded than the total; for example, 40 of 45 gives true and 45
     * of 45 gives false.
     */
    public boolean hasMore() {
        return loadedCount < totalCount;
    }

    public void setCanShareMap(HashMap<String, CanShare> canShareMap) {
        this.canShareMap = canShareMap;
    }

    public HashMap<String, CanShare> getCanShareMap() {
        return canShareMap;
    }
}
