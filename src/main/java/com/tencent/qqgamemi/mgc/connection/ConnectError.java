package com.tencent.qqgamemi.mgc.connection;

/**
 * Why a connection failed verification or broke; the code is the broadcasts' extra_reason.
 */
public enum ConnectError {
    SERVER_SIDE_ERROR(1),
    TICKET_EXPIRED(2),
    UNKNOW(3),
    NETWORK_BROKEN(4);

    private final int code;

    ConnectError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
