/*
 * Network kinds, each with a fixed integer code, from 0 for unknown to 5 for 5G.
 */
package com.dalvolin.accel.model;

/**
 * 网络类型，LinkInfo按名称解析
 */
public enum NetworkType {
    UNKNOWN_NETWORKTYPE(0),
    WIFI(1),
    MOBILE_2G(2),
    MOBILE_3G(3),
    MOBILE_4G(4),
    MOBILE_5G(5);

    public final int value;

    NetworkType(int value) {
        this.value = value;
    }
}
