/*
 * AppCompat counterpart of the lifecycle base, which also posts a page-visit event from onCreate
 * carrying the user id, the time, this page's name and the referring page. Injection runs
 * injectMembers, then injectContentView, whose setContentView leads through onContentChanged to
 * injectViews. onStart registers the optional sdcard, phone-state and login-timeout listeners,
 * plus the version-update receiver and the message filter, and onStop unregisters them. onResume
 * and onPause feed the analytics service.
 */
package com.talvetor.talriro.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.base.component.SdcardStateReceiver;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.push.message.MessageFilter;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.statistics.StatUtils;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.view.LoginTimeoutBroadcast;
import com.talvetor.tipstatistic.EventManager;
import com.talvetor.tipstatistic.entity.PageEventEntity;

public class BaseAppCompatActivity extends AppCompatActivity implements
        PhoneStateListenerManager.MyPhoneStateListener {

    private SdcardStateReceiver sdcardStateReceiver;
    private VersionUpdateBroadcast versionUpdateBroadcast;
    private LoginTimeoutBroadcast loginTimeoutBroadcast;
    private final MessageFilter messageFilter = new MessageFilter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectMembers();
        injectContentView();
        // The referring page is read from DotManager before this screen's onResume renames it, so
        // it still holds the previous screen's name.
        PageEventEntity pageEventEntity = new PageEventEntity();
        pageEventEntity.setExtra(TalriroApplication.getInstance().getUserData().getUserId());
        pageEventEntity.setVisitTime(System.currentTimeMillis());
        pageEventEntity.setPageName(StatUtils.getInstance(this).getPageName(this));
        pageEventEntity.setReferPage(DotManager.getInstance().getPageName());
        EventManager.postEvent(pageEventEntity, this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        injectViews();
    }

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
            PhoneStateListenerManager.getInstance((Context) BaseAppCompatActivity.this)
                    .addListener((PhoneStateListenerManager.MyPhoneStateListener) this);
        }

        // Always created, which lets onStop unregister it without a null check.
        this.versionUpdateBroadcast = new VersionUpdateBroadcast(this);
        versionUpdateBroadcast.register();

        if (needCheckLoginTimeOut()) {
            loginTimeoutBroadcast = new LoginTimeoutBroadcast(this);
            loginTimeoutBroadcast.init();
            loginTimeoutBroadcast.register();
        }
        MessageManager.getInstance().addListener(messageFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        // This name becomes the referring page of whichever screen is created next.
        DotManager.getInstance().setPageName(StatUtils.getInstance(this).getPageName(this));
        //确保页面初始化后再统计
        if (!onPageTrackerAfterLoading() || !TextUtils.isEmpty(onPageTrackerWithMsg())) {
            // Sent at once unless the page defers tracking and has no message yet; with the
            // default hooks it goes out with a null message.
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

        // The hook is asked again rather than remembering whether a listener was added, so it must
        // answer the same in onStart and onStop.
        if (needCheckPhoneState()) {
            PhoneStateListenerManager.getInstance((Context) BaseAppCompatActivity.this).removeListener(this);
        }

        versionUpdateBroadcast.unregister();
        // Non-null only if needCheckLoginTimeOut returned true in an earlier onStart.
        if (loginTimeoutBroadcast != null) {
            loginTimeoutBroadcast.unregister();
        }
        MessageManager.getInstance().removeListener(messageFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Defaults register only the login-timeout receiver; subclasses override these to opt in or
     * out.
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
     * Returning true suppresses the automatic page track in onResume unless onPageTrackerWithMsg
     * supplies a non-empty message.
     */
    public boolean onPageTrackerAfterLoading() {
        return false;
    }

    public String onPageTrackerWithMsg() {
        return null;
    }

    /**
     * Resolves the instance by class through InjectHelper, for use in injectMembers overrides.
     */
    protected <O> O bind(Class<O> key) {
        return (O) InjectHelper.getInstance(key);
    }

    protected <V extends View> V bindView(int id) {
        return (V) findViewById(id);
    }


    /**
     * With required true and no extra, defaultValue comes back. With required false and no extra,
     * null comes back rather than defaultValue, and any present value is cast unchecked to O.
     */
    protected <O> O bindExtra(String name, Boolean required, O defaultValue) {
        Object val = null;
        if (getIntent() != null && getIntent().getExtras() != null) {
            val = getIntent().getExtras().get(name);
        }
        if (required && val == null) {
            return defaultValue;
        } else {
            return (O) val;
        }
    }
}
