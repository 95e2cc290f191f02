/*
 * Wire enum holding the single openid sign-in subcommand; getValue returns its constructor
 * argument.
 */
package com.tencent.qt.protocol.pb;

import com.squareup.wire.ProtoEnum;

/**
 * Subcommands of the ticket service.
 */
public enum ServiceSubCmd implements ProtoEnum {
    SUBCMD_AUTH_TOKEN_WITH_OPENID(1);

    private final int value;

    ServiceSubCmd(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
