/*
 * Callback with no arguments, fired when the list reaches its top.
 */
package com.talvetor.talriro.common.view;

public interface PagedItemListView$ITopListener {
    void onReachTop();
}
