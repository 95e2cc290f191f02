/*
 * Enumerates the ways of accelerating, each carrying a fixed int value from 0 for unknown up to 3
 * for VPN mode.
 */
package com.dalvolin.accel.model;

/**
 * 加速的方式
 */
public enum AccelMode {
    /**
     * 未知
     */
    UNKNOWN_ACCEL_MODE(0),
    /**
     * 没有加速
     */
    NOT_ACCEL_MODE(1),
    /**
     * root模式
     */
    ROOT_MODE(2),
    /**
     * vpn模式
     */
    VPN_MODE(3);

    public final int value;

    AccelMode(int value) {
        this.value = value;
    }
}
