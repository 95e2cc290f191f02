/*
 * Immutable version record that combines the caller's SDK version and channel with the running
 * system's release string and API level.
 */
package com.dalvolin.accel.model;

import android.os.Build;

/**
 * 版本信息：SDK版本、渠道与系统版本
 */
public final class VersionInfo {

    public final String number;
    public final String channel;
    public final String osVersion;
    public final int androidVersion;

    private VersionInfo(String number, String channel, String osVersion, int androidVersion) {
        this.number = number;
        this.channel = channel;
        this.osVersion = osVersion;
        this.androidVersion = androidVersion;
    }

    /**
     * Reads Build.VERSION.RELEASE and Build.VERSION.SDK_INT at call time, so the caller supplies
     * only the version and channel.
     */
    public static VersionInfo create(String version, String channel) {
        return new VersionInfo(version, channel, Build.VERSION.RELEASE, Build.VERSION.SDK_INT);
    }
}
