/*
 * Enumerates link acceleration outcomes, each holding a fixed integer code in value;
 * LinkInfo.parse picks a constant by its exact name, not by its code.
 */
package com.dalvolin.accel.model;

public enum AccelState {
    UNKNOWN_ACCEL_STATE(0),
    NORMAL(1),
    NOT_PROXY(2),
    DIRECT_FAIL(3),
    DIRECT_TIMEOUT(4),
    TCP_SYN_FAIL(5),
    PROXY_FAIL(6),
    PROXY_TIMEOUT(7),
    BOTH_FAIL(8),
    NETWORK_ERROR(9),
    UDP_ECHO_FAIL(10),
    SPEED_MEASURE_FAIL(11),
    SPEED_MEASUREING(12),
    MISS_IP(13),
    INVALID_DELAY(14),
    STAT_INVALID(128);

    public final int value;

    AccelState(int code) {
        this.value = code;
    }
}
