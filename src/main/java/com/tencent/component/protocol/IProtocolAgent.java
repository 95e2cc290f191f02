/*
 * Sends a protocol request, optionally to a given URL, and cancels one; both send overloads return
 * an int.
 */
package com.tencent.component.protocol;

public interface IProtocolAgent {
    int send(ProtocolRequest request);

    int send(ProtocolRequest request, String url);

    void cancel(ProtocolRequest request);
}
