/*
 * Tracks whether any of the app's activities is in the started state by counting Application
 * lifecycle start and stop callbacks, then reports foreground and background transitions to a
 * single listener. The singleton from getInstance only starts counting after
 * registerBackgroundUtils is given the Application. The callback object reads and writes the
 * singleton's package-visible fields directly. For example: A starts (count 1, foreground), B
 * starts (2), A stops (1), B stops (0, background), B starts again (1, foreground).
 */
package tb.base.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;

public class BackgroundUtils {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BackgroundUtils mBackgroundUtils = null;
    /**
     * Keyed by activity, so a stop only lowers the count for an activity that was seen starting.
     */
    HashMap<Activity, String> mMapActivities = new HashMap<Activity, String>();
    /**
     * mbisAppStart stays true until the first start, so that first start reports foreground
     * exactly once; mbisBackground is set when the count drops to zero and cleared on the next
     * start.
     */
    boolean mbisAppStart = true, mbisBackground = false;
    AppStateChangeListener mAppStateChangeListener = null;
    private MyActivityLifecycleCallbacks mMyActivityLifecycleCallbacks = null;

    int mActivityOnStartCount = 0;

    private BackgroundUtils() {
    }

    public static BackgroundUtils getInstance() {
        if (mBackgroundUtils == null) {
            synchronized (BackgroundUtils.class) {
                if (mBackgroundUtils == null) {
                    mBackgroundUtils = new BackgroundUtils();
                }
            }
        }
        return mBackgroundUtils;
    }

    public boolean hasActivityOnStart() {
        return mActivityOnStartCount > 0;
    }

    public void setAppStateChangeListener(AppStateChangeListener appStateChangeListener) {
        mAppStateChangeListener = appStateChangeListener;
    }

    @TargetApi(14)
    public void registerBackgroundUtils(Application application) {
        if (application != null) {
            // The callback object is built once and reused for later registrations.
            if (mMyActivityLifecycleCallbacks == null) mMyActivityLifecycleCallbacks = new MyActivityLifecycleCallbacks(this);
            application.registerActivityLifecycleCallbacks(mMyActivityLifecycleCallbacks);
        }
    }

    @TargetApi(14)
    public static class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        final BackgroundUtils utils;

        public MyActivityLifecycleCallbacks(BackgroundUtils utils) {
            this.utils = utils;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            utils.mMapActivities.put(activity, activity.getClass().getName());
            utils.mActivityOnStartCount++;

            // First start since registration: reports foreground once, then clears the flag so
            // this branch never fires again.
            if (utils.hasActivityOnStart() && utils.mbisAppStart) {
                utils.mbisAppStart = false;
                if (utils.mAppStateChangeListener != null) utils.mAppStateChangeListener.AppStateChangeListener_OnForeground();
            }

            // Returning from background: the count went back above zero after a background report,
            // so foreground is reported again.
            if (utils.hasActivityOnStart() && utils.mbisBackground) {
                utils.mbisBackground = false;
                if (utils.mAppStateChangeListener != null) utils.mAppStateChangeListener.AppStateChangeListener_OnForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Activities already started before registration were never put in the map; removal
            // returns null for them, so the count cannot go below what was counted.
            if (utils.mMapActivities.remove(activity) != null) {
                utils.mActivityOnStartCount--;
                if (!utils.hasActivityOnStart() && !utils.mbisBackground) {
                    utils.mbisBackground = true;
                    if (utils.mAppStateChangeListener != null) utils.mAppStateChangeListener.AppStateChangeListener_OnBackground();
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


    public interface AppStateChangeListener {
        void AppStateChangeListener_OnForeground();

        void AppStateChangeListener_OnBackground();
    }
}
