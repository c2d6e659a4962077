/*
 * Gathers device details into string fields when it is constructed and serializes them with toJson
 * under fixed keys. The details are the baseband version, IMEI, MAC address, screen size, CPU
 * model and maximum frequency, total RAM, external storage size, network type and operator, and
 * location. The baseband field is filled by its initializer before the constructor body runs its
 * collectors in order. The context passed in must be an Activity, because collectSystemInfo casts
 * it to read the display metrics.
 */
package com.talvetor.talriro.common.entity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import com.talvetor.talriro.base.config.AppConfig;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.utils.ToolUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    // 基带版本号
    private String baseVersion = getBasebandVersion();
    //IMEI
    private String imei;
    //ROM大小
    private String rom;
    //RAM大小
    private String ram;
    //安装渠道
    private String userChannel;
    //屏幕分辨率
    private String screenResolution;
    //主摄像头分辨率
    private String mainCameraResolution;
    //前端摄像头分辨率
    private String cameraResolution;
    //MAC
    private String mac;
    //CPU型号
    private String cpuType;
    //CPU频率
    private String cpuMhz;
    //登陆设备的网络类型，如：wifi,3g
    private String networkType;
    //运营商标识，可为空。如：移动、联通、电信。
    private String networkOperator;
    //经度
    private String longitude;
    //纬度
    private String latitude;

    public DeviceInfo(Context context) {
        collectSystemInfo(context);
        // Only the model half of readCpuInfo's result is kept; the second element is discarded.
        cpuType = readCpuInfo()[0];
        cpuMhz = readCpuMaxFreq();
        ram = readMemoryInfo(context);
        // Total external storage in bytes as text, or "-1" when no card is mounted.
        rom = "" + getTotalStorage();
        networkType = ToolUtil.getNetworkType(context);
        networkOperator = ToolUtil.getNetworkOperator(context);
        // getLocation is called twice: element 0 of the returned array is stored as longitude and
        // element 1 as latitude.
        longitude = AppTrackManager.getInstance(context).getLocation()[0];
        latitude = AppTrackManager.getInstance(context).getLocation()[1];
    }

    /**
     * Reflectively calls android.os.SystemProperties.get with key gsm.version.baseband and the
     * default "no message". Any exception along the way is swallowed and leaves the result as "".
     */
    public String getBasebandVersion() {
        String baseband = "";
        try {
            Class cl = Class.forName("android.os.SystemProperties");
            Object invoker = cl.newInstance();
            Method m = cl.getMethod("get", new Class[]{String.class, String.class});
            Object result = m.invoke(invoker, new Object[]{"gsm.version.baseband", "no message"});
            baseband = (String) result;
        } catch (Exception e) {
        }
        return baseband;
    }

    /**
     * The screen resolution is written as width*height in pixels, for example "1080*1920". The
     * channel is taken from AppConfig.appCode rather than from the device.
     */
    private void collectSystemInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenResolution = metrics.widthPixels + "*" + metrics.heightPixels;
        mac = info.getMacAddress();
        imei = tm.getDeviceId();
        userChannel = AppConfig.appCode;
    }

    @SuppressWarnings("deprecation")
    private String[] readCpuInfo() {
        String[] arrayOfString = new String[]{"", ""};
        String str1 = "/proc/cpuinfo";
        String[] arrayOfString2;
        try {
            FileReader fr = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            String str2 = localBufferedReader.readLine();
            arrayOfString2 = str2.split("\\s+");
            for (int i = 2; i < arrayOfString2.length; i++) {
                arrayOfString[0] = arrayOfString[0] + arrayOfString2[i] + " ";
            }
            str2 = localBufferedReader.readLine();
            arrayOfString2 = str2.split("\\s+");
            arrayOfString[1] = arrayOfString[1] + arrayOfString2[2];
            localBufferedReader.close();
        } catch (IOException ignored) {
        }
        return arrayOfString;
    }

    /**
     * 读取cpu最大频率
     */
    public String readCpuMaxFreq() {
        String result = "";
        ProcessBuilder cmd;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            InputStream in = process.getInputStream();
            byte[] re = new byte[24];
            while (in.read(re) != -1) {
                result = result + new String(re);
            }
            in.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            result = "N/A";
        }
        return result.trim();
    }

    /**
     * 获得系统总内存和可用内存
     */
    @SuppressWarnings("deprecation")
    private String readMemoryInfo(Context context) {
        String str1 = "/proc/meminfo";
        String str2;
        String[] arrayOfString;
        long initial_memory = 0;
        String[] mem = new String[]{"", ""};
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(outInfo);
        long avail_memory = outInfo.availMem;
        try {
            FileReader fr = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            str2 = localBufferedReader.readLine();
            arrayOfString = str2.split("\\s+");
            // Multiplying by 1024L makes the product a long. The kB figure itself must fit in an
            // int for Integer.valueOf to parse it.
            initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
            localBufferedReader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        mem[0] = Formatter.formatFileSize(context, initial_memory);
        mem[1] = Formatter.formatFileSize(context, avail_memory);
        return mem[0];
    }

    /**
     * SDCard是否存在
     */
    public boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取外部存储的大小
     */
    public long getTotalStorage() {
        long total = -1;
        if (isSdCardMounted()) {
            File sdDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            total = blockSize * blockCount;
        }

        return total;
    }

    /**
     * Puts each field under its fixed key. A null value makes put drop that key, so fields left
     * null, such as the two camera resolutions that this class never assigns, are left out of the
     * output.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("baseVersion", this.baseVersion);
            jsonObject.put("deviceIMEI", this.imei);
            jsonObject.put("cpuType", this.cpuType);
            jsonObject.put("cpuMHz", this.cpuMhz);
            jsonObject.put("deviceRam", this.ram);
            jsonObject.put("deviceRom", this.rom);
            jsonObject.put("deviceMAC", this.mac);
            jsonObject.put("screenResolution", this.screenResolution);
            jsonObject.put("mainCameraResolution", this.mainCameraResolution);
            jsonObject.put("cameraResolution", this.cameraResolution);
            jsonObject.put("userChannel", this.userChannel);
            jsonObject.put("networkType", this.networkType);
            jsonObject.put("networkOperator", this.networkOperator);
            jsonObject.put("longitude", this.longitude);
            jsonObject.put("latitude", this.latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
