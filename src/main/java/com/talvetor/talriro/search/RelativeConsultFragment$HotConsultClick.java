/*
 * Click handler for one hot-tag chip. Tapping a chip that is not selected clears the selection on
 * every chip and styles this one as selected. It then sets the fragment's filter tag from the
 * chip's name and reloads the list from page 0.
 */
package com.talvetor.talriro.search;

import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;

class RelativeConsultFragment$HotConsultClick implements View.OnClickListener {

    final RelativeConsultFragment fragment;

    private HotConsult consult;

    public RelativeConsultFragment$HotConsultClick(RelativeConsultFragment fragment, HotConsult consult) {
        this.fragment = fragment;
        this.consult = consult;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the Boolean selection flag set when the chips were built; tapping the chip
        // that is already selected does nothing.
        boolean isSelected = (Boolean) view.getTag();
        if (!isSelected) {
            fragment.resetHotTagSelection();
            TextView convertView = (TextView) view;
            convertView.setTextColor(fragment.getResources().getColor(R.color.white));
            convertView.setBackgroundResource(R.drawable.shape_expert_item_green_bg);
            view.setTag(true);
            // The "全部" entry clears the filter, so the loader sends the bare query.
            if ("全部".equals(consult.getName()))
                fragment.tag = "";
            else
                fragment.tag = consult.getName();
            fragment.getPagedListView().setCurrentPage(0);
            fragment.refresh();
        }
    }
}
