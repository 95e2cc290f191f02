/*
 * Implementations add fields to a JSON object that JsonSerializer.toJsonBytes opens before the
 * call and closes after it.
 */
package com.dalvolin.gamemaster;

import android.util.JsonWriter;

import java.io.IOException;

/**
 * 向JSON对象写入上报内容。
 */
interface JsonBodyWriter {

    void writeTo(JsonWriter jsonWriter) throws IOException;

}
