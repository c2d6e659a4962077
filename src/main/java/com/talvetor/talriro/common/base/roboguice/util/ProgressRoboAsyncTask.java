/*
 * Wraps a background task with a spinner dialog that is built once in the constructor from the
 * context. onPreExecute shows the dialog, and onSuccess, onException and onInterrupted each close
 * it through dismissDialog. onException also toasts the server's error text. Cancelling the dialog
 * cancels the task through SafeAsyncTask.cancel; the resulting interruption comes back as
 * onInterrupted and then onCanncelled. The showDialog and showToast flags are fixed at
 * construction.
 */
package com.talvetor.talriro.common.base.roboguice.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.server.exception.ExceptionUtils;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.ToastUtils;

/**
 * RoboAsyncTask with a spinner dialog while it runs and a toast of the error message when it
 * fails. Without a context (null) neither dialog nor toast is shown.
 */
public abstract class ProgressRoboAsyncTask<E> extends RoboAsyncTask<E> {

	/**
	 * Null when the context is null; it is built even when showDialog is false, so setMessage and
	 * getDialog still work.
	 */
	private AlertDialog dialog;

	private boolean showDialog = true;

	private boolean showToast = true;

	/**
	 * Shows the dialog and a toast by default.
	 */
	protected ProgressRoboAsyncTask(Context ctx) {
		super(ctx);
		initDialog();
	}

	protected ProgressRoboAsyncTask(Context ctx, boolean showDialog) {
		super(ctx);
		this.showDialog = showDialog;
		initDialog();
	}

	public ProgressRoboAsyncTask(Context ctx, boolean showDialog, boolean showToast) {
		super(ctx);
		this.showDialog = showDialog;
		this.showToast = showToast;
		initDialog();
	}

	private void initDialog() {
		if (this.context == null) {
			return;
		}
		this.dialog = new AlertDialog.Builder(this.context).create();
		this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// Cancelling the dialog, for example with Back, cancels the task with
				// interruption.
				ProgressRoboAsyncTask.this.cancel(true);
			}
		});
		// Only an explicit cancel, not a tap outside the dialog, may end the task this way.
		this.dialog.setCanceledOnTouchOutside(false);
	}

	public Dialog getDialog() {
		return this.dialog;
	}

	protected void setMessage(String msg) {
		if (this.dialog != null) {
			this.dialog.setMessage(msg);
		}
	}

	@Override
	protected void onPreExecute() {
		if (this.showDialog && this.dialog != null) {
			try {
				// Dismiss and show again so a repeated run does not stack a second dialog.
				if (this.dialog.isShowing()) {
					this.dialog.dismiss();
				}
				this.dialog.show();
				this.dialog.getWindow().setContentView(R.layout.gh_base_spinner_progress_bar_dialog);
			} catch (Exception e) {
				// A failure to show is only printed; the background work still runs without the
				// dialog.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Subclasses that override this must call super, or the dialog stays open after a success.
	 */
	@Override
	protected void onSuccess(E result) throws PackageManager.NameNotFoundException, OperationFailedException {
		dismissDialog();
	}

	/**
	 * Overrides the base chain without calling super, so SafeAsyncTask's onThrowable log is not
	 * written for these failures.
	 */
	@Override
	protected void onException(Exception e) {
		dismissDialog();
		if (this.showToast && this.context != null) {
			ToastUtils.show(this.context, ExceptionUtils.getErrorMessage(e));
		}
	}

	public Context getActivityContext() {
		return getContext();
	}

	/**
	 * Interrupted runs end here instead of in onException, so a cancel closes the dialog without
	 * an error toast.
	 */
	@Override
	protected void onInterrupted(Exception e) {
		dismissDialog();
		// Runs after the dialog is dismissed, so subclasses can react to cancellation.
		onCanncelled();
	}

	public void onCanncelled() {

	}

	private void dismissDialog() {
		if (this.showDialog && this.dialog != null) {
			try {
				this.dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
