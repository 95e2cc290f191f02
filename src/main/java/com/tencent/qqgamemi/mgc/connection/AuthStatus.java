/*
 * Outcomes of an authorization, each with a code read through getErrorCode: 0 and 1 for success or
 * reuse of the cache, negative values for failures.
 */
package com.tencent.qqgamemi.mgc.connection;

/**
 * Outcome of an authorization.
 */
public enum AuthStatus {
    AUTH_SUCCESS(0),
    USE_CACHE(1),
    ERROR_UNKNOW(-1),
    ERROR_SERVER(-2),
    ERROR_NETWORK(-3),
    TIMEOUT(-4);

    private final int errorCode;

    AuthStatus(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
