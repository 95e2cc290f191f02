/*
 * Immutable record that pairs a QoS status with the delay quality measured before and after QoS,
 * together with a QoS id and a duration.
 */
package com.dalvolin.accel.model;

/**
 * qos前后的网络质量
 */
public final class NetworkQuality {

    public final QosStatus qos;
    public final DelayQuality beforeQos;
    public final DelayQuality afterQos;
    public final String qosId;
    public final int duration;

    public NetworkQuality(QosStatus qos, DelayQuality beforeQos, DelayQuality afterQos, String qosId, int duration) {
        this.qos = qos;
        this.beforeQos = beforeQos;
        this.afterQos = afterQos;
        this.qosId = qosId;
        this.duration = duration;
    }
}
