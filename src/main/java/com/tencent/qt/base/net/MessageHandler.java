package com.tencent.qt.base.net;

/**
 * Gets the answer to one request, or its timeout. An answer with the request's command, subcmd and
 * sequence is its own; match may claim other messages too.
 */
public interface MessageHandler {
    boolean match(int command, int subcmd, int seq);

    void onTimeout(Request request);

    void onMessage(Request request, Message message);
}
