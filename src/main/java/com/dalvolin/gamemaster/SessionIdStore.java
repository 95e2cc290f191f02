/*
 * Maps uids to session id strings in a SparseArray guarded by locking on that array, so lookups,
 * inserts and removals from different threads do not interleave.
 */
package com.dalvolin.gamemaster;

import android.util.SparseArray;

import com.dalvolin.accel.model.UidMapper;

/**
 * 线程安全的uid到会话id的映射表。
 */
final class SessionIdStore implements UidMapper {

    private final SparseArray values;

    SessionIdStore() {
        this.values = new SparseArray(4);
    }

    SessionIdStore(byte b) {
        this();
    }

    @Override
    public final String getSessionId(int uid) {
        String result;
        synchronized (this.values) {
            result = (String) this.values.get(uid);
        }
        return result;
    }

    /**
     * Keeps the first id stored for a uid and returns false for later ones; a stored null counts
     * as absent and can be overwritten.
     */
    public final boolean putIfAbsent(int uid, String sessionId) {
        boolean result;
        synchronized (this.values) {
            if (this.values.get(uid) == null) {
                this.values.put(uid, sessionId);
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Reads and removes the id in one locked step, so only one caller receives it; returns null
     * when none is stored.
     */
    public final String take(int uid) {
        String result;
        synchronized (this.values) {
            result = (String) this.values.get(uid);
            if (result != null) {
                this.values.remove(uid);
            }
        }
        return result;
    }
}
