/*
 * Holds one page of consultation results: paging counters, the list of MyConsultEntity items, and
 * a map from string keys to CanShare data. The object is Serializable so it can travel in Bundles
 * or Intents.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.pay.entity.CanShare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsultListEntity implements Serializable {

    private int loadedCount;

    private int pageSize;

    private int totalCount;

    private int pageNumber;

    private ArrayList<MyConsultEntity> consults;

    /**
     * Starts as an empty map, but setShareMap can replace it with any map, including null.
     */
    private HashMap<String, CanShare> shareMap = new HashMap<String, CanShare>();

    public int getLoadedCount() {
        return loadedCount;
    }

    public void setLoadedCount(int loadedCount) {
        this.loadedCount = loadedCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalCount() {
        return pageNumber;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public ArrayList<MyConsultEntity> getConsults() {
        return consults;
    }

    /**
     * Returns null, not an empty list, when no list has been set. An empty list gives an empty
     * result. Each entry is the item's order number converted with String.valueOf, in list order.
     */
    public List<String> getConsultIds() {
        if (consults == null) {
            return null;
        }

        List<String> consultIds = new ArrayList<String>();
        for (MyConsultEntity consult : consults) {
            consultIds.add(String.valueOf(consult.getOrderNo()));
        }

        return consultIds;
    }

    public void setConsults(ArrayList<MyConsultEntity> consults) {
        this.consults = consults;
    }

    /**
     * True while fewer items are loaded than the total: loadedCount 20 with totalCount 35 gives
     * true, while 35 with 35 gives false.
     */
    public boolean hasMore() {
        return loadedCount < totalCount;
    }

    public void setShareMap(HashMap<String, CanShare> mShareDataMap) {
        this.shareMap = mShareDataMap;
    }

    public HashMap<String, CanShare> getShareMap() {
        return shareMap;
    }
}
