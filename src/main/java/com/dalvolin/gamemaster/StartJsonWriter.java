/*
 * Writes the start report: task id, time, start type, node and game counts, script result, app
 * list, version and source type.
 */
package com.dalvolin.gamemaster;

import android.util.JsonWriter;

import com.dalvolin.accel.model.Task;
import com.dalvolin.core.util.IoUtils;

import java.io.IOException;

/**
 * 写入启动上报的JSON内容。
 */
final class StartJsonWriter implements JsonBodyWriter {
    private final Task info;

    StartJsonWriter(JsonSerializer jsonSerializer, Task info) {
        this.info = info;
    }

    @Override
    public final void writeTo(JsonWriter json) throws IOException {
        CommonUtils.writeIdObject(json, "id", this.info.id);
        json.name("time").value(this.info.timestamp);
        json.name("startType").value(this.info.startType.value);
        IoUtils.writeValue(json, "nodeNum", Integer.valueOf(this.info.nodeCount));
        IoUtils.writeValue(json, "gameNum", Integer.valueOf(this.info.gameCount));
        // The script result and app list are left out when null, because those JsonSerializer
        // helpers skip null input.
        JsonSerializer.writeScriptResult(json, "scriptResult", this.info.script);
        JsonSerializer.writeAppList(json, "appList", this.info.getApps());
        CommonUtils.writeVersionInfo(json, "version", this.info.version);
        // startType above and source here must be non-null for their values to be read.
        json.name("type").value(this.info.source.value);
    }
}
