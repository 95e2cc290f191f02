package com.tencent.qqgamemi.mgc.base;

/**
 * An error a request ends with. The factories hold one shared object per error, compared by
 * identity.
 */
public class BaseError {
    private final int code;
    private final String message;

    public BaseError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "BaseError{code=" + code + ", message=" + message + "}";
    }
}
