/*
 * Callback the department popup reports to: a chosen second-level department entity, or onDismiss.
 */
package com.talvetor.talriro.consult.home.expert;

/**
 * A department picked in the popup, or the popup closed.
 */
public interface ConsultExpertListPopupDepartmentView$IItemChangeListener {
	void onItemSelected(ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity.DepartmentLevelTwoEntity department);

	void onDismiss();
}
