/*
 * Immutable hardware summary of the device model, CPU speed, CPU core count and memory size, set
 * once through the constructor.
 */
package com.dalvolin.accel.model;

/**
 * 硬件信息
 */
public final class HardwareInfo {

    public final String model;
    public final int cpuSpeed;
    public final int cpuCore;
    /**
     * 内存（MB）
     */
    public final int memory;

    public HardwareInfo(String model, int cpuSpeed, int cpuCore, int memory) {
        this.model = model;
        this.cpuSpeed = cpuSpeed;
        this.cpuCore = cpuCore;
        this.memory = memory;
    }
}
