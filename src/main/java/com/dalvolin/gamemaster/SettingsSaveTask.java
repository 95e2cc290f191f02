/*
 * Writes the three GameSettings fields as one JSON object to the config file, replacing its
 * contents and using the same keys GameSettings.load reads. Write failures are printed, not
 * rethrown.
 */
package com.dalvolin.gamemaster;

import android.util.JsonWriter;

import java.io.FileWriter;
import java.io.IOException;

final class SettingsSaveTask implements Runnable {

    private GameSettings settings;

    SettingsSaveTask(GameSettings settings) {
        this.settings = settings;
    }

    @Override
    public final void run() {
        JsonWriter writer = null;
        try {
            writer = new JsonWriter(new FileWriter(GameMasterUtils.getDataFile("config.dalvolin")));
            writer.beginObject();
            writer.name("auto_start").value(settings.autoStart);
            writer.name("stt").value(settings.startTime);
            writer.name("drsm").value(settings.startReportDay);
            writer.endObject();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            CommonUtils.closeQuietly(writer);
        }
    }
}
