/*
 * Collects device, hardware, version and source details and the given app list into one report
 * header, built once at construction.
 */
package com.dalvolin.accel.model;

import android.content.Context;
import android.os.Build;

import com.dalvolin.core.util.IoUtils;

import java.util.List;

public final class ReportHeader {

    /**
     * 设备的信息
     */
    public final DeviceInfo deviceInfo;

    /**
     * 硬件信息
     */
    public final HardwareInfo hardwareInfo;

    public final VersionInfo version;

    private final List apps;

    public final ReportSource source;

    /**
     * Stores epoch seconds, not milliseconds, fixed when the object is created.
     */
    public final long timestamp = System.currentTimeMillis() / 1000;

    public ReportHeader(Context context, String version, String channel, List apps, ReportSource source) {
        this.deviceInfo = DeviceInfo.fromContext(context);
        // Runs before the CPU count and memory queries on the next line.
        IoUtils.init();
        // Total memory is divided by 1024 * 1024 and truncated to int, and the second argument is
        // always -1.
        this.hardwareInfo = new HardwareInfo(Build.MODEL, -1, IoUtils.getCpuCount(), (int) (IoUtils.getTotalMemory(context) / (1024 * 1024)));
        this.version = VersionInfo.create(version, channel);
        this.apps = apps;
        this.source = source;
    }

    public final Iterable getApps() {
        return this.apps;
    }
}
