/*
 * Shows a modal permission prompt whose only exit is the OK button, then reports whether the
 * do-not-ask-again box was checked. Views are looked up in onCreate, so they exist only once the
 * dialog is created; the click listener is read at click time, so it may be set at any point
 * before the press.
 */
package com.talvetor.talriro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class PermissionDialog extends Dialog implements View.OnClickListener{
    private CheckBox checkNoAgain;
    private Button okButton;
    private TextView caption;
    private TextView message;
    private PermissionDialog$ClickListener clickListener;

    public PermissionDialog(Context context) {
        super(context, R.style.Theme_Sherlock_Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.permission_prompt_dialog);
        initViews();
        // Back presses and outside taps cannot close it, so onClick is the one path that reaches
        // the listener.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        caption = (TextView)findViewById(R.id.caption);
        message = (TextView)findViewById(R.id.message);
        checkNoAgain = (CheckBox)findViewById(R.id.checkNoAgain);
        okButton = (Button)findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
    }

    public void setClickListener(PermissionDialog$ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // The box's state becomes onConfirm's argument; with no listener set, the choice is
        // dropped.
        boolean checkStatus = checkNoAgain.isChecked();
        if (clickListener != null) {
            clickListener.onConfirm(checkStatus);
        }
    }
}
