/*
 * Tracks whether the app has any started activity and reports foreground and background changes to
 * a single listener. registerBackgroundUtils installs lifecycle callbacks on the Application.
 * Those callbacks raise appCount on each activity start and lower it on each stop. The first time
 * the count becomes positive, and on each return after a background change, OnForeground fires.
 * When the count falls to zero, OnBackground fires once until the app comes back.
 */
package com.talvetor.echat.video.verticalscreen;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackgroundUtils {

    /**
     * mbisAppStart is cleared on the first start and never set again. mbisBackground is set when
     * the count reaches zero and cleared on the next start.
     */
    boolean mbisAppStart = true;// 应用每次重新启动只执行一次
    boolean mbisBackground = false;// APP处于后台
    AppStateChangeListener mAppStateChangeListener = null;

    private MyActivityLifecycleCallbacks mMyActivityLifecycleCallbacks = null;

    private static volatile BackgroundUtils mBackgroundUtils = null;

    private BackgroundUtils() {
    }

    /**
     * Double-checked creation; the field is volatile, so other threads see a fully built instance.
     */
    public static BackgroundUtils getInstance() {
        if (mBackgroundUtils == null) {
            synchronized (BackgroundUtils.class) {
                if (mBackgroundUtils == null)
                    mBackgroundUtils = new BackgroundUtils();
            }
        }
        return mBackgroundUtils;
    }

    /**
     * The number of activities started but not yet stopped.
     */
    int appCount = 0;

    /**
     * True while at least one activity is started.
     */
    public boolean getApplicationValue() {
        if (appCount > 0) {
            return true;
        }
        return false;
    }

    public void setAppStateChangeListener(AppStateChangeListener listener) {
        mAppStateChangeListener = listener;
    }

    protected Logger LOG = LoggerFactory.getLogger(BackgroundUtils.class);

    @TargetApi(14)
    public void registerBackgroundUtils(Application application) {
        // A null application is ignored. The callbacks object is created once and reused on later
        // calls.
        if (application != null) {
            if (mMyActivityLifecycleCallbacks == null) {
                mMyActivityLifecycleCallbacks = new MyActivityLifecycleCallbacks(this);
            }
            application.registerActivityLifecycleCallbacks(mMyActivityLifecycleCallbacks);
        }
    }

    /**
     * Receives the transitions; only one listener is held, and setting a new one replaces the old.
     */
    public interface AppStateChangeListener
    {
        public void AppStateChangeListener_OnBackground();

        public void AppStateChangeListener_OnForeground();
    }

    /**
     * Static nested class, reaching the tracker only through the explicit reference it is given.
     */
    @TargetApi(14)
    public static class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks
    {
        final BackgroundUtils backgroundUtils;

        public MyActivityLifecycleCallbacks(BackgroundUtils backgroundUtils)
        {
            this.backgroundUtils = backgroundUtils;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState)
        {

        }

        @Override
        public void onActivityStarted(Activity activity)
        {

            backgroundUtils.LOG.debug("onActivityStarted, activity: " + activity + activity.getClass());
            backgroundUtils.LOG.debug("onActivityStarted, ViewRootImpl " + Process.myPid() + " Thread: " + Process.myTid()
                    + " name " + Thread.currentThread().getName());

            // Counted before the checks, so that the new activity is included when deciding
            // foreground.
            backgroundUtils.appCount++;
            backgroundUtils.LOG.debug("onActivityStarted, activity count: " + backgroundUtils.appCount);// 多页跳转的时候，onActivityStarted先于onActivityStopped

            // First start after launch: count 0 becomes 1 and the foreground event fires once.
            // mbisBackground is still false here, so the check below does not fire twice.
            if (backgroundUtils.getApplicationValue() && backgroundUtils.mbisAppStart)
            {
                backgroundUtils.mbisAppStart = false;
                backgroundUtils.LOG.debug("onActivityStarted, AppStateChangeListener_OnForeground, mbisAppStart");// 应用启动后首次到前台
                if (backgroundUtils.mAppStateChangeListener != null)
                {
                    backgroundUtils.mAppStateChangeListener.AppStateChangeListener_OnForeground();
                }
            }

            // Return from background: the first start after the count hit zero fires foreground
            // and clears the flag.
            if (backgroundUtils.getApplicationValue() && backgroundUtils.mbisBackground)
            {
                backgroundUtils.mbisBackground = false;
                backgroundUtils.LOG.debug("onActivityStarted, AppStateChangeListener_OnForeground");// 回到前台触发的事件

                if (backgroundUtils.mAppStateChangeListener != null)
                {
                    backgroundUtils.mAppStateChangeListener.AppStateChangeListener_OnForeground();
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity)
        {

        }

        @Override
        public void onActivityPaused(Activity activity)
        {

        }

        @Override
        public void onActivityStopped(Activity activity)
        {

            backgroundUtils.LOG.debug("onActivityStopped, activity: " + activity + activity.getClass());
            backgroundUtils.LOG.debug("onActivityStopped, ViewRootImpl " + Process.myPid() + " Thread: " + Process.myTid()
                    + " name " + Thread.currentThread().getName());

            // Switching A to B gives counts 1, 2 (B started), then 1 (A stopped), which never
            // reaches zero. Only the last stop, going from 1 to 0, counts as background.
            backgroundUtils.appCount--;
            backgroundUtils.LOG.debug("onActivityStopped, activity count: " + backgroundUtils.appCount);

            // The flag check keeps a second stop at zero or below from sending the background
            // event again.
            if (!backgroundUtils.getApplicationValue() && !backgroundUtils.mbisBackground)
            {
                // Application enters background
                backgroundUtils.mbisBackground = true;
                backgroundUtils.LOG.debug("onActivityStopped, AppStateChangeListener_OnBackground");// 后台触发的事件

                if (backgroundUtils.mAppStateChangeListener != null)
                {
                    backgroundUtils.mAppStateChangeListener.AppStateChangeListener_OnBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState)
        {

        }

        @Override
        public void onActivityDestroyed(Activity activity)
        {

        }
    }
}
