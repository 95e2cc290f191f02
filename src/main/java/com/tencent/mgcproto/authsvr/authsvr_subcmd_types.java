/*
 * Protobuf enum mapping three sub-command names to the wire numbers 1, 2 and 3, which getValue
 * returns.
 */
package com.tencent.mgcproto.authsvr;

import com.squareup.wire.ProtoEnum;

public enum authsvr_subcmd_types implements ProtoEnum {

    SUBCMD_AUTH_TOKEN(1),
    SUBCMD_SERVICEPROXY_LIST(2),
    SUBCMD_QT_USER_AUTH(3);

    private final int value;

    authsvr_subcmd_types(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
