/*
 * Caches login identity (user id, token, resource id, device id, app version) and server address
 * in memory, backed by two private SharedPreferences files so the values survive a process
 * restart. init must run before any storage, getter or clear call, because those use the
 * preference objects it assigns. Writes set the field and then commit to disk synchronously.
 * Getters return the field and read the stored value only when the field is empty (or the port is
 * 0), caching what they read.
 */
package com.talvetor.echat.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvetor.echat.base.log.EchatLogger;
import com.talvetor.echat.base.log.EchatLoggerFactory;
import com.talvetor.echat.base.util.EChatStrUtil;
import com.talvetor.echat.base.util.ToolUtils;

public class StorageManager {
    private static final EchatLogger log = EchatLoggerFactory.getLogger(StorageManager.class);

    public static final String SERVERINFO = "echat_serverInfo";
    public static final String USERINFO = "shared_preference_login";
    public static final String USER_ID = "userid";
    public static final String TOKEN = "pwd";
    public static final String RESOURCE = "resource";
    public static final String DEVICE_ID = "deviceid";
    public static final String APP_VERSION = "appversion";
    public static final String IP = "ip";
    public static final String PORT = "port";


    /**
     * Double-checked locking singleton; volatile makes the fully built instance visible to other
     * threads before the outer null check can pass.
     */
    public static volatile StorageManager sm = null;

    public static StorageManager getInstance() {
        if (sm == null) {
            synchronized (StorageManager.class) {
                if (sm == null) {
                    sm = new StorageManager();
                }
            }
        }
        return sm;
    }

    /**
     * In-memory copies of the stored values; null or empty means "not loaded yet" to the getters
     * below.
     */
    private String userid;
    private String token;
    private String resourceid;
    private String deviceid;
    private String appVersion;

    private String ip;
    private int port;

    private SharedPreferences userInfo;
    private SharedPreferences serverInfo;


    /**
     * Uses the application context so the preferences hold no Activity. The current version name
     * is written on every init, replacing whatever an earlier run stored under APP_VERSION.
     */
    public void init(Context context) {
        userInfo = context.getApplicationContext().getSharedPreferences(USERINFO, Context.MODE_PRIVATE);
        serverInfo = context.getApplicationContext().getSharedPreferences(SERVERINFO, Context.MODE_PRIVATE);
        appVersion = ToolUtils.getVersionName(context);
        userInfo.edit().putString(APP_VERSION, appVersion).commit();
    }

    /**
     * Fields are set before the commit, so getters see the new values even before the disk write
     * returns; commit() blocks the caller until the write finishes.
     */
    public synchronized void storage(String userid, String token, String deviceid, String resourceid) {
        this.userid = userid;
        this.token = token;
        this.resourceid = resourceid;
        this.deviceid = deviceid;

        userInfo.edit()
                .putString(USER_ID, userid)
                .putString(TOKEN, token)
                .putString(RESOURCE, resourceid)
                .putString(DEVICE_ID, deviceid).commit();
    }

    /**
     * The port is kept as an int under PORT, separate from user info, so clear() leaves the server
     * address in place.
     */
    public synchronized void storageQ(String ip, int port) {
        this.ip = ip;
        this.port = port;
        serverInfo.edit()
                .putString(IP, ip)
                .putInt(PORT, port)
                .commit();
    }

    /**
     * Returns the user id. The fallback read uses the current field as its default, so a missing
     * key leaves the field unchanged.
     */
    public String getName() {
        if (EChatStrUtil.isEmpty(userid)) {
            userid = userInfo.getString(USER_ID, userid);
        }
        return userid;
    }

    public String getToken() {
        if (EChatStrUtil.isEmpty(token)) {
            token = userInfo.getString(TOKEN, token);
        }
        return token;
    }

    public String getResourceID() {
        if (EChatStrUtil.isEmpty(resourceid)) {
            resourceid = userInfo.getString(RESOURCE, resourceid);
        }
        return resourceid;
    }

    public String getDeviceID() {
        if (EChatStrUtil.isEmpty(deviceid)) {
            deviceid = userInfo.getString(DEVICE_ID, deviceid);
        }
        return deviceid;
    }

    public String getAppVersion() {
        if (EChatStrUtil.isEmpty(appVersion)) {
            appVersion = userInfo.getString(APP_VERSION, appVersion);
        }
        return appVersion;
    }

    public String getIp() {
        if (EChatStrUtil.isEmpty(ip)) {
            ip = serverInfo.getString(IP, ip);
        }
        return ip;
    }

    /**
     * 0 means "not loaded": after a restart the field is 0, prefs hold 5222, so this returns 5222
     * and caches it; a stored 0 makes every call read prefs again.
     */
    public int getPort() {
      if(port==0){
          port = serverInfo.getInt(PORT, port);
        }
        return port;
    }

    /**
     * Checks only the fields, with no preference fallback, so after a restart it reports
     * incomplete until storage() or getName() and getToken() have filled them.
     */
    public boolean inComplete() {
        return EChatStrUtil.isEmpty(userid) || EChatStrUtil.isEmpty(token);
    }

    /**
     * Wipes every key in the user preferences, APP_VERSION included; the resourceid and appVersion
     * fields keep their in-memory values, and the server info file is untouched.
     */
    public void clear() {
        userid = null;
        token = null;
        deviceid = null;
        userInfo.edit().clear().commit();
    }
}
