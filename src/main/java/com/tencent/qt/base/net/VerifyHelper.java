package com.tencent.qt.base.net;

/**
 * Verifies a new access connection: the engine sends getSTRequest first and takes the connection
 * as verified when onSTReponse returns 0.
 */
public interface VerifyHelper {
    Request getSTRequest(boolean withlogin);

    int onSTReponse(Message message);
}
