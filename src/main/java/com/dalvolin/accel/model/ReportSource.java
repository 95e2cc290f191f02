/*
 * Report origin codes; the single constant carries code 1.
 */
package com.dalvolin.accel.model;

/**
 * 上报来源
 */
public enum ReportSource {
    ANDROID_SDK(1);

    public final int value;

    ReportSource(int value) {
        this.value = value;
    }
}
