/*
 * Base screen for verifying a phone number by SMS code before a subclass-defined submit. The user
 * ticks the agreement and enters a number, and a background task asks the server to send a code.
 * On success the layout switches to code-entry mode, and a one-second Timer runs a countdown that
 * disables the get-code button and re-enables the resend link at zero. The timer, its task and the
 * remaining seconds are static, so a recreated instance can pick up a countdown in progress.
 * onDestroy stops the timer only if it is bound to the instance being destroyed. Submit checks the
 * code length and then calls onSubmit.
 */
package com.talvetor.talriro.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.ViewUtils;
import com.talvetor.talriro.common.web.WebShareActivity;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

@SuppressLint("NewApi")
public abstract class BaseVerifyPhoneActivity extends BaseActivity implements
        OnClickListener {

    /**
     * Shared by all instances of the class, so only one countdown runs at a time, and each
     * successful send cancels the previous timer.
     */
    static Timer sendCodeTimer;
    /**
     * Records which activity the running timer updates, so onDestroy can tell whether the timer
     * belongs to the instance being destroyed.
     */
    static SendCodeTimerTask sendCodeTimerTask;

    public EditText phoneNumberEdit;
    public EditText validateCodeEdit;

    protected View hintView;
    protected TextView hintText;
    protected TextView tipText;
    protected TextView resendText;
    protected TextView timeLeftText;
    protected LinearLayout agreementLayout;

    public ITalriroServerStub serverStub;

    /**
     * 60 means no countdown is running; onCreate treats any other value as a countdown to resume.
     */
    static int countdownSeconds = 60;

    Button getCodeButton;
    private Button submitButton;
    private CheckBox agreeCheckBox;
    private TextView agreementText;

    /**
     * Selects the layout mode in refreshViewState and is saved and restored across recreation.
     */
    boolean hasSentValidateCode = false;

    private SendValidateCodeTask sendCodeTask;

    /**
     * -1 makes the send call saveDraft with the three ids; any other value goes to saveSetting
     * with the phone number, and 3 also skips the masked-number hint.
     */
    int requestType = 1;

    /**
     * Read only when requestType is -1; hospitalId and shiftCaseId are written to the saved state,
     * while patientId is not.
     */
    String patientId = "";
    String hospitalId = "";
    String shiftCaseId = "";

    public static class SendCodeTimerTask extends TimerTask {

        /**
         * onDestroy compares this with the instance being destroyed to decide whether to cancel
         * the shared timer.
         */
        final BaseVerifyPhoneActivity activity;

        public SendCodeTimerTask(BaseVerifyPhoneActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            // Updates the countdown on the UI thread; at zero the resend link is restored
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.resendText.setVisibility(View.VISIBLE);
                    // Trace from a fresh send: the first tick at time 0 sees 60, shows 60 and
                    // drops to 59. Ticks one second apart then show 59 down to 1, and the tick at
                    // 60 seconds sees 0 and restores the controls.
                    if (countdownSeconds == 0) {
                        activity.timeLeftText.setVisibility(View.GONE);
                        // The button is re-enabled only while it is still shown; in code-entry
                        // mode it is gone, and the underlined resend link is left as the way to
                        // ask again.
                        if (activity.getCodeButton.getVisibility() == View.VISIBLE) {
                            activity.resendText.setVisibility(View.GONE);
                            activity.getCodeButton.setClickable(true);
                            activity.getCodeButton.setBackgroundDrawable(activity.getResources()
                                    .getDrawable(R.drawable.common_blue_long_btn_selector));
                        }
                        activity.resendText.setText(Html
                                .fromHtml("<u>重发短信</u>"));
                        activity.resendText.setTextColor(activity.getResources().getColor(
                                R.color.disease_situation_item02));
                        activity.resendText.setEnabled(true);
                        // Reset to the idle value before cancelling, so a later onCreate does not
                        // try to resume.
                        countdownSeconds = 60;
                        // The static reference stays non-null after cancel until another send or
                        // onDestroy replaces or clears it.
                        sendCodeTimer.cancel();
                    } else if (countdownSeconds == 60) {
                        activity.resendText.setEnabled(false);
                        activity.timeLeftText.setVisibility(View.VISIBLE);
                        activity.getCodeButton.setClickable(false);
                        activity.getCodeButton.setBackgroundDrawable(activity.getResources()
                                .getDrawable(
                                        R.drawable.common_blue_long_btn_disabled));
                        activity.timeLeftText.setText(String
                                .valueOf(countdownSeconds));
                        activity.resendText.setText("秒后重新发送");
                        activity.resendText
                                .setTextColor(activity.getResources().getColor(
                                        R.color.report_list_gray));
                        countdownSeconds--;
                    } else {
                        activity.getCodeButton.setClickable(false);
                        activity.getCodeButton.setBackgroundDrawable(activity.getResources()
                                .getDrawable(
                                        R.drawable.common_blue_long_btn_disabled));
                        activity.timeLeftText.setVisibility(View.VISIBLE);
                        activity.timeLeftText.setText(String
                                .valueOf(countdownSeconds));
                        activity.resendText.setText("秒后重新发送");
                        activity.resendText
                                .setTextColor(activity.getResources().getColor(
                                        R.color.report_list_gray));
                        countdownSeconds--;
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are already bound here, because super.onCreate set the content view, and that
        // reached injectViews through onContentChanged.
        getCodeButton.setOnClickListener(this);
        resendText.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        setActionBarTitle(getString(R.string.verify_actionbar_title_regist));

        // Runs before the saved state is read; the views are refreshed again once a saved
        // hasSentValidateCode is restored below.
        refreshViewState();

        submitButton.setOnClickListener(this);

        if (savedInstanceState != null) {
            // The key is spelled differently from the field and must stay identical to the one
            // written in onSaveInstanceState.
            hasSentValidateCode = savedInstanceState.getBoolean("hasSendValidateCode");
            requestType = savedInstanceState.getInt("requestType");
            hospitalId = savedInstanceState.getString("hospitalId");
            shiftCaseId = savedInstanceState.getString("shiftCaseId");
            refreshViewState();
        }

        // Resumes a countdown left unfinished by a previous instance.
        if (sendCodeTimer == null && countdownSeconds != 60) {
            sendCodeTimer = new Timer();
            // Bound to this instance, so the ticks update its views and its own onDestroy can stop
            // them.
            sendCodeTimerTask = new SendCodeTimerTask(this);
            sendCodeTimer.schedule(sendCodeTimerTask, 0, 1000);
        }
    }

    @Override
    public void onDestroy() {
        // Stops the countdown bound to this instance; the remaining seconds stay in countdownSeconds.
        if (sendCodeTimer != null && sendCodeTimerTask != null && sendCodeTimerTask.activity == this) {
            sendCodeTimer.cancel();
            sendCodeTimer = null;
            sendCodeTimerTask = null;
        }
        super.onDestroy();
    }

    /**
     * Code-sent mode shows submit and the hint and hides the number field, get-code button,
     * agreement and tip. The other mode only hides submit and the hint and shows the number field,
     * leaving the rest as the layout set them.
     */
    private void refreshViewState() {
        if (hasSentValidateCode) {
            submitButton.setVisibility(View.VISIBLE);
            getCodeButton.setVisibility(View.GONE);
            agreementLayout.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            hintView.setVisibility(View.VISIBLE);
            setActionBarTitle(getString(R.string.verify_actionbar_title_default));
            phoneNumberEdit.setVisibility(View.GONE);
            setCodeSentMode(true);
        } else {
            submitButton.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            phoneNumberEdit.setVisibility(View.VISIBLE);
            setCodeSentMode(false);
        }
    }

    /**
     * Hook told which mode refreshViewState applied; empty by default.
     */
    protected void setCodeSentMode(boolean codeSentMode) {

    }

    protected void setActionBarTitle(String title) {
        // Uses the platform action bar from getActionBar with a back icon.
        ActionBarUtils.initActionBarWithIconRes(this, getActionBar(), null, R.drawable.icon_back_gray, title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.verify_phone_get_validate_code_btn
                || id == R.id.verify_phone_resend_messages) {

            // The get-code button and the resend link share this path: the agreement checkbox
            // first, then a non-empty number, then RegexUtil's format check, and only then the
            // send.
            String inputPhone = phoneNumberEdit.getText().toString().trim();
            if (!agreeCheckBox.isChecked()) {
                ToastUtils.show(this, "请先同意协议才能注册");
                return;
            }
            if (inputPhone.length() > 0) {
                if (RegexUtil.isPhoneNumber(inputPhone)) {
                    sendValidateCode();
                } else {
                    ToastUtils.show(this, "手机号码格式不正确");
                }
            } else {
                ToastUtils.show(this, "手机号码不能为空");
            }
        } else if (id == R.id.verify_phone_submite_btn) {
            validateCodeAndSubmit();
        } else if (id == R.id.actionbar_home_btn) {
            finish();
        } else if (id == R.id.actionbar_next_step) {
            // The action-bar next-step item and the submit button both validate the code before
            // onSubmit.
            validateCodeAndSubmit();
        } else if (id == R.id.sign_up_confirm_pwd_activity_agreement) {
            startActivity(WebShareActivity.createIntent(BaseVerifyPhoneActivity.this,
                    "http://app.clinic.example/agreement", false, 0));
        }
    }

    private void validateCodeAndSubmit() {
        // The input is trimmed, and 1 to 6 characters reach onSubmit, so '12345' passes and
        // '1234567' is rejected; the characters are not checked to be digits.
        if (validateCodeEdit.getText().toString().trim().length() == 0) {
            ToastUtils.show(this, "请填写验证码");
        } else if (validateCodeEdit.getText().toString().trim().length() > 6) {
            ToastUtils.show(this, "验证码格式不正确");
        } else {
            onSubmit();
        }
    }

    protected void sendValidateCode() {
        // The activity is passed twice: once as the owner that receives callbacks, and once as the
        // context handed to the task's superclass.
        sendCodeTask = new SendValidateCodeTask(this,
                this, phoneNumberEdit.getText().toString().trim());
        // The hint is filled before the request runs, so it already shows the number when
        // code-entry mode appears.
        showMaskedPhoneHint();
        sendCodeTask.execute();

    }

    /**
     * Masks the fourth to seventh characters, so '12345678901' becomes '123****8901'; the trimmed
     * number needs at least 7 characters or substring(7) throws.
     */
    private void showMaskedPhoneHint() {
        if (requestType != 3) {
            String hint = getString(R.string.verify_phone_hite,
                    phoneNumberEdit.getText().toString().trim()
                            .substring(0, 3)
                            + "****"
                            + phoneNumberEdit.getText().toString().trim()
                            .substring(7));
            hintText.setText(hint);
        }
    }

    /**
     * The value is read on the background thread when the request runs, so set it before
     * sendValidateCode.
     */
    public void setRequestType(int type) {
        this.requestType = type;
    }

    /**
     * Inner class, so it reads requestType, the ids and serverStub from the enclosing activity at
     * call time.
     */
    public class SendValidateCodeTask extends ProgressRoboAsyncTask<String> {

        private String phoneNumber;

        final BaseVerifyPhoneActivity owningActivity;

        protected SendValidateCodeTask(BaseVerifyPhoneActivity activity,
                                       Activity context, String phoneNumber) {
            super(context);
            this.owningActivity = activity;
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            this.setMessage("正在获取验证码...");
        }

        @Override
        public String call() throws OperationFailedException, IOException,
                JSONException {
            return requestValidateCode();
        }

        public String requestValidateCode() throws OperationFailedException,
                IOException, JSONException {
            if (requestType == -1) {
                serverStub.saveDraft(patientId, hospitalId, shiftCaseId);
            } else {
                serverStub.saveSetting(phoneNumber, requestType);
            }

            // The server call's result is not used; success is signalled only by returning without
            // an exception, and onSuccess then receives null.
            return null;
        }

        @Override
        public void onSuccess(String t) throws NameNotFoundException,
                OperationFailedException {
            handleSendSuccess(t);
        }

        /**
         * Switches to code-entry mode and restarts the countdown, first cancelling any running
         * timer so only one ticks.
         */
        public void handleSendSuccess(String t) throws NameNotFoundException,
                OperationFailedException {
            super.onSuccess(t);

            ToastUtils.show(getActivityContext(),
                    R.string.send_validate_code_success);

            hasSentValidateCode = true;

            focusValidateCode();

            try {
                // Wrapped so that a failure here is printed and does not stop the mode switch and
                // countdown below.
                invalidateOptionsMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String title = getString(R.string.verify_actionbar_title_default);
            setActionBarTitle(title);
            refreshViewState();

            if (sendCodeTimer != null) {
                sendCodeTimer.cancel();
                sendCodeTimer = null;
            }
            if (sendCodeTimerTask != null) {
                sendCodeTimerTask = null;
            }
            // Reset before scheduling, so the first tick takes the 60 branch and disables the
            // button.
            countdownSeconds = 60;
            sendCodeTimer = new Timer();
            // Bound to the activity that started the send, which is the one whose views the ticks
            // update.
            sendCodeTimerTask = new SendCodeTimerTask(owningActivity);
            sendCodeTimer.schedule(sendCodeTimerTask, 0, 1000);
        }

        @Override
        protected void onException(Exception e) {
            // Routed through the activity so a subclass can override onSendCodeException and still
            // call handleSendFailure for the default handling.
            owningActivity.onSendCodeException(this, e);
        }

        /**
         * Stops any countdown and clears the shared timer and task before the superclass handles
         * the error; countdownSeconds keeps its current value.
         */
        public void handleSendFailure(Exception e) {
            if (null != sendCodeTimer) {
                sendCodeTimer.cancel();
            }
            sendCodeTimer = null;
            sendCodeTimerTask = null;
            super.onException(e);
        }
    }

    protected abstract void onSubmit();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the same key that onCreate reads.
        outState.putBoolean("hasSendValidateCode", hasSentValidateCode);
        outState.putInt("requestType", requestType);
        outState.putString("hospitalId", hospitalId);
        outState.putString("shiftCaseId", shiftCaseId);
    }

    public void focusValidateCode() {
        // Does nothing if the code field is already visible, so the keyboard is forced open only
        // when the field first appears.
        if (validateCodeEdit.getVisibility() != View.VISIBLE) {
            ViewUtils.show(validateCodeEdit);
            validateCodeEdit.requestFocus();
            InputMethodManager inputMgr = (InputMethodManager) validateCodeEdit
                    .getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    }

    public void onSendCodeException(SendValidateCodeTask task, Exception e) {
        task.handleSendFailure(e);
    }

    @Override
    protected void injectContentView() {
        // Every id bound in injectViews must exist in this layout, because onCreate uses those
        // views straight after super.onCreate.
        setContentView(R.layout.gh_activity_base_verify_phone);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Resolved before the content view is set, since BaseActivity calls injectMembers first.
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        getCodeButton = bindView(R.id.verify_phone_get_validate_code_btn);
        submitButton = bindView(R.id.verify_phone_submite_btn);
        phoneNumberEdit = bindView(R.id.verify_phone_number);
        validateCodeEdit = bindView(R.id.verify_phone_validate_code);
        hintView = bindView(R.id.verify_phone_hint);
        hintText = bindView(R.id.verify_phone_hite_text);
        tipText = bindView(R.id.find_pwd_tip);
        resendText = bindView(R.id.verify_phone_resend_messages);
        timeLeftText = bindView(R.id.verify_phone_time_left);
        agreeCheckBox = bindView(R.id.sign_up_confirm_pwd_activity_agree_checkbox);
        agreementText = bindView(R.id.sign_up_confirm_pwd_activity_agreement);
        agreementLayout = bindView(R.id.verify_phone_agreement_layout);
    }
}
