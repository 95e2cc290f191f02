package com.tencent.qqgamemi.mgc.pb;

import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.io.IOException;

public class ProtoUtils {
    private static final Wire sWire = new Wire();

    public static <M extends Message> M parseFrom(byte[] data, Class<M> messageClass) throws IOException {
        return sWire.parseFrom(data, messageClass);
    }
}
