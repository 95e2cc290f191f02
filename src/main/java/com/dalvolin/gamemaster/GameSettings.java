/*
 * Keeps the start time, auto-start value and start report day in one process-wide instance, which
 * loads them from a JSON config file in the data directory when created. Each setter saves by
 * queuing a SettingsSaveTask on AsyncTask's serial executor, and does so only when the value
 * changes.
 */
package com.dalvolin.gamemaster;

import android.os.AsyncTask;
import android.util.JsonReader;

import java.io.FileReader;

/**
 * 游戏独立的设置信息
 */
final class GameSettings {

    /**
     * Built at class initialisation, which reads the config file through
     * GameMasterUtils.getDataFile and so depends on initDirs having run.
     */
    private static final GameSettings instance = new GameSettings();
    long startTime;
    long autoStart;
    int startReportDay;

    private GameSettings() {
        startTime = 0;
        autoStart = 0;
        startReportDay = 0;
        load();
    }

    public static GameSettings getInstance() {
        return instance;
    }

    /**
     * A missing file, malformed JSON or wrong value type is swallowed, keeping the defaults or the
     * values read so far. Unknown keys are skipped.
     */
    private void load() {
        JsonReader reader = null;
        try {
            reader = new JsonReader(new FileReader(GameMasterUtils.getDataFile("config.dalvolin")));
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("stt".equals(name)) {
                    startTime = reader.nextLong();
                } else if ("auto_start".equals(name)) {
                    autoStart = reader.nextLong();
                } else if ("drsm".equals(name)) {
                    startReportDay = reader.nextInt();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (Exception ignored) {
        } finally {
            CommonUtils.closeQuietly(reader);
        }
    }

    private void scheduleSave() {
        AsyncTask.SERIAL_EXECUTOR.execute(new SettingsSaveTask(this));
    }

    public final void setStartReportDay(int day) {
        if (startReportDay != day) {
            startReportDay = day;
            scheduleSave();
        }
    }

    public final void setStartTime(long time) {
        // Only moves forward: 100 after 200 is ignored, while 300 replaces it and triggers a save.
        if (time > startTime) {
            startTime = time;
            scheduleSave();
        }
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setAutoStart(long time) {
        if (autoStart != time) {
            autoStart = time;
            scheduleSave();
        }
    }

    public final long getAutoStart() {
        return autoStart;
    }

    public final int getStartReportDay() {
        return startReportDay;
    }
}
