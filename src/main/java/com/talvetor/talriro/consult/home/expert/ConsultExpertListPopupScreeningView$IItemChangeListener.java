/*
 * Callback the screening popup's buttons call: OK calls onItemSelected and then onDismiss, while
 * the blank area calls only onDismiss.
 */
package com.talvetor.talriro.consult.home.expert;

import java.util.ArrayList;

/**
 * The screening popup's choice (consult type, titles, hospital level), or the popup closed.
 */
public interface ConsultExpertListPopupScreeningView$IItemChangeListener {
	void onItemSelected(int filterId, String filterName, ArrayList<Integer> selectionFilterIds,
			ArrayList<String> selectionFilterNames, int subFilterId, String subFilterName);

	void onDismiss();
}
