/*
 * List fragment for the level-one departments that keeps the selected group's name on screen while
 * the list scrolls. onCreate attaches an adapter over an empty list, and setDepartments swaps in
 * the real data. A tap sets the adapter's selection and passes the full item list to
 * selectListener. On each scroll, onScroll compares the adapter's selected position with the
 * visible range. It shows a top bar when the selected row is at or above the first visible row, a
 * bottom bar when it is at or below the last visible row, and neither otherwise. onScroll needs
 * the bars and labels that bindViews finds.
 */
package com.talvetor.talriro.consult.home.expert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.TempListFragment;

import java.util.ArrayList;
import java.util.List;

public class ConsultExpertDepartmentGeneralFragment extends TempListFragment
        implements AbsListView.OnScrollListener {
    private ConsultExpertDepartmentGeneralAdapter adapter;
    private TextView bottomNameText;
    LinearLayout bottomLayout;
    private TextView topNameText;
    LinearLayout topLayout;
    /**
     * Set by the chooser fragment; it gets the adapter's whole list plus the tapped position.
     */
    private OnListSelectedListener<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> selectListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gh_general_city_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered once the view exists, because getListView needs the inflated list.
        getListView().setOnScrollListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new ConsultExpertDepartmentGeneralAdapter(getActivity(), new ArrayList<>());
        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (selectListener != null) {
            adapter.setSelectedPosition(position);
            selectListener.onListSelected(adapter.getItems(), position);
        }
        // The adapter is updated whether or not a listener is set, so the highlight follows taps
        // either way.
        adapter.setSelectedPosition(position);
    }

    public void setDepartments(List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> entities) {
        adapter.setItems(entities);
    }

    public void setSelectListener(OnListSelectedListener<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnListSelectedListener<T> {
        void onListSelected(List<T> items, int selectedPosition);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no rows laid out yet there is nothing to compare the selection against.
        if (view.getChildCount() <= 0) return;

        // Skips the bars when the list nearly fits on screen: 10 items, firstVisibleItem 0 and 9
        // visible give 10 <= 10, so it returns early and the bars keep their previous visibility.
        if (adapter.getCount() <= (visibleItemCount - firstVisibleItem) + 1) {
            return;
        }

        // 选中项滚出可见范围时，在顶部或底部显示其名称
        if (adapter.getSelectedPosition() <= firstVisibleItem) {
            // The top bar is made visible through post, so the change lands on a later pass of the
            // UI thread; the catch sets it at once instead.
            try {
                topLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        topLayout.setVisibility(View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                topLayout.setVisibility(View.VISIBLE);
            }
            bottomLayout.setVisibility(View.GONE);
            topNameText.setText(adapter.getSelectedName());
        } else if (adapter.getSelectedPosition() >= (firstVisibleItem + visibleItemCount) - 1) {
            try {
                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                });
            } catch (Exception e) {
                bottomLayout.setVisibility(View.VISIBLE);
            }
            topLayout.setVisibility(View.GONE);
            bottomNameText.setText(adapter.getSelectedName());
        } else {
            // The selected row lies strictly inside the visible range, so neither bar is needed.
            topLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // These ids must exist in the gh_general_city_list layout, since onScroll uses all four
        // views without null checks.
        bottomNameText = (TextView) findView(R.id.dept_item_name_bottom);
        bottomLayout = (LinearLayout) findView(R.id.general_dept_bottom);
        topNameText = (TextView) findView(R.id.dept_item_name);
        topLayout = (LinearLayout) findView(R.id.general_dept_top);
    }
}
