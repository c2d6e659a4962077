/*
 * Forwards a tap on the department popup to the owner's listener as a dismissal and does nothing
 * else itself.
 */
package com.talvetor.talriro.consult.home.expert;

import android.view.View;

/**
 * The popup's cancel button closes it.
 */
class ConsultExpertListPopupDepartmentView$2 implements View.OnClickListener {
	final ConsultExpertListPopupDepartmentView owner;

	ConsultExpertListPopupDepartmentView$2(ConsultExpertListPopupDepartmentView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The listener is read at click time, so one set after this handler was attached still
		// gets the call; with none set the tap is ignored.
		if (owner.itemChangeListener != null) {
			owner.itemChangeListener.onDismiss();
		}
	}
}
