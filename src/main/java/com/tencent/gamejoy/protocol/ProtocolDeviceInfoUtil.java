/*
 * Gathers device details as strings or ints, mostly kept in public static fields. A static
 * initializer fills DPI and screenSize once from the default display, but only when a component
 * context exists. Paired methods such as getIMEI/getImei and getMAC/getMACAddress split caching
 * from lookup. The cached getter calls the uncached reader only while its field still looks unset,
 * then stores the result. Readers check runtime permissions or read files under /sys and /proc,
 * and on failure they return placeholder values instead of throwing.
 */
package com.tencent.gamejoy.protocol;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.tencent.component.ComponentContext;
import com.tencent.component.utils.log.LogUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

class ProtocolDeviceInfoUtil {

    /**
     * Built once at class load by joining brand, manufacturer and model with '%', giving
     * "brand%manufacturer%model".
     */
    public static String UA_deviceName = Build.BRAND + "%" + Build.MANUFACTURER + "%" + Build.MODEL;
    public static String Release_Version = android.os.Build.VERSION.RELEASE;
    public static int DPI = 0;
    public static String IMEI = "";
    public static String MAC = "";
    public static String IMSI = "0";
    public static String maxCPUFreq = "0";
    public static String totalRam = "0";
    public static String screenSize = "";
    private static final String TAG = "ProtocolDeviceInfoUtil";

    static {
        // Without a context, DPI stays 0 and screenSize stays "". Without a window manager or
        // display, the fresh metrics keep their zero fields, giving DPI 0 and "0_0".
        DisplayMetrics metrics = new DisplayMetrics();
        Context context = ComponentContext.getContext();
        WindowManager wm = null;
        if (context != null) {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null && wm.getDefaultDisplay() != null) {
                wm.getDefaultDisplay().getMetrics(metrics);
            }
            DPI = metrics.densityDpi;
            // Width comes before height, so a 1080 by 1920 display gives "1080_1920".
            screenSize = metrics.widthPixels + "_" + metrics.heightPixels;
        }
    }

    /**
     * Returns the field as it stands with no lookup; its initial value is "0".
     */
    public static String getIMSI() {
        return IMSI;
    }

    public static String getIMEI() {
        // Only an empty field triggers a lookup, and a failed lookup returns "0" rather than
        // empty, so that "0" is cached and never retried.
        if (TextUtils.isEmpty(IMEI)) {
            IMEI = getImei();
            LogUtil.d(TAG, "getImei:" + IMEI);
        }
        return IMEI;
    }

    /**
     * Returns "0" when READ_PHONE_STATE is not granted. With the permission, it uses the device
     * id, or the Wi-Fi MAC address when the id is null or the telephony service is missing. An
     * exception keeps the "0" fallback.
     */
    public static String getImei() {
        // get check imei permission
        if (PackageManager.PERMISSION_GRANTED != ComponentContext.getContext()
                .checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE)) {
            return "0";
        }

        String imeiStr = "0";
        try {
            TelephonyManager tm = (TelephonyManager) ComponentContext.getContext().getSystemService(
                    Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getDeviceId() != null) {
                imeiStr = tm.getDeviceId();
            } else {
                imeiStr = getMACAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imeiStr;
    }

    public static String getMAC() {
        // Uses the same caching as getIMEI. getMACAddress always returns a non-empty string, so
        // the first result stays cached, even the placeholder.
        if (TextUtils.isEmpty(MAC)) {
            MAC = getMACAddress();
        }
        return MAC;
    }

    public static String getMACAddress() {
        // get check ACCESS_WIFI_STATE permission
        String defaultMac = "00-00-00-00-00-00";
        // The placeholder defaultMac is returned when ACCESS_WIFI_STATE is denied, when there is
        // no connection info or MAC, or when an exception is thrown, for example by a missing
        // Wi-Fi service.
        if (PackageManager.PERMISSION_GRANTED != ComponentContext.getContext()
                .checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            return defaultMac;
        }
        try {
            WifiManager wifi = (WifiManager) ComponentContext.getContext().getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            if (info != null) {
                String macAdd = info.getMacAddress();
                if (macAdd != null && macAdd.length() > 0) {
                    return macAdd;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return defaultMac;
    }

    public static String getMaxCPUFreq() {
        // Unlike the IMEI cache, a failed read yields "0", whose length of 1 is under 2, so the
        // file is read again on the next call.
        if (maxCPUFreq.length() < 2) {
            maxCPUFreq = getMaxCpuFreq();
        }
        return maxCPUFreq;
    }

    /**
     * Reads the first line of cpu0's cpuinfo_max_freq and returns it trimmed, or "0" on an I/O
     * error. The finally block closes the reader a second time, which BufferedReader tolerates.
     */
    public static String getMaxCpuFreq() {
        String result;
        BufferedReader reader = null;

        try {
            FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            reader = new BufferedReader(fr, 8192);
            result = reader.readLine();
            reader.close();

        } catch (IOException ex) {
            ex.printStackTrace();
            result = "0";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return result.trim();
    }

    /**
     * Not cached, so it queries ActivityManager on every call. Returns 0 when the configuration
     * info is missing or any exception occurs.
     */
    public static int getOpenglVersion() {

        int openglVersion = 0;
        // Get an instance of the ActivityManager class.
        try {
            ActivityManager am;
            am = (ActivityManager) ComponentContext.getContext().getSystemService(Context.ACTIVITY_SERVICE);

            // Get the device's configuration info so we can check what
            // version the GLES is.
            ConfigurationInfo info = am.getDeviceConfigurationInfo();

            if (info != null) {
                // major version sits in the upper 16 bits
                openglVersion = (info.reqGlEsVersion & 0xffff0000) >> 16;
                LogUtil.i(TAG, "opengl version:" + info.getGlEsVersion() + " | " + "reqglVersion:" + info.reqGlEsVersion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return openglVersion;
    }

    public static String getTotalRam() {
        // Follows the same retry rule as getMaxCPUFreq: the "0" fallback is shorter than 2
        // characters and triggers a fresh read.
        if (totalRam.length() < 2) {
            totalRam = getTotalRams();
        }
        return totalRam;
    }

    /**
     * Reads only the first line. Both readers are closed inside the try and again in finally
     * whenever the BufferedReader was created.
     */
    public static String getTotalRams() {
        String path = "/proc/meminfo";
        String firstLine = null;
        String totalMem = "0";
        BufferedReader reader = null;
        FileReader fr = null;
        try {
            fr = new FileReader(path);
            reader = new BufferedReader(fr, 8192);
            firstLine = reader.readLine();
            reader.close();
            fr.close();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The first line of /proc/meminfo is the total, e.g. "MemTotal:  2048000 kB" splits to
        // three parts and yields "2048000", in kB. An unreadable file leaves the fallback "0".
        String parts[] = firstLine == null ? null : firstLine.split("\\s+");
        if (parts != null && parts.length > 1) {
            totalMem = parts[1];
        }

        Log.d(TAG, "totalMem:" + totalMem);
        return totalMem.trim();
    }

}
