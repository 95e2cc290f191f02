/*
 * Static helpers for closing streams quietly, writing JSON fields, computing the local day number
 * and a derived key, and reading telephony and Wi-Fi identifiers. The identifier getters turn any
 * RuntimeException, such as a SecurityException from a missing permission, into an empty string.
 * The CPU count is cached in a static field that init fills once, and getCpuCount returns 0 until
 * init has run. An instance holds only an app label and a package name.
 */
package com.dalvolin.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.JsonWriter;

import java.io.Closeable;
import java.io.IOException;
import java.util.TimeZone;
import java.util.UUID;

/**
 * IO与设备信息工具类；实例代表一个应用（名称与包名）
 */
public final class IoUtils {

    private static int cpuCount;

    public final String appLabel;
    public final String packageName;

    public IoUtils(String appLabel, String packageName) {
        this.appLabel = appLabel;
        this.packageName = packageName;
    }

    /**
     * 关闭，忽略异常
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /**
     * 写一个JSON字段，值为null时不写
     */
    public static void writeValue(JsonWriter writer, String name, Object value) throws IOException {
        // Numbers are written as JSON numbers. Any other non-null value is written as its toString
        // text, so Boolean.TRUE becomes the string "true".
        if (value instanceof Number) {
            writer.name(name).value((Number) value);
        } else if (value != null) {
            writer.name(name).value(value.toString());
        }
    }

    /**
     * 本地时区下自1970年起的天数
     */
    public static int getDayNumber() {
        long now = System.currentTimeMillis();
        // Adds the local zone offset for this instant before dividing by the milliseconds in a
        // day. For example, now = 72000000 ms with an offset of 28800000 ms gives 100800000 /
        // 86400000 = 1.
        return (int) ((now + TimeZone.getDefault().getOffset(now)) / (24L * 3600L * 1000L));
    }

    /**
     * 与加速引擎通信的秘钥，由包名和设备号得出
     */
    public static String getSecretKey(Context context) {
        // Builds a name-based, MD5-derived UUID from the package name followed by the IMEI, so the
        // same app on the same device gets the same string. getBytes uses the platform default
        // charset.
        return UUID.nameUUIDFromBytes((context.getPackageName() + getImei(context)).getBytes()).toString();
    }

    /**
     * IMSI，取不到时为空串
     */
    public static String getImsi(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (RuntimeException e) {
            return StringUtil.EMPTY;
        }
    }

    /**
     * IMEI，取不到时为空串
     */
    public static String getImei(Context context) {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (RuntimeException e) {
            return StringUtil.EMPTY;
        }
    }

    public static String getMacAddress(Context context) {
        try {
            return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (RuntimeException e) {
            return StringUtil.EMPTY;
        }
    }

    public static void init() {
        if (cpuCount == 0) {
            cpuCount = Runtime.getRuntime().availableProcessors();
        }
    }

    public static int getCpuCount() {
        return cpuCount;
    }

    /**
     * 总内存（字节）
     */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }
}
