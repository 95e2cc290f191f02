/*
 * Collects parsed link messages under the buffer's lock until a caller drains them as one batch.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.accel.model.LinkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上报的LINK消息缓存。
 */
final class LinkMessageBuffer {
    private List messages;

    LinkMessageBuffer() {
        messages = new ArrayList(16);
    }

    LinkMessageBuffer(byte b) {
        this();
    }

    public final synchronized int addMessage(LinkInfo message) {
        messages.add(message);
        // Returns the count after adding, which the caller compares with its send threshold.
        return messages.size();
    }

    public final synchronized List drainMessages() {
        List result;
        if (messages.isEmpty()) {
            result = null;
        } else {
            // The filled list is handed over whole and replaced, so the caller owns it; an empty
            // buffer yields null.
            result = messages;
            messages = new ArrayList(16);
        }
        return result;
    }
}
