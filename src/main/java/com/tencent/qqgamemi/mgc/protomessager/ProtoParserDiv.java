package com.tencent.qqgamemi.mgc.protomessager;

import java.io.IOException;

/**
 * The protocol side of a messager: its command, how it builds a request and parses the answer.
 * parseResponse may set the status the answer carries.
 */
public abstract class ProtoParserDiv<PARAM, RESULT, STATUS> {
    private STATUS mStatus;

    protected abstract int getCommand();

    protected abstract int getSubCmd();

    protected abstract byte[] buildRequestData(PARAM... params);

    protected abstract RESULT parseResponse(byte[] data) throws IOException;

    public STATUS getStatus() {
        return mStatus;
    }

    protected void setStatus(STATUS status) {
        mStatus = status;
    }
}
