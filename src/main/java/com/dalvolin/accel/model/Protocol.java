/*
 * Transport protocol of a link with an integer code; parsing maps unrecognised names to
 * UNKNOWN_PROTOCAL.
 */
package com.dalvolin.accel.model;

public enum Protocol {
    UNKNOWN_PROTOCAL(0),
    TCP(1),
    UDP(2);

    public final int value;

    Protocol(int value) {
        this.value = value;
    }
}
