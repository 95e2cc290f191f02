/*
 * Fills the JSON object for one acceleration record with its id, timestamp, source type, optional
 * game identity, version and acceleration mode.
 */
package com.dalvolin.gamemaster;

import android.util.JsonWriter;

import com.dalvolin.accel.model.AccelRecord;
import com.dalvolin.core.util.IoUtils;

import java.io.IOException;

/**
 * 写入游戏加速上报的JSON内容。
 */
final class GameJsonWriter implements JsonBodyWriter {
    private final AccelRecord info;

    GameJsonWriter(JsonSerializer jsonSerializer, AccelRecord info) {
        this.info = info;
    }

    @Override
    public final void writeTo(JsonWriter json) throws IOException {
        CommonUtils.writeIdObject(json, "id", this.info.sessionId);
        json.name("time").value(this.info.timestamp);
        json.name("type").value(this.info.source.value);
        // Without system info the game object is left out; with it, the app label and package name
        // are written inside it.
        if (this.info.systemInfo != null) {
            json.name("game").beginObject();
            IoUtils.writeValue(json, "AppLabel", this.info.systemInfo.appLabel);
            IoUtils.writeValue(json, "PkgName", this.info.systemInfo.packageName);
            json.endObject();
        }
        CommonUtils.writeVersionInfo(json, "version", this.info.version);
        // Like source above, accelMode must be non-null for its value to be read.
        json.name("mode").value(this.info.accelMode.value);
    }
}
