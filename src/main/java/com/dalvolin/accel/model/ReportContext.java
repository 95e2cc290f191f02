/*
 * Extends the encoders with the Android Context, a way to post Runnables, and the application key.
 */
package com.dalvolin.accel.model;

import android.content.Context;

/**
 * 上报事件的上下文
 */
public interface ReportContext extends Encoder {

    Context getContext();

    void post(Runnable runnable);

    /**
     * 获取应用Key
     *
     * @return : key
     */
    String getAppKey();

}
