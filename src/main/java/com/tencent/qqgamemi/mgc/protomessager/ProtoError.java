package com.tencent.qqgamemi.mgc.protomessager;

public enum ProtoError {
    BUSY,
    TIMEOUT,
    FORMAT_ERROR,
    SEND_ERROR,
    IO_ERROR,
    OTHER_ERROR;

    private Exception mException;

    public void setException(Exception e) {
        mException = e;
    }

    public String toHumanEasyReadText() {
        return name() + (mException != null ? ": " + mException : "");
    }
}
