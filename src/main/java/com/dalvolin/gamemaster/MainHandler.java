/*
 * Holds one Handler created when the class loads. The no-argument Handler constructor binds it to
 * the loading thread's looper, and an error is logged if that thread is not the main thread.
 */
package com.dalvolin.gamemaster;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dalvolin.core.util.ThreadUtils;

final class MainHandler extends Handler {

    private static final MainHandler instance = new MainHandler();

    private MainHandler() {
        super();
        if (!ThreadUtils.isMainThread()) {
            Log.e("MainHandler", "MainHandler must be called in main thread");
        }
    }

    public static void init(Context context) {
    }

    public static MainHandler getInstance() {
        return instance;
    }
}
