/*
 * Receives the outcome of a protocol request, together with its command number, as either success
 * or failure.
 */
package com.tencent.component.protocol;

public interface ProtocolRequestListener {
    void onRequestSucessed(int cmd, ProtocolRequest request, ProtocolResponse response);

    void onRequestFailed(int cmd, ProtocolRequest request, ProtocolResponse response);
}
