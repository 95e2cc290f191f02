package com.dalvolin.accel.model;

/**
 * 上报来源
 */
public enum Listener {
    ANDROID_SDK(1);

    public final int value;

    Listener(int value) {
        this.value = value;
    }
}
