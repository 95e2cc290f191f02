/*
 * Protobuf enum holding one command constant, and getValue returns the number used for it on the
 * wire.
 */
package com.tencent.mgcproto.authsvr;

import com.squareup.wire.ProtoEnum;

public enum authsvr_cmd_types implements ProtoEnum {

    CMD_AUTHSVR(13824);

    private final int value;

    authsvr_cmd_types(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
