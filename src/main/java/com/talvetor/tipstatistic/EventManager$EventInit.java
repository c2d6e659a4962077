/*
 * Runs on its own thread, started by EventManager.initAndPost while device details are not yet
 * cached. It fills EventManager's static deviceId, osVersion, appVersion and uuid. It then stamps
 * those values and the client "android" onto its event and posts the event as Message.obj to
 * EventManager.handler for the HttpThread to handle.
 */
package com.talvetor.tipstatistic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.talvetor.tipstatistic.entity.EventEntity;

class EventManager$EventInit implements Runnable {

    public EventManager$EventInit(EventEntity entity, Context context)
    {
        this.entity = entity;
        this.context = context;
    }

    @Override
    public void run()
    {
        try
        {
            // "phone" is the telephony service. Any exception, for example a missing phone-state
            // permission, is swallowed and leaves deviceId at its previous value.
            TelephonyManager tm = (TelephonyManager)context.getSystemService("phone");
            EventManager.deviceId = tm.getDeviceId() != null ? tm.getDeviceId() : "";
        }
        catch (Exception exception) { }
        EventManager.osVersion = Build.VERSION.RELEASE;
        PackageManager pm = context.getPackageManager();
        try
        {
            EventManager.appVersion = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e1)
        {
            e1.printStackTrace();
        }
        // Nulls are turned into empty strings so EventManager's cache checks and the entity
        // setters always get strings.
        if(EventManager.osVersion == null)
            EventManager.osVersion = "";
        if(EventManager.appVersion == null)
            EventManager.appVersion = "";
        entity.setDeviceId(EventManager.deviceId);
        entity.setOsVersion(EventManager.osVersion);
        entity.setAppVersion(EventManager.appVersion);
        entity.setClient("android");
        if(EventManager.uuid == null || EventManager.uuid.equals(""))
            EventManager.uuid = EventManager.loadOrCreateUuid(context);
        entity.setUuid(EventManager.uuid);
        // EventManager.startWorker has already set handler, because postEvent and postEventCopy
        // call it before initAndPost.
        Message message = EventManager.handler.obtainMessage();
        message.obj = entity;
        EventManager.handler.sendMessage(message);
    }

    private EventEntity entity;
    private Context context;
}
