/*
 * Callback interface that receives the list's vertical scroll offset after each scroll event.
 */
package com.talvetor.talriro.common.view;

public interface PagedItemListView$IScorllY {
        public void onScrollYChanged(int scrollY);
    }
