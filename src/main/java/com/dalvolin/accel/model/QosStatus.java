/*
 * QoS outcome codes; LinkInfo's parser picks a constant by exact name and falls back to
 * UNKNOWN_QOS.
 */
package com.dalvolin.accel.model;

// qos相关定义
public enum QosStatus {
    UNKNOWN_QOS(0),
    NO_QOS(1),
    QOS_SUCCESS(2),
    QOS_FAIL(3);

    public final int value;

    QosStatus(int value) {
        this.value = value;
    }
}
