/*
 * Callback for the sort popup; sort ids and names both travel as strings.
 */
package com.talvetor.talriro.consult.home.expert;

/**
 * A sort picked in the popup, or a tap on its blank area.
 */
public interface ConsultExpertListPopupSortView$IItemChangeListener {
	void onSortSelected(String sortId, String sortName);

	void onBlankClick();
}
