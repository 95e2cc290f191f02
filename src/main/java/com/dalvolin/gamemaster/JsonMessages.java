/*
 * Builds small JSON report messages, each an object with one named inner object holding a single
 * value. It also keeps a shared, bounded queue of recent message strings that callers add to and
 * poll.
 */
package com.dalvolin.gamemaster;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 构建消息的Json串
 */
final class JsonMessages {

    /**
     * 消息队列。数量有上限。
     */
    private static Queue<String> recentMessages = new ConcurrentLinkedQueue<>();

    /**
     * Returns and removes the oldest message, or null when the queue is empty.
     */
    public static String pollMessage() {
        return recentMessages.poll();
    }

    /**
     * 生成网络变化的上报消息
     */
    public static String buildNetworkChangeMessage(final int networkClass) {
        // Example: networkClass 3 gives {"msg_network_change":{"class":3}}.
        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = null;
        try {
            writer = new JsonWriter(stringWriter);
            writer.beginObject();
            writer.name("msg_network_change");
            writer.beginObject();
            writer.name("class").value(networkClass);
            writer.endObject();
            writer.endObject();
        } catch (IOException e) {
            // On an IO failure the stack trace is printed, and whatever was written so far is
            // returned, which may be partial or empty.
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(writer);
        }
        return stringWriter.toString();
    }

    /**
     * 生成网络延迟的上报消息
     */
    public static String buildNetDelayMessage(final long netDelay) {
        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = null;
        try {
            writer = new JsonWriter(stringWriter);
            writer.beginObject();
            writer.name("msg_netdelay");
            writer.beginObject();
            // Example: a delay of 45 gives {"msg_netdelay":{"delay":45}}.
            writer.name("delay").value(netDelay);
            writer.endObject();
            writer.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(writer);
        }
        return stringWriter.toString();
    }

    /**
     * 生成修复结果的上报消息
     */
    public static String buildRepairMessage(final String state) {
        StringWriter stringWriter = new StringWriter();
        JsonWriter writer = null;
        try {
            writer = new JsonWriter(stringWriter);
            writer.beginObject();
            writer.name("msg_repair");
            writer.beginObject();
            // JsonWriter.value(String) writes a null state as JSON null, giving
            // {"msg_repair":{"state":null}}.
            writer.name("state").value(state);
            writer.endObject();
            writer.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(writer);
        }
        return stringWriter.toString();
    }

    /**
     * 存入一条消息。
     * <p>
     * 若消息队列满了，先删除最旧的消息，再存入新的
     */
    public static void addMessage(String message) {
        // 保证消息队列长度
        if (recentMessages.size() >= 32) {
            // Example: with 32 messages queued, the oldest is dropped and the new one brings the
            // count back to 32. Note that size() on ConcurrentLinkedQueue walks the whole queue.
            recentMessages.poll();
        }
        recentMessages.add(message);
    }

}
