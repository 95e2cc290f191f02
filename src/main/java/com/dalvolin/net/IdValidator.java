/*
 * Holds one process-wide ID, loaded from private preferences by init and written back by
 * setDalvolinId. Before init, getId returns null and setDalvolinId changes only the in-memory
 * value, because there are no preferences to write to yet.
 */
package com.dalvolin.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 保存并校验服务器分配的ID
 */
public final class IdValidator {

    private static final IdValidator instance = new IdValidator();

    private SharedPreferences preferences;
    /**
     * Volatile, so a value set on one thread is seen by getId on another.
     */
    private volatile String id;

    public static IdValidator getInstance() {
        return instance;
    }

    /**
     * 读取已保存的ID
     */
    public final void init(Context context) {
        preferences = context.getSharedPreferences("dalvolin_id", Context.MODE_PRIVATE);
        id = preferences.getString("id", null);
    }

    public final String getId() {
        return id;
    }

    /**
     * 保存ID，null表示清除
     */
    public final void setDalvolinId(String dalvolinId) {
        id = dalvolinId;
        if (preferences != null) {
            // apply writes in the background, and putString with null removes the key.
            preferences.edit().putString("id", dalvolinId).apply();
        }
    }

    public static boolean isValid(String id) {
        // Both null and "" are invalid, while any other string, even whitespace, counts as valid.
        return !TextUtils.isEmpty(id);
    }
}
