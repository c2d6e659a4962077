/*
 * Keeps one progress dialog and one reusable toast per context. A counter keeps the dialog up
 * across overlapping requests until the last one finishes.
 */
package com.talvetor.talriro.common.server.okhttp;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.DisplayUtil;

public class LoadingHandler {

    /**
     * Counts show calls not yet matched by hide. For example, show, show, hide leaves it at 1 with
     * the dialog still visible.
     */
    private int refCount;
    private Context context;
    protected Toast toast;
    protected AlertDialog dialog;

    public LoadingHandler(Context context) {
        this.context = context;
        refCount = 0;
    }

    public void show() {
        if (dialog == null) {
            createDialog();
        }
        if (!dialog.isShowing()) {
            // The spinner layout replaces the dialog's content after show.
            dialog.show();
            dialog.getWindow().setContentView(R.layout.spinner_progress_bar_dialog);
        }
        refCount++;
    }

    public void hide() {
        // A hide at 0 is ignored, so the count never goes negative.
        if (refCount > 0) {
            refCount--;
            if (refCount == 0) {
                dialog.dismiss();
            }
        }
    }

    private void createDialog() {
        dialog = new AlertDialog.Builder(context, R.style.Talriro_Dialog).create();
        dialog.setOnCancelListener(null);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void showToast(int messageId) {
        showToast(context.getString(messageId));
    }

    public void showToast(String message) {
        // The offset is a third of the screen height from the top. It is applied only when the
        // toast is first created.
        int h = DisplayUtil.getScreenHeight(context) / 3;
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.TOP, 0, h);
        } else {
            toast.setText(message);
        }
        toast.show();
    }
}
