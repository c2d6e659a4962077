/*
 * Cancel-button listener for the area popup: each click calls the view's item-change listener if
 * one is set, and does nothing otherwise.
 */
package com.talvetor.talriro.consult.home.expert;

import android.view.View;

class ConsultExpertListPopupAreaView$1 implements View.OnClickListener {
	final ConsultExpertListPopupAreaView areaView;

	ConsultExpertListPopupAreaView$1(ConsultExpertListPopupAreaView areaView) {
		this.areaView = areaView;
	}

	@Override
	public void onClick(View v) {
		if (areaView.itemChangeListener != null) {
			areaView.itemChangeListener.onItemChanged();
		}
	}
}
