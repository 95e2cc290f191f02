/*
 * Static helpers that write optional JSON fragments, close streams quietly, and check digit and
 * IPv4 strings. The class also holds an instance stopwatch that adds up elapsed time across
 * start/stop pairs.
 */
package com.dalvolin.gamemaster;

import android.os.SystemClock;
import android.util.JsonWriter;

import com.dalvolin.accel.model.VersionInfo;
import com.dalvolin.core.util.IoUtils;

import java.io.Closeable;
import java.io.IOException;

class CommonUtils {

    private long startTime;
    private boolean running;
    /**
     * Milliseconds summed over completed start/stop intervals; a running interval is added only
     * when stop is called.
     */
    private long totalTime;

    CommonUtils() {
    }

    static void writeVersionInfo(JsonWriter writer, String name, VersionInfo deviceInfo)
            throws IOException {
        // A null deviceInfo writes nothing, not even the name, so the key is absent from the
        // object.
        if (deviceInfo != null) {
            writer.name(name);
            writer.beginObject();
            IoUtils.writeValue(writer, "number", deviceInfo.number);
            IoUtils.writeValue(writer, "channel", deviceInfo.channel);
            IoUtils.writeValue(writer, "osVersion", deviceInfo.osVersion);
            IoUtils.writeValue(writer, "androidVersion",
                    deviceInfo.androidVersion);
            writer.endObject();
        }
    }

    static void writeIdObject(JsonWriter writer, String objectName, String id)
            throws IOException {
        // A null id leaves the whole named object out.
        if (id != null) {
            writer.name(objectName);
            writer.beginObject();
            writer.name("id").value(id);
            writer.endObject();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // Close failures are printed and swallowed, so they never reach the caller.
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts only ASCII digits: "007" passes, while "-1", "" and null fail. There is no length
     * limit.
     */
    public static boolean isNumeric(String str) {
        if (str == null) {
            return false;
        }
        int len = str.length();
        if (len == 0) {
            return false;
        }
        for (int i = 0; i < len; ++i) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    public static boolean isIpv4(String str) {
        if (str == null) {
            return false;
        }
        final int len = str.length();
        if (len < 7) {
            return false;
        }
        int index = 0;
        // Each pass parses one segment, beginning at index.
        for (int dotTime = 0; dotTime < 4; ++dotTime) {
            if (index >= len) {
                return false;
            }
            int lineIndex = index;
            // 段结束位置：点的位置，或者字符串末尾
            int dotIndex = len;
            int value = 0;
            while (lineIndex < len) {
                char c = str.charAt(lineIndex);
                if (c == '.') {
                    // An empty segment fails, for example "1..2.3".
                    if (lineIndex == index) {
                        return false;
                    }
                    dotIndex = lineIndex;
                    break;
                } else if (c >= '0' && c <= '9') {
                    value = value * 10 + (c - '0');
                    // The value is checked after every digit, so "256" fails at once. Leading
                    // zeros are accepted, so "001" counts as 1.
                    if (value > 255) {
                        return false;
                    }
                } else {
                    return false;
                }
                ++lineIndex;
            }
            // The last segment finds no dot, so dotIndex stays len and index becomes len + 1.
            index = dotIndex + 1;
        }
        // Extra segments fail here. For "1.2.3.4.5" (length 9), the fourth segment ends at a dot,
        // index is 8, and 8 != 10. A trailing dot in "1.2.3.4." also leaves index 8, which is not
        // 9.
        return index == len + 1;
    }

    /**
     * Calling start while already running keeps the original start time.
     */
    public synchronized void start() {
        if (!running) {
            running = true;
            startTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Calling stop while not running changes nothing.
     */
    public synchronized void stop() {
        if (running) {
            running = false;
            totalTime += SystemClock.elapsedRealtime() - startTime;
        }
    }

}
