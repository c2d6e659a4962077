/*
 * Callback fired, with no arguments, by the area popup's cancel button.
 */
package com.talvetor.talriro.consult.home.expert;

public interface ConsultExpertListPopupAreaView$IItemChangeListener {
	void onItemChanged();
}
