/*
 * Holds the shared timeout error, code -1, which subclasses inherit.
 */
package com.tencent.qqgamemi.mgc.base;

public class ErrorFactory {
    public static final BaseError TIMEOUT = new BaseError(-1, "timeout");
}
