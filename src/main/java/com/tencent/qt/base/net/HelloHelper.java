package com.tencent.qt.base.net;

/**
 * Keeps a verified access connection alive: the engine sends getHello() every getHelloInterval()
 * ms and reconnects when isHelloOK is false.
 */
public interface HelloHelper {
    Request getHello();

    boolean isHelloOK(Message message);

    int getHelloInterval();
}
