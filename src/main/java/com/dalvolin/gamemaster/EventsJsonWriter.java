/*
 * Writes a session's id, source type and version into an already open JSON object, followed by its
 * events.
 */
package com.dalvolin.gamemaster;

import android.util.JsonWriter;

import com.dalvolin.accel.model.EventRecord;
import com.dalvolin.accel.model.SessionInfo;

import java.io.IOException;

/**
 * 写入事件上报的JSON内容。
 */
final class EventsJsonWriter implements JsonBodyWriter {
    private final SessionInfo eventSet;

    EventsJsonWriter(JsonSerializer jsonSerializer, SessionInfo eventSet) {
        this.eventSet = eventSet;
    }

    @Override
    public final void writeTo(JsonWriter json) throws IOException {
        CommonUtils.writeIdObject(json, "id", this.eventSet.sessionId);
        json.name("type").value(this.eventSet.source.value);
        CommonUtils.writeVersionInfo(json, "version", this.eventSet.version);
        // The events key is left out entirely when the session has none, instead of being written
        // as an empty array; each event goes through JsonSerializer.writeEvent.
        if (this.eventSet.hasEvents()) {
            json.name("events").beginArray();
            for (EventRecord event : (Iterable<EventRecord>) this.eventSet) {
                JsonSerializer.writeEvent(json, event);
            }
            json.endArray();
        }
    }
}
