/*
 * Holds one packet's header numbers and byte buffers as a plain mutable record; createMessage
 * fills every field from its arguments in one call, storing the array references as given.
 */
package com.tencent.qt.base.net;

public class Message {

    public int command;

    public int subcmd;

    public byte[] payload;

    public int clientType;

    public byte[] reserved;

    /**
     * Stays 0 when an instance is made with new instead of createMessage.
     */
    public int sequenceNumber = 0;

    public byte[] extra;

    public static Message createMessage(final int command, final int subcmd, final int clienttype, final int seq, final byte[] payload, final byte[] reserve, final byte[] extra) {
        final Message msg = new Message();
        msg.command = command;
        msg.subcmd = subcmd;
        msg.clientType = clienttype;
        msg.sequenceNumber = seq;
        msg.payload = payload;
        msg.reserved = reserve;
        msg.extra = extra;
        return msg;
    }

}
