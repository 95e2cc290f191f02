package com.tencent.qqgamemi.mgc.protomessager;

public interface OnProtoMessagerListener<RESULT, STATUS> {
    void onResult(STATUS status, RESULT result);

    void onError(ProtoError error);
}
