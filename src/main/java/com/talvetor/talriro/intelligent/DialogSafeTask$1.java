/*
 * Listener holding the DialogSafeTask it was created for; cancelling the dialog it is attached to
 * calls cancel(true) on that task.
 */
package com.talvetor.talriro.intelligent;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog cancels the task.
 */
class DialogSafeTask$1 implements DialogInterface.OnCancelListener {
	final DialogSafeTask task;

	DialogSafeTask$1(DialogSafeTask task) {
		this.task = task;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		task.cancel(true);
	}
}
