/*
 * A protobuf enum of the three access subcommands, numbered 1 to 3; getValue gives the wire
 * number, so SUBCMD_SERVICEPROXY_QTLOGOUT gives 3.
 */
package com.tencent.mgcproto.serviceproxy;

import com.squareup.wire.ProtoEnum;

/**
 * Subcommands of the access servers.
 */
public enum serviceproxy_subcmd implements ProtoEnum {
    SUBCMD_SERVICEPROXY_HELLO(1),
    SUBCMD_SERVICEPROXY_QTLOGIN(2),
    SUBCMD_SERVICEPROXY_QTLOGOUT(3);

    private final int value;

    serviceproxy_subcmd(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
