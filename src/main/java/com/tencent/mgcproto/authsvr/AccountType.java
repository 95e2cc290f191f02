/*
 * Wire protobuf enum of account kinds; each constant carries its fixed wire number, which getValue
 * returns for encoding.
 */
package com.tencent.mgcproto.authsvr;

import com.squareup.wire.ProtoEnum;

public enum AccountType implements ProtoEnum {
    AccountType_QT(0),
    AccountType_QQ(1),
    AccountType_WeChat(2),      // 微信
    AccountType_PtLogin(3);

    private final int value;

    private AccountType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
