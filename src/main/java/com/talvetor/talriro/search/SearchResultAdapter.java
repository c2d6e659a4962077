/*
 * List adapter for the search screen's history and hint rows. It highlights the typed keyword
 * inside each row with an HTML font tag. When built with showClear, a last row carrying the
 * clear-history text is drawn in a separate clear view. A tap on that view goes to a
 * ClearClickListener over this adapter, which keeps the clearListener the fragment supplied.
 */
package com.talvetor.talriro.search;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

public class SearchResultAdapter extends BaseItemListAdapter<String> {
    private Activity activity;
    SearchResultAdapter$ISearchClearListener clearListener;
    private String keyword;
    /**
     * The same list reference that the base class receives, kept here for the last-row and text
     * checks.
     */
    private List<String> items = null;
    private boolean showClear = false;

    public SearchResultAdapter(Activity activity, List<String> list, boolean showClear, String keyword, SearchResultAdapter$ISearchClearListener clearListener) {
        super(activity, list);
        this.items = list;
        this.activity = activity;
        this.showClear = showClear;
        this.keyword = keyword;
        this.clearListener = clearListener;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SearchResultAdapter$ViewHolder holder;
        if (view == null) {
            holder = new SearchResultAdapter$ViewHolder(this);
            view = this.inflater.inflate(R.layout.gh_search_result_item, null);
            holder.diseaseNameView = (TextView) view.findViewById(R.id.search_result_diseaseNname);
            holder.clearView = (TextView) view.findViewById(R.id.search_result_clear);
            view.setTag(holder);
        } else {
            holder = (SearchResultAdapter$ViewHolder) view.getTag();
        }
        // The last row of a history list is the "clear history" entry
        if (this.items != null && this.items.size() > 0 && this.items.size() - 1 == i && this.showClear && this.items.get(i).equals("\u6e05\u9664\u641c\u7d22\u5386\u53f2")) {
            holder.diseaseNameView.setVisibility(8);
            holder.clearView.setVisibility(0);
            holder.clearView.setText(this.items.get(i));
            // A new click listener object is attached each time this row is bound.
            holder.clearView.setOnClickListener(new SearchResultAdapter$ClearClickListener(this));
        } else {
            // Both views are reset on every bind because a recycled row may previously have been
            // the clear row.
            holder.diseaseNameView.setVisibility(0);
            holder.clearView.setVisibility(8);
            String text = this.items.get(i);
            // Highlight the typed keyword unless either text already holds markup
            if (this.keyword.contains("</") || text.contains("</")) {
                holder.diseaseNameView.setText(text);
            } else {
                // For example, keyword "ab" and text "xaby" give "x<font
                // color=#307fe2>ab</font>y". An empty keyword matches between every character, so
                // every gap gets an empty font tag.
                String highlighted = text.replace(this.keyword, "<font color=#307fe2>" + this.keyword + "</font>");
                holder.diseaseNameView.setText(Html.fromHtml(highlighted));
            }
        }
        return view;
    }
}
