/*
 * Caches the department name and count views of one row, with its adapter.
 */
package com.talvetor.talriro.search;

import android.widget.TextView;

class SearchDeptListAdapter$ViewHolder {

    final SearchDeptListAdapter adapter;

    TextView deptNameView;
    TextView countView;

    SearchDeptListAdapter$ViewHolder(SearchDeptListAdapter adapter) {
        this.adapter = adapter;
    }
}
