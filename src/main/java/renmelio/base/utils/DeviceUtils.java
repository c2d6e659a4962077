/*
 * Gathers phone, SIM, build, Wi-Fi and Android ID details from platform services and static Build
 * fields, and returns them as text for display or logging. Every method is static and independent
 * and keeps no state. The methods that take a Context look up their system service on each call,
 * and the telephony and Wi-Fi readings depend on the permissions the app holds.
 */
package renmelio.base.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** 获取Device的信息
 */
public class DeviceUtils
{
    public static String getPhoneNumber(Context context)
    {
        // getSystemService is called on every use with no caching, and the cast takes the
        // telephony service to be present on the device.
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String tel = "手机串号：" + tm.getDeviceId() + "/n" +
                "手机号：" + tm.getLine1Number() + "/n";
        return tel;
    }
    public static String getPhoneInfo(Context context)
    {
        // Builds one label = value entry per TelephonyManager getter, appended in a fixed order;
        // numeric results such as NetworkType, PhoneType and SimState are printed as raw int
        // codes, not names.
        TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String strInfo = "";
        strInfo = "DeviceId(IMEI) = " + tm.getDeviceId() + "/n";
        strInfo += "DeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion() + "/n";
        strInfo += "Line1Number = " + tm.getLine1Number() + "/n";
        strInfo += "NetworkCountryIso = " + tm.getNetworkCountryIso() + "/n";
        strInfo += "NetworkOperator = " + tm.getNetworkOperator() + "/n";
        strInfo += "NetworkOperatorName = " + tm.getNetworkOperatorName() + "/n";
        strInfo += "NetworkType = " + tm.getNetworkType() + "/n";
        strInfo += "honeType = " + tm.getPhoneType() + "/n";
        strInfo += "SimCountryIso = " + tm.getSimCountryIso() + "/n";
        strInfo += "SimOperator = " + tm.getSimOperator() + "/n";
        strInfo += "SimOperatorName = " + tm.getSimOperatorName() + "/n";
        strInfo += "SimSerialNumber = " + tm.getSimSerialNumber() + "/n";
        strInfo += "SimState = " + tm.getSimState() + "/n";
        strInfo += "SubscriberId(IMSI) = " + tm.getSubscriberId() + "/n";
        strInfo += "VoiceMailNumber = " + tm.getVoiceMailNumber() + "/n";
        return strInfo;
    }
    public static String getDeviceInfo() {
        String deviceInfo = "Product: " + android.os.Build.PRODUCT;
        deviceInfo += ", CPU_ABI: " + Build.CPU_ABI;
        deviceInfo += ", TAGS: " + Build.TAGS;
        // VERSION_CODES.BASE is a fixed API constant, identical on every device, unlike SDK_INT
        // and VERSION.RELEASE read below.
        deviceInfo += ", VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE;
        deviceInfo += ", MODEL: " + Build.MODEL;
        deviceInfo += ", SDK: " + Build.VERSION.SDK_INT;
        deviceInfo += ", VERSION.RELEASE: " + Build.VERSION.RELEASE;
        deviceInfo += ", DEVICE: " + Build.DEVICE;
        deviceInfo += ", DISPLAY: " + Build.DISPLAY;
        deviceInfo += ", BRAND: " + Build.BRAND;
        deviceInfo += ", BOARD: " + Build.BOARD;
        deviceInfo += ", FINGERPRINT: " + Build.FINGERPRINT;
        deviceInfo += ", ID: " + Build.ID;
        deviceInfo += ", MANUFACTURER: " + Build.MANUFACTURER;
        deviceInfo += ", USER: " + Build.USER;
        return deviceInfo;
    }
    /**
     * 获取IP地址
     * @param context
     * @return
     *
     * 需要权限 android.Manifest.permission.ACCESS_WIFI_STATE
     * @see android.net.wifi.WifiManager#getConnectionInfo()
     * @see android.Manifest.permission#ACCESS_WIFI_STATE
     */
    public static String getIp(Context context) {

        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = String.format(Locale.getDefault(), "%d.%d.%d.%d", (ipAddress & 0xff),
                (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff), (ipAddress >> 24 & 0xff));
        return ip;
    }
    public static String getUniqueAndroidID(Context context)
    {
        // Reads the ANDROID_ID setting through the content resolver, so no device service lookup
        // is needed here.
        return android.provider.Settings.System.getString(context.getContentResolver(),         android.provider.Settings.Secure.ANDROID_ID);
    }
}
