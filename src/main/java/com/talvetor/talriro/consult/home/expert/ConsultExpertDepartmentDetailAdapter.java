/*
 * Adapter that turns each level-two department into a row showing its name. A row is inflated only
 * when no recycled view is offered. Its TextView is stored as the row's tag, so a reused row just
 * has its text replaced. setSelectedPosition stores a position and asks the list to redraw.
 */
package com.talvetor.talriro.consult.home.expert;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

/**
 * 咨询科室二级查询adpter
 */

public class ConsultExpertDepartmentDetailAdapter extends BaseItemListAdapter<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> {
    /**
     * -1 means no row selected; the detail fragment sets it on a tap and resets it through
     * clearSelection.
     */
    private int selectedPosition = -1;
    private Activity activity;

    public ConsultExpertDepartmentDetailAdapter(Activity activity, List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> list) {
        super(activity, list);
        this.activity = activity;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity item = items.get(index);
        View view = convertView;
        if (view == null) {
            TextView text = new TextView(activity);

            // Inflated without a parent; the row layout needs a TextView with the platform id
            // text1, which the tag then caches.
            view = inflater.inflate(R.layout.gh_detail_dept_item, null);
            text = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(text);
            text.setText(item.getName());
        } else {
            TextView text = (TextView) view.getTag();
            text.setText(item.getName());
        }

        return view;
    }
}
