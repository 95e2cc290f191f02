/*
 * Detects the main thread by comparing the calling thread's Looper with the main Looper; a thread
 * without a Looper gives false.
 */
package com.dalvolin.core.util;

import android.os.Looper;

/**
 * 线程工具类
 */
public final class ThreadUtils {

    /**
     * 当前线程是否是主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
