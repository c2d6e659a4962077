/*
 * Real-name verification screen. On creation it starts GetPersonalTask, whose result drives
 * showPersonalInfo. An auth status of 0 shows an editable form with the account; any other status
 * shows the verified name and ID read-only. Pressing the action-bar next-step button while the
 * status is 0 validates the inputs and starts UpdatePersonalTask, which closes the screen on
 * success. The server and application fields are package-private so both task classes can reach
 * them. The static dialog helpers let other screens send an unverified user here.
 */
package com.talvetor.talriro.account.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.personal.profile.PersonalInfo;

/**
 * 完善个人信息
 */
public class CompletePersonActivity extends BaseActivity implements
        View.OnClickListener {

    private EditText cardIdEdit;
    private EditText nameEdit;
    private TextView accountText;
    private View completeLayout;
    private View lookLayout;
    private TextView lookNameText;
    private TextView lookCardIdText;
    /**
     * Auth status of the last loaded info. It defaults to 0, so submission is also accepted before
     * the first fetch completes.
     */
    private int status;
    private String personName;
    private String personCardId;
    /**
     * 是否已登录
     */
    private boolean isLogin = false;

    /**
     * Package-private so the task classes can call the server through it; set in injectMembers.
     */
    ITalriroServerStub server;

    Application application;

    private void updateTitleBar(int flag) {
        int id;
        id = this.isLogin ? R.drawable.back : R.drawable.back;
        Drawable drawableLeft = getResources().getDrawable(id);
        // Status 0 gets the verification title plus a submit action; any other status gets only a
        // title.
        if (flag == 0) {
            ActionBarUtils.initCustomActionBar(this, getActionBar(), null, drawableLeft,
                    "账户实名认证", "提交", null);
        } else {
            ActionBarUtils.initCustomActionBar(this, getActionBar(), null, drawableLeft, "实名认证",
                    null, null);
        }
    }

    /**
     * 弹出未实名认证提示
     */
    public static void showRealNameDialog(Activity context,
                                          final boolean isLogin, final boolean hasCancel) {
        showDialog(context, "你还未实名认证，请先实名认证！", isLogin, hasCancel);
    }

    /**
     * The dialog cannot be cancelled, so the user must press a button. Confirm opens this screen
     * with the given is_login extra and finishes the calling activity. Cancel finishes the caller
     * unless hasCancel is true, in which case the dialog just closes.
     */
    public static void showDialog(final Activity context, String content,
                                  final boolean isLogin, final boolean hasCancel) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle("提示");
        dialog.setMessage(content);
        dialog.setCancelable(false);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent it = new Intent(context, CompletePersonActivity.class);
                it.putExtra("is_login", isLogin);
                context.startActivity(it);
                context.finish();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (hasCancel) {
                    return;
                }
                context.finish();
            }
        });
        dialog.setCancelable(false);
        dialog.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBarUtils.initCustomActionBar(this, this.getActionBar(), null, null, "实名认证", null,
                null);
        // The same instance is passed as the owner and as the Activity for the base task.
        new CompletePersonActivity$GetPersonalTask(this, this).execute();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_home_btn) {
            this.finish();
        } else if (id == R.id.actionbar_next_step) {
            // Once verified (status not 0), the next-step button does nothing, which prevents
            // resubmission.
            if (status == 0) {
                if (validateInput()) {
                    submitInfo();
                }
            }
        }
    }

    /**
     * Stores the name and ID into personName and personCardId, which submitInfo reads, so it must
     * succeed before submission. It stops at the first failing check with a toast: an empty name,
     * then an empty ID, then a bad ID format.
     */
    private boolean validateInput() {
        personName = nameEdit.getText().toString();
        if (personName == null || "".equals(personName)) {
            ToastUtils.showMessage(CompletePersonActivity.this, "姓名不能为空");
            return false;
        }

        personCardId = cardIdEdit.getText().toString();
        if (personCardId == null || "".equals(personCardId)) {
            ToastUtils.showMessage(CompletePersonActivity.this, "身份证不能为空");
            return false;
        }

        // The format rule lives entirely in RegexUtil.isValidIdCard.
        if (!RegexUtil.isValidIdCard(personCardId)) {
            ToastUtils.showMessage(CompletePersonActivity.this, "身份证格式不正确");
            return false;
        }

        return true;
    }

    /**
     * A fresh PersonalInfo with only the name and card number set becomes the update payload.
     */
    private void submitInfo() {
        final PersonalInfo info = new PersonalInfo();
        info.setName(personName);
        info.setCardNumber(personCardId);
        new CompletePersonActivity$UpdatePersonalTask(this, this, info).execute();
    }

    public void showPersonalInfo(PersonalInfo personalInfo) {
        // The title bar and status both come from the same auth status, so the submit action and
        // click handling stay in agreement.
        updateTitleBar(personalInfo.getAuthStatus());
        status = personalInfo.getAuthStatus();
        if (personalInfo.getAuthStatus() == 0) {
            // The account is written only when it is non-null; otherwise the text view keeps its
            // layout content.
            if (((TalriroApplication) application).getUserData().getAccount() != null) {
                accountText.setText(((TalriroApplication) application).getUserData()
                        .getAccount());
            }
            completeLayout.setVisibility(View.VISIBLE);
            lookLayout.setVisibility(View.GONE);
        } else {
            completeLayout.setVisibility(View.GONE);
            lookLayout.setVisibility(View.VISIBLE);
            lookNameText.setText(personalInfo.getName());
            lookCardIdText.setText(personalInfo.getCardNumber());
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.complete_person_activity);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // The cast to TalriroApplication elsewhere assumes the bound Application is of that type.
        application = this.bind(Application.class);
        isLogin = this.bindExtra("is_login", Boolean.TRUE, isLogin);
        server = this.bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        accountText = (TextView) this.bindView(R.id.person_login_account);
        cardIdEdit = (EditText) this.bindView(R.id.person_cardid);
        nameEdit = (EditText) this.bindView(R.id.person_name);
        completeLayout = this.bindView(R.id.complete_person_layout);
        lookLayout = this.bindView(R.id.look_person_layout);
        lookNameText = (TextView) this.bindView(R.id.look_person_name);
        lookCardIdText = (TextView) this.bindView(R.id.look_person_cardid);
    }

}
