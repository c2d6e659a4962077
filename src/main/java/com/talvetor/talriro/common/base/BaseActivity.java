/*
 * Base activity that ties member and view injection into activity creation and pairs each listener
 * registration with the visible part of the lifecycle. onCreate calls injectMembers and then
 * injectContentView. The setContentView a subclass makes there triggers onContentChanged, which
 * calls injectViews, so views are bound before onCreate returns. onStart registers the receivers
 * the need* hooks ask for, plus the version-update receiver and the message filter, and onStop
 * removes them again. onResume and onPause report to the analytics service. The helpers at the end
 * give subclasses lazy loading and toast support and typed lookups of injected objects, views and
 * extras.
 */
package com.talvetor.talriro.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.base.component.SdcardStateReceiver;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.push.message.MessageFilter;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.server.okhttp.LoadingHandler;
import com.talvetor.talriro.common.statistics.StatUtils;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.view.LoginTimeoutBroadcast;

public class BaseActivity extends FragmentActivity implements
        PhoneStateListenerManager.MyPhoneStateListener {

    /**
     * Created only in onStart when needCheckSdcard is true, and kept after onStop, so the null
     * check in onStop also covers the case where it was never created.
     */
    private SdcardStateReceiver sdcardStateReceiver;
    private VersionUpdateBroadcast versionUpdateBroadcast;
    private LoginTimeoutBroadcast loginTimeoutBroadcast;
    /**
     * The same final instance is added to MessageManager in onStart and removed in onStop, so
     * removal always targets the object that was added.
     */
    private final MessageFilter mMsgFilter = new MessageFilter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Members are injected before the content view, so a subclass's view setup can already use
        // them.
        injectMembers();
        injectContentView();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after every setContentView, so a subclass that sets content more than once gets its
        // views rebound each time.
        injectViews();
    }

    /**
     * Hook where a subclass calls setContentView; if it does not, this path never reaches
     * onContentChanged and injectViews is not called.
     */
    protected void injectContentView() {

    }

    protected void injectMembers() {

    }

    protected void injectViews() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (needCheckSdcard()) {
            sdcardStateReceiver = new SdcardStateReceiver(this);
            sdcardStateReceiver.init();
            sdcardStateReceiver.register();
        }

        if (needCheckPhoneState()) {
            PhoneStateListenerManager.getInstance((Context) BaseActivity.this)
                    .addListener((PhoneStateListenerManager.MyPhoneStateListener) this);
        }

        // Registered unconditionally, which lets onStop unregister it without a null check.
        versionUpdateBroadcast = new VersionUpdateBroadcast(this);
        versionUpdateBroadcast.register();

        if (needCheckLoginTimeOut()) {
            loginTimeoutBroadcast = new LoginTimeoutBroadcast(this);
            loginTimeoutBroadcast.init();
            loginTimeoutBroadcast.register();
        }
        MessageManager.getInstance().addListener(mMsgFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // From here on DotManager names this screen, and the next screen's onCreate can read it as
        // its referring page.
        DotManager.getInstance().setPageName(StatUtils.getInstance(this).getPageName(this));
        //确保页面初始化后再统计
        if (!onPageTrackerAfterLoading() || !TextUtils.isEmpty(onPageTrackerWithMsg())) {
            // Reached when the page does not defer tracking, or when it already has a non-empty
            // message; with the default hooks (false, null) the track goes out with a null
            // message.
            AppTrackManager.sendPageTrack(this, onPageTrackerWithMsg());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sdcardStateReceiver != null) {
            sdcardStateReceiver.unregister();
        }

        // The hook is asked again here rather than remembering whether a listener was added, so it
        // must return the same value in onStart and onStop.
        if (needCheckPhoneState()) {
            PhoneStateListenerManager.getInstance((Context) BaseActivity.this).removeListener(this);
        }

        versionUpdateBroadcast.unregister();

        if (null != loginTimeoutBroadcast) {
            loginTimeoutBroadcast.unregister();
        }
        MessageManager.getInstance().removeListener(mMsgFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * By default only the login-timeout receiver is registered; the sdcard and phone-state checks
     * are off unless a subclass overrides these.
     */
    protected boolean needCheckLoginTimeOut() {
        return true;
    }

    protected boolean needCheckSdcard() {
        return false;
    }

    protected boolean needCheckPhoneState() {
        return false;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {

    }

    /**
     * Return true to suppress the automatic page track in onResume unless onPageTrackerWithMsg
     * also returns a non-empty string.
     */
    public boolean onPageTrackerAfterLoading() {
        return false;
    }

    public String onPageTrackerWithMsg() {
        return null;
    }

    /**
     * Resolves the instance by class through InjectHelper; meant for injectMembers overrides.
     */
    protected <O> O bind(Class<O> key) {
        return InjectHelper.getInstance(key);
    }

    /**
     * A non-null user id means logged in; any exception while reading the user data is swallowed
     * and counts as logged out.
     */
    public boolean isLogin() {
        boolean isLogin = false;
        try {
            if (TalriroApplication.getInstance().getUserData().getUserId() != null) {
                isLogin = true;
            }
        } catch (Exception e) {
        }
        return isLogin;
    }

    protected <V extends View> V bindView(int id) {
        return (V) findViewById(id);
    }

    LoadingHandler mLoadingHandler;

    /**
     * Created on first use and reused afterwards by the loading and toast helpers below.
     */
    public LoadingHandler getLoadingHandler() {
        if (mLoadingHandler == null) {
            mLoadingHandler = new LoadingHandler(this);
        }
        return mLoadingHandler;
    }

    /**
     * defaultValue is returned only when required is true and the extra is absent. Otherwise the
     * raw value, possibly null, is cast unchecked to O, so a type mismatch surfaces as a
     * ClassCastException where the caller assigns it.
     */
    protected <O> O bindExtra(String name, Boolean required, O defaultValue) {
        Object val = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            val = getIntent().getExtras().get(name);
        }
        if (required && val == null)
            return defaultValue;
        return (O) val;
    }

    public void showLoading() {
        getLoadingHandler().show();
    }

    public void dismissLoading() {
        getLoadingHandler().hide();
    }

    public void showToast(int resId) {
        getLoadingHandler().showToast(resId);
    }

    public void showToast(String text) {
        getLoadingHandler().showToast(text);
    }
}
