/*
 * Builds and immediately shows a two-button confirmation dialog for cancelling an appointment,
 * with the title area hidden. The message has a clickable span that opens a rules page in
 * WebShareActivity. The left button only dismisses the dialog. The right button calls the caller's
 * listener and then dismisses. show() can display the same dialog again later.
 */
package com.talvetor.talriro.personal.me;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.web.H5WebUrl;
import com.talvetor.talriro.common.web.WebShareActivity;

public class CancelOrderDialog{
	 Dialog dialog;
	 public CancelOrderDialog(Context context, final DialogInterface.OnClickListener okListener) {
		// AlertDialog installs its own content when first shown, so show() runs before
		// window.setContentView; otherwise the custom layout would be replaced.
		dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_common_view_double);
		window.findViewById(R.id.dialog_common_view_title_layout).setVisibility(View.GONE);
		window.findViewById(R.id.dialog_common_view_title_line).setVisibility(View.GONE);
		TextView msgtv = (TextView)window.findViewById(R.id.dialog_common_view_message_text);
		msgtv.setText(createAgreementText(context));
		// A highlight color of 0 is fully transparent, so tapping the link paints no colored
		// background behind it.
		msgtv.setHighlightColor(0);
		// ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
		msgtv.setMovementMethod(LinkMovementMethod.getInstance());

		Button cancel = (Button)window.findViewById(R.id.dialog_common_view_button_left);
		cancel.setText(R.string.common_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		Button confirm = (Button)window.findViewById(R.id.dialog_common_view_button_right);
		confirm.setText("取消预约");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener runs first, with which set to 1, while the dialog is still showing;
				// the dismiss follows.
				okListener.onClick(dialog,1);
				dialog.dismiss();
			}
		});

		 // Back-key or other cancels also dismiss the dialog, and the okListener is not called.
		 dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			 @Override
			 public void onCancel(DialogInterface dialogInterface) {
				 dialog.dismiss();
			 }
		 });


	}

	/**
	 * The constructor already shows the dialog, so this is only needed to display it again after a
	 * dismiss.
	 */
	public void show(){
		dialog.show();
	}

	private SpannableString createAgreementText(final Context context){
        String all = "\u8fc7\u591a\u7684\u53d6\u6d88\u53ef\u80fd\u5bfc\u81f4\u60a8\u65e0\u6cd5\u9884\u7ea6\u6302\u53f7\uff0c\u8bf7\u67e5\u770b\u3010\u9884\u7ea6\u89c4\u5219\u3011\u3002";
        // Both marker escapes appear in the literal, so startpos is the index of the opening
        // marker and endpos is one past the closing marker. The span therefore covers both markers
        // and the text between them.
        int startpos = all.indexOf("\u3010");
        int endpos = all.indexOf("\u3011")+1;
        SpannableString spannableString = new SpannableString(all);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                // Link text takes text_color_blue and drops the default ClickableSpan underline.
                textPaint.setColor(context.getResources().getColor(R.color.text_color_blue));
                textPaint.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {

                // The relative path is expanded by H5WebUrl.getFullPath, and the page opens in
                // WebShareActivity with the same false, 0 arguments used elsewhere in this
                // package.
                String agreementUrl = H5WebUrl.getFullPath("/agreement/bookrule");
                Intent intent2WebShare = WebShareActivity.createIntent(context, agreementUrl,
                        false, 0);
                context.startActivity(intent2WebShare);
            }
        }, startpos, endpos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
