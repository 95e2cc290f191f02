/*
 * Writes the summary report: time, user and device sections, version, app list and source type.
 */
package com.dalvolin.gamemaster;

import android.util.JsonWriter;

import com.dalvolin.accel.model.ReportHeader;

import java.io.IOException;

/**
 * 写入汇总上报的JSON内容。
 */
final class SummaryJsonWriter implements JsonBodyWriter {
    private final ReportHeader summary;

    SummaryJsonWriter(JsonSerializer jsonSerializer, ReportHeader summary) {
        this.summary = summary;
    }

    @Override
    public final void writeTo(JsonWriter json) throws IOException {
        json.name("time").value(this.summary.timestamp);
        // The user, device and appList sections are left out when their source is null.
        JsonSerializer.writeUser(json, this.summary.deviceInfo);
        JsonSerializer.writeDevice(json, this.summary.hardwareInfo);
        CommonUtils.writeVersionInfo(json, "version", this.summary.version);
        JsonSerializer.writeAppList(json, "appList", this.summary.getApps());
        json.name("type").value(this.summary.source.value);
    }
}
