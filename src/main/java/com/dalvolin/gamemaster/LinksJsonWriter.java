/*
 * Writes the links array, with one object per link filled by GameMasterUtils.writeNode.
 */
package com.dalvolin.gamemaster;

import android.util.JsonWriter;

import com.dalvolin.accel.model.LinkInfo;

import java.io.IOException;

/**
 * 写入LINK消息上报的JSON内容。
 */
final class LinksJsonWriter implements JsonBodyWriter {
    private final Iterable links;

    LinksJsonWriter(JsonSerializer jsonSerializer, Iterable list) {
        this.links = list;
    }

    @Override
    public final void writeTo(JsonWriter json) throws IOException {
        json.name("links");
        json.beginArray();
        // A null list still produces "links": [] because the array is opened and closed outside
        // this check.
        if (this.links != null) {
            for (LinkInfo link : (Iterable<LinkInfo>) this.links) {
                json.beginObject();
                GameMasterUtils.writeNode(json, link);
                json.endObject();
            }
        }
        json.endArray();
    }
}
