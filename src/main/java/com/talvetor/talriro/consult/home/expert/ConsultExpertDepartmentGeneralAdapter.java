package com.talvetor.talriro.consult.home.expert;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;

import java.util.List;

/**
 * Adapter for the level-one department list that marks one row as selected. selectedPosition
 * starts at 0, so the first row is highlighted before any tap. getView gives the selected row the
 * common_white_talriro background and a visible select icon, and every other row a transparent
 * background with the icon hidden. Rows cache their two views in a ViewHolder kept as the tag, and
 * both branches set the name and selection look on every call, so a recycled row never keeps a
 * stale highlight. The general fragment reads getSelectedPosition and getSelectedName to fill its
 * pinned top or bottom bar.
 */
public class ConsultExpertDepartmentGeneralAdapter extends BaseItemListAdapter<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> {
    private int selectedPosition = 0;
    private Activity activity;

    public ConsultExpertDepartmentGeneralAdapter(Activity paramActivity, List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> paramList) {
        super(paramActivity, paramList);
        activity = paramActivity;
    }

    /**
     * Redraws every row so the previously selected row loses its highlight.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int index, View paramView, ViewGroup paramViewGroup) {
        ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity localCity = items.get(index);
        ConsultExpertDepartmentGeneralAdapter.ViewHolder viewHolder = null;
        if (paramView == null) {
            viewHolder = new ConsultExpertDepartmentGeneralAdapter.ViewHolder();
            paramView = inflater.inflate(R.layout.gh_general_dept_item, null);
            viewHolder.nameText = ((TextView) paramView.findViewById(R.id.dept_item_name));
            viewHolder.selectIcon = ((ImageView) paramView.findViewById(R.id.dept_item_select_icon));
            paramView.setTag(viewHolder);
        } else {
            viewHolder = (ConsultExpertDepartmentGeneralAdapter.ViewHolder) paramView.getTag();
        }
        viewHolder.nameText.setText(localCity.getName());
        // Only the single row whose index equals selectedPosition is highlighted; for example,
        // after a tap on position 2, rows 0, 1 and 3 get the transparent background.
        if (selectedPosition == index) {
            paramView.setBackgroundResource(R.color.common_white_talriro);
            viewHolder.selectIcon.setImageResource(R.drawable.dept_item_select_icon);
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            paramView.setBackgroundResource(R.color.transparent);
            viewHolder.selectIcon.setVisibility(View.GONE);
        }
        return paramView;
    }

    /**
     * Stored as the row's tag so recycled rows skip the findViewById lookups.
     */
    class ViewHolder {
        TextView nameText;
        ImageView selectIcon;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Returns "" for an empty list, and also when selectedPosition is past the end of the current
     * list, as can happen after setItems.
     */
    public String getSelectedName() {
        if (items.size() == 0 || selectedPosition >= items.size()) return "";
        return items.get(selectedPosition).getName();
    }
}
