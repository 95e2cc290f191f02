package com.tencent.qqgamemi.mgc.base;

/**
 * The errors of protobuf requests; TIMEOUT is the one ErrorFactory holds.
 */
public class ErrorFactoryPb extends ErrorFactory {
    public static final BaseError FORMAT_ERROR = new BaseError(-2, "format error");
    public static final BaseError NETWORK_INVALID = new BaseError(-3, "network invalid");
    public static final BaseError EMPTY_DATA = new BaseError(-4, "empty data");
}
