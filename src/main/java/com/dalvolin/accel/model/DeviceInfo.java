/*
 * Collects device identifiers from an Android Context into an immutable value. IMSI, IMEI and MAC
 * come through IoUtils, the hardware serial comes from Build, and the Android ID comes from secure
 * settings. Instances can only be made through fromContext.
 */
package com.dalvolin.accel.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.dalvolin.core.util.IoUtils;
import com.dalvolin.core.util.StringUtil;

public final class DeviceInfo {
    /**
     * 设备id
     * {@link com.dalvolin.core.util.IoUtils#getImsi(Context)}
     */
    public final String imsi;
    /**
     * 该硬件产品的序列号。
     */
    public final String serial;
    /**
     * Mac地址
     * {@link com.dalvolin.core.util.IoUtils#getMacAddress(Context)}
     */
    public final String macAddress;
    /**
     * {@link com.dalvolin.core.util.IoUtils#getImei(Context)}
     */
    public final String imei;

    /**
     * 设备的 Android ID, 获取失败时为空串
     */
    public final String androidId;


    private DeviceInfo(String imsi, String serial, String macAddress, String imei, String androidId) {
        this.imsi = imsi;
        this.serial = serial;
        this.macAddress = macAddress;
        this.imei = imei;
        this.androidId = androidId;
    }

    /**
     * Reads the Android ID first. If that lookup throws a RuntimeException, the other identifiers
     * are still gathered and androidId becomes the empty string. The IoUtils getters catch their
     * own RuntimeExceptions, so only the Android ID lookup is guarded here.
     */
    public static DeviceInfo fromContext(Context context) {
        final String androidId;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException e) {
            return new DeviceInfo(
                    IoUtils.getImsi(context),
                    Build.SERIAL,
                    IoUtils.getMacAddress(context),
                    IoUtils.getImei(context),
                    StringUtil.EMPTY);
        }
        return new DeviceInfo(
                IoUtils.getImsi(context),
                Build.SERIAL,
                IoUtils.getMacAddress(context),
                IoUtils.getImei(context),
                androidId);
    }

}
