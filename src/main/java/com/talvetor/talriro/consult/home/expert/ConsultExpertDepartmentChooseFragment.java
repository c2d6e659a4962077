/*
 * Hosts two child list fragments, one for level-one department groups and one for the selected
 * group's level-two departments. setDepartments feeds the group list and shows the first group's
 * children. A tap in the group list goes through the separate listener class, which updates
 * selectedIndex and the detail list. A tap in the detail list reaches selectListener with the
 * item's id and selectedIndex. bindChildFragments, run from onViewCreated, has to come before
 * setDepartments, because showDepartments uses both child fragment references that it sets.
 */
package com.talvetor.talriro.consult.home.expert;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示科室列表的fragment
 */

public class ConsultExpertDepartmentChooseFragment extends BaseFragment{

    /**
     * The inflated view is kept in a field of this instance; before it is
     * reused it has to be detached from its old parent, or adding it again fails.
     */
    private View rootView;

    /**
     * Kept non-null: it starts as an empty list, and setDepartments replaces a null argument with
     * one.
     */
    List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> departments = new ArrayList<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity>();

    /**
     * Receives detail-list taps; while it is null, those taps are dropped.
     */
    IDepartmentSelectListener selectListener;

    /**
     * Package-private so the group-list listener class can read and update it; -1 means no group.
     */
    int selectedIndex = -1; // !--分组选中的下标--

    private ConsultExpertDepartmentGeneralFragment generalFragment;

    ConsultExpertDepartmentDetailFragment detailFragment;

    public void setSelectListener(IDepartmentSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * setDetailDepartment receives a level-two department's id as index and the group position as
     * pIndex.
     */
    public interface IDepartmentSelectListener {
        void setGeneralDepartment(int index);

        void setDetailDepartment(int index, int pIndex);
    }

    /**
     * Each call resets the view to the first group; for example, 3 groups leave selectedIndex at 0
     * and the detail list showing group 0's children.
     */
    public void setDepartments(List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> departments) {
        this.departments = departments;
        if (this.departments == null) {
            this.departments = new ArrayList<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity>();
        }
        showDepartments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // If inflation throws, the earlier view is returned instead, and that is null if
        // nothing was ever inflated.
        try {
            rootView = inflater.inflate(R.layout.consult_expert_department_choose_fragment_talriro, container, false);
        } catch (InflateException e) {
            // 加载失败时沿用之前的视图
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The child fragments are looked up only once the view exists; later calls such as
        // setDepartments rely on the references set here.
        bindChildFragments();
    }

    private void bindChildFragments() {
        generalFragment = (ConsultExpertDepartmentGeneralFragment) getChildFragmentManager().findFragmentById(R.id.department_list_general);
        detailFragment = (ConsultExpertDepartmentDetailFragment) getChildFragmentManager().findFragmentById(R.id.department_list_detail);
        detailFragment.setItemClickListener(new OnDepartmentClickListener());
        // The listener gets this fragment so it can change selectedIndex and drive detailFragment
        // directly.
        generalFragment.setSelectListener(new ConsultExpertDepartmentChooseFragment$onListSelectedListener(this));

    }

    private class OnDepartmentClickListener
            implements ConsultExpertDepartmentDetailFragment.onListItemClickListener<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> {

        @Override
        public void onItemClick(
                ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity item) {
            if (selectListener != null) {
                // The item's id goes out together with the currently selected group index, which
                // is -1 while no group is shown.
                selectListener.setDetailDepartment(item.getId(), selectedIndex);
            }
        }

    }

    private void showDepartments() {
        generalFragment.setDepartments(departments);
        // An empty list sets -1 and skips showDetailList, so the detail list keeps whatever it
        // showed before.
        selectedIndex = departments.size() > 0 ? 0 : -1;
        if (departments.size() > 0) {
            showDetailList(departments.get(0).getSubDepartments(), 0);
        }
    }

    /**
     * Package-private so the group listener can call it; parentIndex is passed through unchanged
     * to the detail fragment.
     */
    final void showDetailList(List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity> list, int parentIndex) {
        detailFragment.showItems(list, parentIndex);
    }
}
