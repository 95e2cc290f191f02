/*
 * Enumerates the start types unknown, start and daily, each with a fixed int value from 0 to 2.
 */
package com.dalvolin.accel.model;

/**
 * 启动类型
 */
public enum StartType {
    /**
     * 未知
     */
    UNKNOWN_START_TYPE(0),
    /**
     * 开始
     */
    START(1),
    /**
     * 日常
     */
    DAILY(2);

    /**
     * 值
     */
    public final int value;

    StartType(int value) {
        this.value = value;
    }
}
