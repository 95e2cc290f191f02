/*
 * Static logging wrapper over android.util.Log that adds a process-wide minimum level on top of
 * Log.isLoggable. Every method checks isLoggable, so a message is written only when its level
 * reaches the configured level and the platform also allows the tag at that level.
 */
package com.dalvolin.core;

import android.util.Log;

/**
 * 日志工具类
 */
public final class Logger {

    /**
     * Defaults to DEBUG, so VERBOSE messages are dropped until setLevel lowers it.
     */
    private static int level = Log.DEBUG;

    public static int getLevel() {
        return level;
    }

    public static void setLevel(int level) {
        Logger.level = level;
    }

    private static void print(String tag, int level, String message) {
        if (isLoggable(tag, level)) {
            Log.println(level, tag, message);
        }
    }

    /**
     * 打印DEBUG日志
     *
     * @param tag     TAG
     * @param message 日志消息
     */
    public static void debug(String tag, String message) {
        print(tag, Log.DEBUG, message);
    }

    /**
     * 打印附带异常的WARN日志
     *
     * @param tag     TAG
     * @param message 日志消息
     * @param t       异常
     */
    public static void warnWithThrowable(String tag, String message, Throwable t) {
        // Checked here directly because the variant that takes a Throwable calls Log.w instead of
        // going through print.
        if (isLoggable(tag, Log.WARN)) {
            Log.w(tag, message, t);
        }
    }

    /**
     * 是否可以打印DEBUG日志
     *
     * @return `true`如果可以打印`Log.DEBUG`级别的日志
     */
    public static boolean isDebugLoggable(String tag) {
        return isLoggable(tag, Log.DEBUG);
    }

    /**
     * 根据传入级别返回是否能打印
     *
     * @return :是否能打印这个标签
     */
    public static boolean isLoggable(String tag, int level) {
        // Both checks must pass; with the level set to WARN, an INFO call fails the first check
        // whatever the tag's system setting is.
        return level >= Logger.level && Log.isLoggable(tag, level);
    }

    /**
     * 打印INFO日志
     */
    public static void info(String tag, String message) {
        print(tag, Log.INFO, message);
    }

    /**
     * 打印WARN日志
     */
    public static void warn(String tag, String message) {
        print(tag, Log.WARN, message);
    }

    /**
     * 打印ERROR日志
     */
    public static void error(String tag, String message) {
        print(tag, Log.ERROR, message);
    }

}
