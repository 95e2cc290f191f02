package com.dalvolin.gamemaster;

import android.util.SparseArray;

import com.dalvolin.accel.model.UidMapper;

/**
 * 线程安全的句柄到UID的映射表。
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
    public final String toUid(int socketHandle) {
        String result;
        synchronized (this.values) {
            result = (String) this.values.get(socketHandle);
        }
        return result;
    }

    public final boolean putIfAbsent(int socketHandle, String uid) {
        boolean result;
        synchronized (this.values) {
            if (this.values.get(socketHandle) == null) {
                this.values.put(socketHandle, uid);
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    public final String take(int socketHandle) {
        String result;
        synchronized (this.values) {
            result = (String) this.values.get(socketHandle);
            if (result != null) {
                this.values.remove(socketHandle);
            }
        }
        return result;
    }
}
