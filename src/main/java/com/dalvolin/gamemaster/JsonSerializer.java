/*
 * Encodes each kind of report as a JSON byte array. Each encode method wraps its model in a
 * JsonBodyWriter and hands it to toJsonBytes, which opens the outer object, lets the writer fill
 * it and closes it. The static helpers write shared nested parts such as events, device, user,
 * delay, network, script and app lists. Helpers given null write nothing at all, so optional
 * sections never appear as null values.
 */
package com.dalvolin.gamemaster;

import android.util.JsonWriter;

import com.dalvolin.core.Logger;
import com.dalvolin.accel.model.AccelRecord;
import com.dalvolin.accel.model.DelayQuality;
import com.dalvolin.accel.model.DeviceInfo;
import com.dalvolin.accel.model.Encoder;
import com.dalvolin.accel.model.EventRecord;
import com.dalvolin.accel.model.HardwareInfo;
import com.dalvolin.accel.model.LinkEffect;
import com.dalvolin.accel.model.NetworkInfo;
import com.dalvolin.accel.model.NetworkQuality;
import com.dalvolin.accel.model.ReportHeader;
import com.dalvolin.accel.model.ScriptInfo;
import com.dalvolin.accel.model.SessionInfo;
import com.dalvolin.accel.model.Task;
import com.dalvolin.core.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Map;

/**
 * 将各类上报数据编码为JSON。
 */
final class JsonSerializer implements Encoder {
    /**
     * Shared encoder used by AppEnvironment; the class has no fields, so one instance serves every
     * caller.
     */
    public static final Encoder INSTANCE = new JsonSerializer();

    static JsonWriter writeEvent(JsonWriter json, EventRecord event) throws IOException {
        json.beginObject();
        json.name("id").value(event.name);
        json.name("time").value(event.timestamp);
        int size = event.size();
        // No paras key is written when the event has no entries.
        if (size > 0) {
            json.name("paras");
            json.beginArray();
            for (Map.Entry p : (Iterable<Map.Entry>) event) {
                json.beginObject();
                // Keys are written only when there are several entries, so a single entry becomes
                // [{"value":"x"}] with its key dropped.
                if (size > 1) {
                    json.name("key").value((String) p.getKey());
                }
                json.name("value").value((String) p.getValue());
                json.endObject();
            }
            json.endArray();
        }
        // Returns the writer that endObject returns.
        return json.endObject();
    }

    static void writeDevice(JsonWriter json, HardwareInfo hardwareInfo) throws IOException {
        // A null hardware info leaves out the whole device object.
        if (hardwareInfo != null) {
            json.name("device");
            json.beginObject();
            IoUtils.writeValue(json, "model", hardwareInfo.model);
            IoUtils.writeValue(json, "cpuSpeed", Integer.valueOf(hardwareInfo.cpuSpeed));
            IoUtils.writeValue(json, "cpuCore", Integer.valueOf(hardwareInfo.cpuCore));
            IoUtils.writeValue(json, "memory", Integer.valueOf(hardwareInfo.memory));
            json.endObject();
        }
    }

    static void writeUser(JsonWriter json, DeviceInfo deviceInfo) throws IOException {
        // A null device info leaves out the whole user object.
        if (deviceInfo != null) {
            json.name("user");
            json.beginObject();
            IoUtils.writeValue(json, "imsi", deviceInfo.imsi);
            IoUtils.writeValue(json, "sn", deviceInfo.serial);
            IoUtils.writeValue(json, "mac", deviceInfo.macAddress);
            IoUtils.writeValue(json, "deviceId", deviceInfo.imei);
            IoUtils.writeValue(json, "androidId", deviceInfo.androidId);
            json.endObject();
        }
    }

    static void writeDelayStats(JsonWriter json, String key, DelayQuality delayStats) throws IOException {
        // Writes the three delay fields under the given key, or nothing when the stats are null.
        if (delayStats != null) {
            json.name(key).beginObject();
            json.name("delayAvg").value(delayStats.delayAvg);
            json.name("delaySD").value(delayStats.delaySD);
            json.name("lossRatio").value(delayStats.lossRatio);
            json.endObject();
        }
    }

    static void writeDelayComparison(JsonWriter json, String key, LinkEffect comparison) throws IOException {
        if (comparison != null) {
            json.name(key);
            json.beginObject();
            // Either side may be null and is then left out, but duration is always written.
            writeDelayStats(json, "direct", comparison.direct);
            writeDelayStats(json, "proxy", comparison.proxy);
            json.name("duration").value(comparison.duration);
            json.endObject();
        }
    }

    static void writeNetwork(JsonWriter json, String key, NetworkInfo network) throws IOException {
        if (network != null) {
            json.name(key);
            json.beginObject();
            // type and qos are written only when set; detail and qosID go through
            // IoUtils.writeValue, and duration is always written.
            if (network.type != null) {
                json.name("type").value(network.type.value);
            }
            IoUtils.writeValue(json, "detail", network.detail);
            NetworkQuality quality = network.quality;
            if (quality != null) {
                json.name("quality");
                json.beginObject();
                if (quality.qos != null) {
                    json.name("qos").value(quality.qos.value);
                }
                writeDelayStats(json, "beforeQos", quality.beforeQos);
                writeDelayStats(json, "afterQos", quality.afterQos);
                IoUtils.writeValue(json, "qosID", quality.qosId);
                json.name("duration").value(quality.duration);
                json.endObject();
            }
            json.endObject();
        }
    }

    static void writeScriptResult(JsonWriter json, String key, ScriptInfo script) throws IOException {
        if (script != null) {
            json.name(key);
            json.beginObject();
            // The result is written only when present, and the message is stored under the key
            // note.
            if (script.result != null) {
                json.name("result").value(script.result.value);
            }
            IoUtils.writeValue(json, "note", script.message);
            json.endObject();
        }
    }

    static void writeAppList(JsonWriter json, String key, Iterable apps) throws IOException {
        // A null list leaves out the key, while an empty one writes an empty array. Each element
        // is read for its app label and package name.
        if (apps != null) {
            json.name(key);
            json.beginArray();
            for (IoUtils keyValue : (Iterable<IoUtils>) apps) {
                json.beginObject();
                IoUtils.writeValue(json, "AppLabel", keyValue.appLabel);
                IoUtils.writeValue(json, "PkgName", keyValue.packageName);
                json.endObject();
            }
            json.endArray();
        }
    }

    private static byte[] toJsonBytes(JsonBodyWriter writer) {
        // 2048 bytes is only the starting capacity; the stream grows as needed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
        try {
            JsonWriter json = new JsonWriter(new OutputStreamWriter(baos));
            try {
                // The outer object is opened and closed here, so each writer emits bare fields.
                json.beginObject();
                writer.writeTo(json);
                json.endObject();
            } catch (IOException e2) {
                // Any write failure yields null instead of a partial body, and the finally block
                // still closes the writer.
                return null;
            } finally {
                // Closing the JsonWriter closes and flushes the OutputStreamWriter into baos,
                // which must happen before baos is read below.
                IoUtils.close(json);
            }
            // The full JSON is logged only when debug logging is on for this tag.
            if (Logger.isDebugLoggable("DalvolinMessage")) {
                Logger.debug("DalvolinMessage", baos.toString());
            }
            return baos.toByteArray();
        } finally {
            IoUtils.close(baos);
        }
    }

    @Override
    public final byte[] encodeSession(SessionInfo info) {
        return toJsonBytes(new EventsJsonWriter(this, info));
    }

    @Override
    public final byte[] encodeAccel(AccelRecord info) {
        return toJsonBytes(new GameJsonWriter(this, info));
    }

    @Override
    public final byte[] encodeReport(ReportHeader info) {
        return toJsonBytes(new SummaryJsonWriter(this, info));
    }

    @Override
    public final byte[] encodeLaunch(Task info) {
        return toJsonBytes(new StartJsonWriter(this, info));
    }

    @Override
    public final byte[] encodeList(Iterable list) {
        return toJsonBytes(new LinksJsonWriter(this, list));
    }
}
