package com.tencent.qqgamemi.log;

import android.util.Log;

/**
 * Logging on android.util.Log. An ALogger made with a module logs under the module's tag and
 * prefixes each line with its own tag, so the classes of one module share one log tag.
 */
public class ALog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static class ALogger {
        private final String mTag;
        private final String mPrefix;

        public ALogger(String tag) {
            mTag = tag;
            mPrefix = "";
        }

        public ALogger(String module, String tag) {
            mTag = module;
            mPrefix = "[" + tag + "] ";
        }

        public void v(String msg) {
            Log.v(mTag, mPrefix + msg);
        }

        public void d(String msg) {
            Log.d(mTag, mPrefix + msg);
        }

        public void i(String msg) {
            Log.i(mTag, mPrefix + msg);
        }

        public void w(String msg) {
            Log.w(mTag, mPrefix + msg);
        }

        public void e(String msg) {
            Log.e(mTag, mPrefix + msg);
        }
    }
}
