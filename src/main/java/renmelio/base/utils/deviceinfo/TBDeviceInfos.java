/*
 * Collects device details into plain strings. The hardware line is built from the BRAND and
 * CPU_ABI fields of Build, read by reflection, plus the model. The software line holds the SDK
 * level, the result of TBIsRootInfosWithSystem.isDeviceRooted and RAM totals from ActivityManager.
 * The public builders swallow every exception and return whatever text was appended before it.
 * getInstances hands out one shared instance, created on its first call, though the public
 * constructor still allows others.
 */
package renmelio.base.utils.deviceinfo;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 无线通讯设备信息
 *
 */

public class TBDeviceInfos {

    private static TBDeviceInfos mTbDeviceInfos;

    public TBDeviceInfos() {
    }

    /**
     * 获取硬件系统信息
     *
     * @return
     */
    public String getHardwareSystemInfo() {
        // If a step throws, the text gathered so far is still returned, possibly empty.
        StringBuffer sb = new StringBuffer();
        try {
            sb.append(mapToString(getOsBuildInfo()));
            sb.append("," + Build.MODEL);
        } catch (Exception e) {
        }
        return sb.toString();
    }

    /**
     * 获取软件系统信息
     *
     * @param context
     * @return
     */
    public String getSoftSystemInfo(Context context) {
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("SDK_INT = " + Build.VERSION.SDK_INT + ",");
            sb.append(keyValueToString("isRoot = ", "" + TBIsRootInfosWithSystem.isDeviceRooted()));
            sb.append(getMemory(context));
        } catch (Exception e) {
        }
        return sb.toString();
    }

    /**
     * 获取处理器个数
     *
     * @return
     */
    private int getCPUCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * 获取操作系统信息
     *
     * @return
     */
    private Map<String, String> getOsBuildInfo() {
        Map<String, String> map = new HashMap<String, String>();
        // getDeclaredFields lists every field of Build, so the name filter below keeps only BRAND
        // and CPU_ABI; a field whose value is null throws on toString and is skipped by the catch.
        Field[] mFields = Build.class.getDeclaredFields();
        for (Field field : mFields) {
            try {
                field.setAccessible(true);
                String key = field.getName();
                if (key.equals("BRAND") || key.equals("CPU_ABI")) {
                    String value = field.get(null).toString();
                    map.put(key, value);
                }
            } catch (Exception e) {
            }

        }
        return map;
    }

    /**
     * 获取内存信息
     *
     * @param mContext
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private String getMemory(Context mContext) {
        ActivityManager am = ((ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // mi.availMem; 当前系统的可用内存
        long availMem = mi.availMem;
        long totalMem = 0;
        // Android16以上获取总内存
        if (Build.VERSION.SDK_INT >= 16) {
            totalMem = mi.totalMem;
        }
        String totalSpace = Formatter.formatFileSize(mContext, totalMem);
        String useSpace = Formatter.formatFileSize(mContext, availMem);
        return new String(
                " Mobile Memory Ram:     Total Space：" + totalSpace + "     Useful Space：" + useSpace);

    }

    /**
     * 获取无线MAC
     *
     * @param mContext
     * @return
     */
    private String getMacAddress(Context mContext) {
        WifiManager wifi = (WifiManager)mContext.getSystemService(Context.WIFI_SERVICE);
        // 判断wifi是否开启
        if (!wifi.isWifiEnabled()) {
            // If Wi-Fi is off this turns it on as a side effect and leaves it on.
            wifi.setWifiEnabled(true);
        }
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        // 获取mac地址
        return wifiInfo.getMacAddress() != null ? wifiInfo.getMacAddress() : "null";
    }

    /**
     * 键值对拼接
     *
     * @param map
     * @return
     */
    private String mapToString(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        // Entries come out in HashMap order, which is not fixed; each adds "KEY = value  ".
        for (Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<String, String> entry = iter.next();
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(keyValueToString(key, value));
        }
        return sb.toString();
    }

    private String keyValueToString(String key, String value) {
        // For example key BRAND and value x give "BRAND = x  " with two trailing spaces.
        return key + " = " + value + "  ";
    }

    public static TBDeviceInfos getInstances() {
        // The instance is created on the first call and reused afterwards.
        if (null == mTbDeviceInfos) {
            mTbDeviceInfos = new TBDeviceInfos();
        }
        return mTbDeviceInfos;
    }
}
