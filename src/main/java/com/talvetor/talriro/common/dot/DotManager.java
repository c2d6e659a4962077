/*
 * Records click events for analytics. A lazily created singleton keeps one current page name, and
 * each record call builds an OperateEventEntity from the activity's application user data and the
 * supplied class and strings, posts it through EventManager, then logs it. recordStatClick first
 * refreshes the stored page name through StatUtils, while recordClick and recordClickEvent reuse
 * whatever name was last set. Every caller shares that one unsynchronized field, so the name an
 * event carries depends on the order of calls across screens.
 */
package com.talvetor.talriro.common.dot;

import android.app.Activity;

import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.statistics.StatUtils;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.tipstatistic.EventManager;
import com.talvetor.tipstatistic.entity.OperateEventEntity;

public class DotManager
{

    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed manager.
     */
    private static volatile DotManager instance = null;

    /**
     * Starts as "" and is copied into each event's event name, so events recorded before any
     * setPageName call carry "".
     */
    private String pageName = "";

    public static DotManager getInstance()
    {
        if (instance == null)
        {
            synchronized (DotManager.class)
            {
                // This second null check inside the lock stops two threads that both saw null
                // outside it from each creating a manager.
                if (instance == null)
                {
                    instance = new DotManager();
                }
            }
        }
        return instance;
    }

    public String getPageName()
    {
        return this.pageName;
    }

    public void setPageName(String pageName)
    {
        this.pageName = pageName;
    }

    /**
     * Only uses the first argument to look up a page name through StatUtils, with the second
     * argument as the context. It stores that name for this and later events, then records with an
     * empty extra value.
     */
    public void recordStatClick(Object activity, Activity activity2,
            Class eventLabel, String eventParam1, String eventCount,
            String eventParam2)
    {
        setPageName(StatUtils.getInstance(activity2).getPageName(activity));
        recordClickEvent(activity2, eventLabel, eventParam1, eventCount, "", eventParam2);
    }

    /**
     * Same as recordStatClick except that it keeps the currently stored page name instead of
     * looking one up.
     */
    public void recordClick(Activity activity, Class eventLabel,
            String eventParam1, String eventCount, String eventParam2)
    {
        recordClickEvent(activity, eventLabel, eventParam1, eventCount, "", eventParam2);
    }

    /**
     * Does nothing when activity is null. The activity's application must be a TalriroApplication,
     * or the cast throws.
     */
    public void recordClickEvent(Activity activity, Class eventLabel,
            String eventParam1, String eventCount, String eventExtra, String eventParam2)
    {
        if (activity != null)
        {
            TalriroApplication app = (TalriroApplication) activity.getApplication();
            OperateEventEntity operateEventEntity = new OperateEventEntity();

            // The entity's page name field gets the user id from the application's user data, and
            // the stored page name goes into the event name further down.
            operateEventEntity.setPageName(app.getUserData().getUserId());
            // A null class leaves the label unset; otherwise the label is the fully qualified
            // class name, for example "com.example.MainActivity".
            if (eventLabel != null)
            {
                operateEventEntity.setEventLabel(eventLabel.getName());
            }
            operateEventEntity.setEventName(this.pageName);
            operateEventEntity.setEventParam1(eventParam1);
            operateEventEntity.setEventCount(eventCount);
            operateEventEntity.setEventExtra(eventExtra);
            operateEventEntity.setEventParam2(eventParam2);
            // Every event sent from this class has its third parameter fixed to "click".
            operateEventEntity.setEventParam3("click");

            EventManager.postEventCopy(operateEventEntity, activity);
            LogUtil.log("DotManager", eventParam2 + ";" + eventParam1 + ";" + eventCount + ";" + eventExtra + ";" + pageName);
        }
    }
}
