/*
 * Wraps a background task with a modal dialog that shows a spinner layout while the task runs. The
 * dialog is built in the constructor, shown in onPreExecute and dismissed on success or on
 * exception, each step only when showProgress is true. Errors from showing or dismissing the
 * dialog are ignored, so the task's own callbacks still run.
 */
package com.talvetor.talriro.intelligent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.roboguice.util.SafeAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;

public abstract class DialogSafeTask<T> extends SafeAsyncTask<T>
{
	private Context context;
	private AlertDialog dialog;
	private boolean showProgress = true;


	public DialogSafeTask(Context paramContext,
                          boolean showProgress, boolean isCancelable) {
		this.context = paramContext;
		this.showProgress = showProgress;
		createDialog();
	}

	private void createDialog() {
		dialog = new AlertDialog.Builder(context).create();
		dialog.setOnCancelListener(new DialogSafeTask$1(this));
		// Outside taps do not cancel it; cancellation is handled by the listener set above.
		dialog.setCanceledOnTouchOutside(false);
	}

	protected void onPreExecute() {
		if (showProgress) {
			try {
				if (dialog.isShowing()) {
                    dialog.dismiss();
                }
				dialog.show();
			} catch (Exception ignored) {
			}

			// Set after show() so the spinner layout replaces the dialog's own content.
			dialog.getWindow().setContentView(
					R.layout.spinner_progress_bar_dialog);
		}
	}

	protected void onSuccess(T paramT) throws PackageManager.NameNotFoundException, OperationFailedException {
		super.onSuccess(paramT);

		if (showProgress) {
			try {
				dialog.dismiss();
			} catch (Exception ignored) {
			}
		}
	}

	protected void onException(Exception ex) {
		super.onException(ex);

		if (this.showProgress) {
			try {
				this.dialog.dismiss();
			} catch (Exception ignored) {
			}
		}
	}

}
