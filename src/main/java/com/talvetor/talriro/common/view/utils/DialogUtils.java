/*
 * Static helpers that show alert dialogs in two styles. One style uses AlertDialog.Builder with
 * the platform layout and plain DialogInterface listeners. The other creates and shows a themed
 * AlertDialog, then puts a layout into its window and wires each button to a listener object built
 * from the caller's listener and the dialog. In both styles an empty title hides the title area.
 * showReplacingDialog keeps a single static currentDialog, so a new dialog from it dismisses the
 * one it showed before.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.message.StringUtils;

public class DialogUtils {
    public static void showConfirmDialog(Context context, String title, String msg, String positiveMsg, DialogInterface.OnClickListener positiveListener) {

        AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        // With a null or empty title none is set, so the dialog has no title area.
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton(positiveMsg, positiveListener);
        // Not cancellable: back does not close it, only the positive button does.
        builder.setCancelable(false);
        AlertDialog confirmDialog = builder.create();
        confirmDialog.show();
    }

    // 显示带左右button的基本 ConfirmDialog
    public static void showDoubleButtonDialog(Context context, String title, String msg, String posMsg, DialogInterface.OnClickListener posListener,
                                              String negMsg, DialogInterface.OnClickListener negListener) {

        // Same as showConfirmDialog with an added negative button; back still does not close it.
        AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        if (title != null && title.length() > 0) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton(posMsg, posListener);
        builder.setNegativeButton(negMsg, negListener);
        builder.setCancelable(false);
        AlertDialog confirmDialog = builder.create();
        confirmDialog.show();
    }

    public static AlertDialog createDoubleButtonDialog(Context context, String title, String message,
                                                       String leftBtn, final View.OnClickListener leftListener,
                                                       String rightBtn, final View.OnClickListener rightListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Talriro_Dialog).create();
        // Neither an outside touch nor back closes this dialog; only its buttons can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // show() runs before setContentView because AlertDialog installs its own layout when first
        // shown, which would replace a content view set earlier.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_common_view_double);

        TextView title_text = (TextView) window.findViewById(R.id.dialog_common_view_title_text);
        View title_layout = window.findViewById(R.id.dialog_common_view_title_layout);
        View title_line = window.findViewById(R.id.dialog_common_view_title_line);
        // An empty title hides both the title block and its divider, leaving the message at the
        // top.
        if (!StringUtils.isEmpty(title)) {
            title_layout.setVisibility(View.VISIBLE);
            title_line.setVisibility(View.VISIBLE);
            title_text.setText(title);
        } else {
            title_layout.setVisibility(View.GONE);
            title_line.setVisibility(View.GONE);
        }

        TextView message_text = (TextView) window.findViewById(R.id.dialog_common_view_message_text);
        message_text.setText(message);

        Button left_button = (Button) window.findViewById(R.id.dialog_common_view_button_left);
        left_button.setText(leftBtn);
        // Each button listener is built from the caller's listener and this dialog.
        left_button.setOnClickListener(new DialogUtils$3(leftListener, dialog));

        Button right_button = (Button) window.findViewById(R.id.dialog_common_view_button_right);
        right_button.setText(rightBtn);
        right_button.setOnClickListener(new DialogUtils$4(rightListener, dialog));

        // The returned dialog is already showing; the caller may keep it to dismiss it later.
        return dialog;
    }

    public static void showSingleButtonDialog(Context context, String title, String message, String button, final View.OnClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomDialog).create();
        // Only outside touches are blocked; back still cancels, which reaches the cancel listener
        // set below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_common_view_single);

        TextView title_text = (TextView) window.findViewById(R.id.dialog_common_view_title_text);
        View title_layout = window.findViewById(R.id.dialog_common_view_title_layout);
        if (!StringUtils.isEmpty(title)) {
            title_layout.setVisibility(View.VISIBLE);
            title_text.setText(title);
        } else {
            title_layout.setVisibility(View.GONE);
        }

        TextView message_text = (TextView) window.findViewById(R.id.dialog_common_view_message_text);
        message_text.setText(message);

        final Button button_button = (Button) window.findViewById(R.id.dialog_common_view_button);
        button_button.setText(button);
        button_button.setOnClickListener(new DialogUtils$5(listener, dialog));

        // The cancel listener is set after show and gets the same caller listener and the button.
        dialog.setOnCancelListener(new DialogUtils$6(listener, button_button));
    }

    public static void showModifiedDialog(Context context, String title, String message,
                                          String leftBtn, final View.OnClickListener leftListener,
                                          String rightBtn, final View.OnClickListener rightListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.Talriro_Dialog).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_modified_view);

        TextView title_text = (TextView) window.findViewById(R.id.dialog_common_view_title_text);
        View title_layout = window.findViewById(R.id.dialog_common_view_title_layout);
        View titleLine = window.findViewById(R.id.dialog_common_view_title_line);
        if (!StringUtils.isEmpty(title)) {
            title_layout.setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.VISIBLE);
            title_text.setText(title);
        } else {
            title_layout.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
        }

        TextView message_text = (TextView) window.findViewById(R.id.dialog_common_view_message_text);
        message_text.setText(message);

        View line = window.findViewById(R.id.line_between_button);

        Button left_button = (Button) window.findViewById(R.id.dialog_common_view_button_left);
        // An empty button text hides that button and the divider between the buttons. When only
        // one button remains it gets the single-button background; for example, left "OK" with
        // right "" gives a lone full-width left button.
        if (!StringUtils.isEmpty(leftBtn)) {
            left_button.setText(leftBtn);
            left_button.setOnClickListener(new DialogUtils$7(leftListener, dialog));
            if (StringUtils.isEmpty(rightBtn)) {
                left_button.setBackgroundResource(R.drawable.dialog_common_view_button_bg_selector);
            }
        } else {
            left_button.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }

        Button right_button = (Button) window.findViewById(R.id.dialog_common_view_button_right);
        if (!StringUtils.isEmpty(rightBtn)) {
            right_button.setText(rightBtn);
            right_button.setOnClickListener(new DialogUtils$8(rightListener, dialog));
            if (StringUtils.isEmpty(leftBtn)) {
                right_button.setBackgroundResource(R.drawable.dialog_common_view_button_bg_selector);
            }
        } else {
            right_button.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Holds only the dialog made by showReplacingDialog, so at most one such dialog is tracked.
     */
    private static AlertDialog currentDialog = null;

    public static void showReplacingDialog(Context context, String title, String message,
                                           String leftBtn, final View.OnClickListener leftListener,
                                           String rightBtn, final View.OnClickListener rightListener
    ) {
        // Any exception from dismiss is swallowed, and the reference is cleared either way before
        // the new dialog is made.
        if (currentDialog != null && currentDialog.isShowing()) {

            try {
                currentDialog.dismiss();
                currentDialog = null;
            } catch (Exception e) {
                currentDialog = null;
            }

        }
        // createDoubleButtonDialog has already shown the dialog; it is stored so the next call can
        // replace it.
        currentDialog = createDoubleButtonDialog(context, title, message, leftBtn, leftListener, rightBtn, rightListener);

    }

    /**
     * Unlike showDoubleButtonDialog, this dialog stays cancellable, so back closes it without
     * calling either listener.
     */
    public static void showDialog(Context context, String title, String msg, String posMsg,
                                  DialogInterface.OnClickListener posListener, String negMsg,
                                  DialogInterface.OnClickListener negListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton(posMsg, posListener);
        builder.setNegativeButton(negMsg, negListener);
        builder.create().show();
    }

    public static void showAlertDialog(Context context, String title, String msg, String negMsg,
                                       DialogInterface.OnClickListener negListener, String posMsg,
                                       DialogInterface.OnClickListener posListener) {
        // The arguments arrive negative first and are passed to showDialog positive first; the
        // dialog itself is the same.
        showDialog(context, title, msg, posMsg, posListener, negMsg, negListener);
    }

    public static void showSingleErrorDialog(Context context, String title, String msg, String button,
                                             DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        builder.setPositiveButton(button, listener);
        AlertDialog dialog = builder.create();
        // Back still cancels this dialog, and the listener set below turns that cancel into a call
        // on the button's listener.
        dialog.setCanceledOnTouchOutside(false);
        DialogUtils$16 cancel = new DialogUtils$16();
        cancel.clickListener = listener;
        dialog.setOnCancelListener(cancel);
        dialog.show();
    }

    public static void showDoubleErrorDialog(Context context, String title, String msg, String leftMsg,
                                             DialogInterface.OnClickListener leftListener, String rightMsg,
                                             DialogInterface.OnClickListener rightListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        // The left text becomes the negative button and the right text the positive one; the
        // dialog cannot be cancelled.
        builder.setNegativeButton(leftMsg, leftListener);
        builder.setPositiveButton(rightMsg, rightListener);
        builder.setCancelable(false);
        builder.create().show();
    }

}
