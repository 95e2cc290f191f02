/*
 * Immutable snapshot of a link's average delay, delay standard deviation and loss ratio, all
 * stored as floats.
 */
package com.dalvolin.accel.model;

/**
 * 延迟质量：平均延迟、标准差、丢包率
 */
public final class DelayQuality {

    public final float delayAvg;
    public final float delaySD;
    public final float lossRatio;

    public DelayQuality(float delayAvg, float delaySD, float lossRatio) {
        this.delayAvg = delayAvg;
        this.delaySD = delaySD;
        this.lossRatio = lossRatio;
    }
}
