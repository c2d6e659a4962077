/*
 * Handles taps in the group list: it records the tapped group as the chooser's selected index,
 * clears any highlighted sub-department, and shows that group's sub-departments in the detail
 * list.
 */
package com.talvetor.talriro.consult.home.expert;

import java.util.List;

class ConsultExpertDepartmentChooseFragment$onListSelectedListener
        implements ConsultExpertDepartmentGeneralFragment.OnListSelectedListener<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> {
    final ConsultExpertDepartmentChooseFragment chooseFragment;
    
    ConsultExpertDepartmentChooseFragment$onListSelectedListener(ConsultExpertDepartmentChooseFragment fragment){
        chooseFragment = fragment;
    }
    
    @Override
    public void onListSelected(List<ConsultExpertDynamicFilterEntity.DepartmentLevelOneEntity> list, int position) {
        // Tapping the group that is already selected does nothing, so the detail list keeps its
        // rows and highlight.
        if (position == chooseFragment.selectedIndex) {
            return;
        }
        if (position >= 0 && position < list.size()) {
            chooseFragment.selectedIndex = position;
            chooseFragment.detailFragment.clearSelection();
            chooseFragment.showDetailList(list.get(position).getSubDepartments(), position);
        }
    }

}
