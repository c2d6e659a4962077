/*
 * Row holder keeping the row's OrderWeekView and the adapter that created it.
 */
package com.talvetor.talriro.search;

class OrderWeekAdapter$ViewHolder {

    final OrderWeekAdapter adapter;

    OrderWeekView weekView;

    OrderWeekAdapter$ViewHolder(OrderWeekAdapter adapter) {
        this.adapter = adapter;
    }
}
