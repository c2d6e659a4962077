/*
 * List fragment that shows one group's sub-departments and reports taps on them. onCreate builds
 * the adapter over an empty list. showItems later swaps in both the fragment's own items reference
 * and the adapter's data, so click lookups and rendering use the same list. A tap within range
 * marks that row in the adapter and hands the item to itemClickListener if one is set.
 * loadServices also fetches an ITalriroServerStub through getService.
 */
package com.talvetor.talriro.consult.home.expert;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.TempListFragment;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询科室过滤二级科室展示Fragment
 */

public class ConsultExpertDepartmentDetailFragment extends TempListFragment {

    protected ConsultExpertDepartmentDetailAdapter adapter;
    /**
     * After showItems this is the same list the adapter renders; onListItemClick resolves tapped
     * positions against it.
     */
    protected List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> items;

    protected ITalriroServerStub serverStub;

    private onListItemClickListener<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> itemClickListener;

    public interface onListItemClickListener<T> {
        void onItemClick(T item);
    }

    /**
     * Holds the parent group position last passed to showItems.
     */
    private int selectedIndex = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gh_detail_dept_list, container);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        items = new ArrayList<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity>();
        adapter = new ConsultExpertDepartmentDetailAdapter(this.getActivity(), items);

        setListAdapter(adapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Positions outside 0..size-1 are ignored, so a tap can't index past the current list.
        if (items != null && position >= 0 && position < items.size()) {
            adapter.setSelectedPosition(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(items.get(position));
            }
        }
    }

    public void showItems(List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> items, int parentPosition) {
        this.items = items;
        // Both references change together; otherwise a tap would resolve to an item from the
        // previously shown group.
        adapter.setItems(items);
        this.selectedIndex = parentPosition;
    }

    /**
     * The chooser calls this before showing another group, so a highlight doesn't carry over to
     * the new list.
     */
    public void clearSelection() {
        adapter.setSelectedPosition(-1);
    }

    public void setItemClickListener(onListItemClickListener<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void loadServices() {
        super.loadServices();
        serverStub = getService(ITalriroServerStub.class);
    }
}
