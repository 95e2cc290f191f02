/*
 * Parses one link JSON string from the proxy, adds the result to the client's pending buffer, and
 * triggers a send once eight or more messages are queued.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.core.Logger;
import com.dalvolin.core.InvalidIdException;
import com.dalvolin.accel.model.LinkInfo;

import java.io.IOException;

/**
 * 解析代理上报的LINK消息并缓存，累计达到8条时上报。
 */
final class LinkMessageHandler implements Runnable {
    private ReportHandler client;
    private final String linkJson;

    public LinkMessageHandler(ReportHandler client, String linkJson) {
        this.client = client;
        this.linkJson = linkJson;
    }

    @Override
    public final void run() {
        if (Logger.isDebugLoggable("DalvolinMessage")) {
            Logger.debug("DalvolinMessage", "Proxy report link message:\n" + this.linkJson);
        }
        LinkInfo message;
        try {
            // Parsing resolves the message's session id through the client's session store.
            message = LinkInfo.parse(this.linkJson, this.client.sessionStore);
        } catch (IOException e) {
            Logger.warn("DalvolinMessage", "Create Message_Link from JNI json string failed");
            e.printStackTrace();
            return;
        } catch (InvalidIdException ignored) {
            Logger.warn("DalvolinMessage", "Create Message_Link from JNI json string failed, no sessionId found.");
            return;
        }
        // The check uses the size that addMessage returns, so the message that brings the count to
        // 8 sends the batch.
        if (this.client.pendingReports.addMessage(message) >= 8) {
            this.client.sendPendingReports();
        }
    }
}
