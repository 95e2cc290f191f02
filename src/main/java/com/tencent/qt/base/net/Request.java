package com.tencent.qt.base.net;

/**
 * A request to send; the engine sets its sequence number and client type.
 */
public class Request extends Message {

    /**
     * The payload travels encrypted with cryptor, like every frame the engine sends.
     */
    public static Request createEncryptRequest(int command, int subcmd, byte[] data, byte[] reserve, byte[] extra) {
        Request request = new Request();
        request.command = command;
        request.subcmd = subcmd;
        request.payload = data;
        request.reserved = reserve;
        request.extra = extra;
        return request;
    }
}
