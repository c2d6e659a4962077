/*
 * Connects the choose fragment's selection callbacks to the popup's item listener. Group clicks
 * are ignored. A detail click looks up the sub-department by id in the chosen group and passes it
 * on, or passes null when none matches.
 */
package com.talvetor.talriro.consult.home.expert;

import java.util.List;

/**
 * Hands a sub-department picked in the choose fragment (its id within group pIndex) on to the
 * popup's listener.
 */
class ConsultExpertListPopupDepartmentView$1 implements ConsultExpertDepartmentChooseFragment.IDepartmentSelectListener {
	final ConsultExpertListPopupDepartmentView owner;

	ConsultExpertListPopupDepartmentView$1(ConsultExpertListPopupDepartmentView owner) {
		this.owner = owner;
	}

	@Override
	public void setGeneralDepartment(int index) {
	}

	@Override
	public void setDetailDepartment(int index, int pIndex) {
		// Without a listener there is nothing to report, so the lookup is skipped entirely.
		if (owner.itemChangeListener == null) {
			return;
		}
		List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> groups = owner.getDepartmentFragment().departments;
		// 未点过分组时显示的是第一组
		int group = pIndex < 0 ? 0 : pIndex;
		ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity selected = null;
		// index is compared with sub-department ids, not list positions. Example: pIndex -1 and
		// index 31 search group 0 for id 31. An out-of-range group or no matching id still calls
		// the listener, with null.
		if (group < groups.size()) {
			for (ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity d : groups.get(group).getSubDepartments()) {
				if (d.getId() == index) {
					selected = d;
					break;
				}
			}
		}
		owner.itemChangeListener.onItemSelected(selected);
	}
}
