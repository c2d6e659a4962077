/*
 * Registers an account by sending a phone number, verification code and password to the server
 * through updateField. On success it shows a toast and posts an analytics event for the
 * registration. The listener is then notified with onComplete(null), while any exception from the
 * server call reaches the listener through onException. The server stub comes from injectMembers.
 * The activity is kept separately because EventManager.postEvent needs it.
 */
package com.talvetor.talriro.account.login.task;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.talvetor.talriro.account.login.RequestListener;

import com.talvetor.talriro.base.config.AppConfig;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.tipstatistic.EventManager;
import com.talvetor.tipstatistic.entity.PageEventEntity;

import java.io.IOException;

import org.json.JSONException;

public class SignUpTask extends ProgressRoboAsyncTask<String> {

    protected ITalriroServerStub serverStub;
    private RequestListener<Void> callback;
    private String phone;
    private String verifyCode;
    private String password;
    /**
     * Kept so the analytics event can be posted with the screen as its context.
     */
    private Activity activity;

    /**
     * The constructor takes the password before the verification code, while signUp passes the
     * code before the password to updateField; callers must use the constructor order.
     */
    public SignUpTask(Activity activity, String phone, String password, String verifyCode, RequestListener<Void> callback) {
        super(activity);
        this.activity = activity;
        this.phone = phone;
        this.password = password;
        this.verifyCode = verifyCode;
        this.callback = callback;
    }

    @Override
    public String call() throws OperationFailedException, IOException, JSONException {
        return signUp();
    }

    public String signUp() throws OperationFailedException, IOException, JSONException {
        serverStub.updateField(phone, verifyCode, password);
        // Null is returned because only normal completion of updateField matters.
        return null;
    }

    @Override
    protected void onSuccess(String pagination) throws PackageManager.NameNotFoundException, OperationFailedException {
        onSignUpSuccess(pagination);
    }

    protected void onSignUpSuccess(String pagination)
            throws PackageManager.NameNotFoundException, OperationFailedException {
        super.onSuccess(pagination);
        ToastUtils.showMessage(getActivityContext(), "注册成功");

        // The event carries the phone number as the extra and the time on the device in
        // milliseconds.
        PageEventEntity pageEventEntity = new PageEventEntity();
        pageEventEntity.setExtra(this.phone);
        pageEventEntity.setVisitTime(System.currentTimeMillis());
        pageEventEntity.setPageName("用户注册事件");
        // The referring page is the configured AppConfig.SOURCE value, not the screen that started
        // the task.
        pageEventEntity.setReferPage(AppConfig.SOURCE);
        EventManager.postEvent(pageEventEntity, activity);

        // The listener is notified last, after the toast and the analytics event.
        callback.onComplete(null);
    }

    @Override
    protected void onException(Exception e) {
        super.onException(e);
        // The base class handles the failure first, then the listener receives the same exception.
        callback.onException(e);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = this.bind(ITalriroServerStub.class);
    }

}
