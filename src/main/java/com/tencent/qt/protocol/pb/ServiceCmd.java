/*
 * Wire enum with one command constant; getValue returns the number passed to its constructor.
 */
package com.tencent.qt.protocol.pb;

import com.squareup.wire.ProtoEnum;

/**
 * Command of the ticket service.
 */
public enum ServiceCmd implements ProtoEnum {
    CMD_TICKETSVR(14336);

    private final int value;

    ServiceCmd(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
