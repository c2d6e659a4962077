/*
 * Shows a modal spinner dialog while a RoboAsyncTask runs and dismisses it when the task succeeds,
 * fails or is interrupted. The dialog is created once in the constructor, shown in onPreExecute
 * and closed in onSuccess, onException and onInterrupted, and cancelling it cancels the task.
 * Subclasses that override those callbacks must call the super version, or the dialog stays up.
 */
package com.talvetor.echat.video.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.talvetor.echat.R;

/**
 * 提供Dialog的RoboAsyncTask的实现类
 */
public abstract class ProgressRoboAsyncTask<E> extends RoboAsyncTask<E> {

	private static final String TAG = ProgressRoboAsyncTask.class
			.getSimpleName();

	private AlertDialog dialog;

	private boolean showDialog = true;

	private boolean showToast = true;

	protected ProgressRoboAsyncTask(Activity ctx) {
		super(ctx);
		// Must follow super(ctx), which sets the context the dialog is built on.
		initDialog();
	}
		
	protected ProgressRoboAsyncTask(Activity ctx, boolean showToast) {
		super(ctx);
		this.showToast = showToast;
		initDialog();
	}
	
	/**
	 * initDialog does not read the two flags, so setting them after it changes nothing.
	 */
	public ProgressRoboAsyncTask(Activity ctx, boolean showDialog, boolean showToast) {
		super(ctx);
		initDialog();
		this.showDialog = showDialog;
		this.showToast = showToast;
	}

	private void initDialog() {
		this.dialog = new AlertDialog.Builder(this.context).create();
		// Cancelling the dialog, for example with the back key, calls cancel(true) on this task.
		this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				ProgressRoboAsyncTask.this.cancel(true);
			}
		});		
		// Touching outside does not close it, so only a cancel or a dismiss ends it.
		this.dialog.setCanceledOnTouchOutside(false);
	}
	
	public Dialog getDialog() {
		return this.dialog;
	}

	protected void setMessage(String msg) {
		this.dialog.setMessage(msg);
	}

	@Override
	protected void onPreExecute() {
		if (this.showDialog) {
			try {
				// A dialog still showing from an earlier run is dismissed first; exceptions from
				// show are discarded.
				if (this.dialog.isShowing()) {
					this.dialog.dismiss();
				}
				this.dialog.show();
			} catch (Exception e) {
				e.getStackTrace();
			}
			// Set after show(), because the alert installs its own layout when first shown; this
			// replaces that layout with the spinner layout.
			this.dialog.getWindow().setContentView(
					R.layout.gh_base_spinner_progress_bar_dialog);
		}
	}

	@Override
	protected void onSuccess(E result) {
		if (this.showDialog) {
			try {
				this.dialog.dismiss();
			} catch (Exception e) {
				e.getStackTrace();
			}
		}
	}

	@Override
	protected void onException(Exception e) {
		if (this.showDialog) {
			try {
				this.dialog.dismiss();
			} catch (Exception ee) {
				ee.getStackTrace();
			}
		}

	}
	
	public Context getActivityContext() {
		return getContext();
	}

	@Override
	protected void onInterrupted(Exception e) {
		if (this.showDialog) {
			try {
				this.dialog.dismiss();
			} catch (Exception ee) {
				ee.getStackTrace();
			}
		}		
		// Dismisses first, then calls the empty onCanncelled hook for subclasses.
		onCanncelled();
	}
	
	public void onCanncelled() {

	}
}
