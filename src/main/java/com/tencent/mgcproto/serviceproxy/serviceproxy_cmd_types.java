/*
 * A protobuf enum with one command constant; getValue returns the number that Wire writes on the
 * wire for it.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.ProtoEnum;

/**
 * Command of the access servers.
 */
public enum serviceproxy_cmd_types implements ProtoEnum {
    CMD_SERVICEPROXY(13568);

    private final int value;

    serviceproxy_cmd_types(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
