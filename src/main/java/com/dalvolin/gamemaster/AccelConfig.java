/*
 * Holds a cached set of seven integer tuning values, read from and written back to JSON. One
 * constructor reads a full cache record, an object with "cache_tag" and a "content" object. The
 * other takes a tag plus bytes that hold only the content object. Both parse the content with
 * readValues, which demands every key in ITEMS. writeTo emits the same record shape the first
 * constructor reads, so a written record loads back unchanged. Values are kept in ITEMS order, and
 * asIterable pairs each one with its key's numeric id.
 */
package com.dalvolin.gamemaster;

import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.util.Pair;

import com.dalvolin.net.CacheData;
import com.dalvolin.core.util.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

final class AccelConfig implements CacheData {

    private final String cacheTag;
    /**
     * Index i holds the value for ITEMS[i]. The field is package-visible so AccelConfigIterator
     * can read it directly.
     */
    final int[] values;

    /**
     * 构造函数
     *
     * @param input   读取Json文本流
     * @throws IOException 读取Json文本流
     */
    AccelConfig(InputStream input) throws IOException {
        super();
        String tag = null;
        int[] array = null;
        // InputStreamReader without a charset decodes with the platform default charset.
        JsonReader reader = new JsonReader(new InputStreamReader(input));
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if ("cache_tag".equals(key)) {
                    tag = reader.nextString();
                } else if ("content".equals(key)) {
                    array = readValues(reader);
                } else {
                    // Unknown top-level keys are skipped, so extra fields in a record do not fail
                    // the parse.
                    reader.skipValue();
                }
            }
            reader.endObject();
        } finally {
            // Closing the JsonReader also closes the caller's input stream.
            IoUtils.close(reader);
        }
        // A record without "cache_tag" or without "content" is rejected. If a key repeats, its
        // last occurrence wins.
        if (tag == null || array == null) {
            throw new IOException("Invalid input");
        }
        this.cacheTag = tag;
        this.values = array;
    }

    /**
     * 构造函数
     *
     * @param tag  对换后的数据关联的tag
     * @param data 数据本身
     * @throws IOException 读取Json文本流
     */
    AccelConfig(String tag, byte[] data) throws IOException {
        super();
        // An empty tag, or null or empty data, is rejected before any parsing.
        if (TextUtils.isEmpty(tag) || data == null || data.length == 0) {
            throw new IOException("Invalid input");
        }
        this.cacheTag = tag;
        JsonReader reader = new JsonReader(new InputStreamReader(new ByteArrayInputStream(data)));
        try {
            // Here data must be the bare content object, not a full record with "cache_tag".
            this.values = readValues(reader);
        } finally {
            IoUtils.close(reader);
        }
    }

    /**
     * The array order fixes each value's index in values and its bit in readValues' mask. A new
     * entry must then be present in every stored record, or parsing fails.
     */
    static final ConfigKey[] ITEMS = {
            new ConfigKey("echo_measure_time", 101),
            new ConfigKey("direct_threshold", 102),
            new ConfigKey("proxy_threshold", 103),
            new ConfigKey("recommendation_accel_average_3g", 104),
            new ConfigKey("recommendation_accel_average_4g", 105),
            new ConfigKey("recommendation_accel_average_wifi", 106),
            new ConfigKey("recommendation_accel_sd", 107),
    };

    private static void writeValues(JsonWriter writer, int[] values) throws IOException {
        writer.beginObject();
        // Expects values to have at least ITEMS.length entries, in ITEMS order.
        for (int index = 0, count = ITEMS.length; index < count; index++) {
            writer.name(ITEMS[index].name).value(values[index]);
        }
        writer.endObject();
    }

    private static int[] readValues(JsonReader reader) throws IOException {
        int[] array = new int[ITEMS.length];
        reader.beginObject();
        // Bit i is set once ITEMS[i] has been read. With seven items the complete mask is (1 << 7)
        // - 1 = 127.
        int filledFlags = 0;
        while (reader.hasNext()) {
            String name = reader.nextName();
            boolean matched = false;
            for (int index = 0, count = ITEMS.length; index < count; index++) {
                if (ITEMS[index].name.equals(name)) {
                    // A repeated key sets the same bit again and overwrites the earlier value.
                    filledFlags |= (1 << index);
                    // Throws if the JSON value cannot be read as an int, for example a non-numeric
                    // string.
                    array[index] = reader.nextInt();
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                reader.skipValue();
            }
        }
        reader.endObject();
        // For example, if "proxy_threshold" (index 2) is missing, the mask is 127 - 4 = 123, and
        // an IOException follows.
        if (filledFlags != ((1 << ITEMS.length) - 1)) {
            throw new IOException("Invalid input");
        }
        return array;
    }

    /**
     * 获取标签字串
     */
    @Override
    public final String getTag() {
        return this.cacheTag;
    }

    /**
     * 将数据写到输出流
     *
     * @param outputStream 输出流
     * @throws IOException 写数据错误
     */
    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        // Closing the writer also closes the caller's output stream.
        JsonWriter writer = new JsonWriter(new OutputStreamWriter(outputStream));
        try {
            writer.beginObject();
            writer.name("cache_tag").value(cacheTag);
            writer.name("content");
            writeValues(writer, values);
            writer.endObject();
        } finally {
            IoUtils.close(writer);
        }
    }

    /**
     * 获取到一个Iterable对象，用于对象数据用一个for循环遍历
     *
     * @return Iterable<Pair<Integer, Integer>>
     */
    public final Iterable<Pair<Integer, Integer>> asIterable() {
        // Each call returns a new iterable over this config's values.
        return new AccelConfigIterable(this);
    }

    @Override
    public final String toString() {
        // Serializes through writeTo into memory. Any IOException falls back to the default Object
        // text.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(512);
        try {
            writeTo(bos);
            return bos.toString();
        } catch (IOException e) {
            return super.toString();
        } finally {
            IoUtils.close(bos);
        }
    }

}
