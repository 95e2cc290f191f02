/*
 * Maps each sign-in result to the integer Wire writes for it; getValue returns the number given in
 * that constant's constructor call.
 */
package com.tencent.qt.protocol.pb;

import com.squareup.wire.ProtoEnum;

/**
 * Result codes of a sign-in answer.
 */
public enum AuthTokenErrCode implements ProtoEnum {
    AuthTokenErrCode_Success(0),
    AuthTokenErrCode_UnknowAccount(1),
    AuthTokenErrCode_QQAuthFail(2),
    AuthTokenErrCode_UuidFail(3),
    AuthTokenErrCode_InnerTimeOut(4),
    AuthTokenErrCode_InnerError(5);

    private final int value;

    AuthTokenErrCode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
