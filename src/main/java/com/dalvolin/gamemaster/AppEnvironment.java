/*
 * Gives the reporting layer an Android context, an app key and encoders. Each encode call is
 * delegated to the shared JsonSerializer instance, and posted tasks run through MainHandler. The
 * context and app id are fixed at construction and returned unchanged.
 */
package com.dalvolin.gamemaster;

import android.content.Context;

import com.dalvolin.accel.model.AccelRecord;
import com.dalvolin.accel.model.ReportContext;
import com.dalvolin.accel.model.ReportHeader;
import com.dalvolin.accel.model.SessionInfo;
import com.dalvolin.accel.model.Task;

/**
 * 上报所需的运行环境。
 */
final class AppEnvironment implements ReportContext {
    private final Context context;
    private final String appId;

    /**
     * 构造函数。
     *
     * @param context 当前上下文。
     * @param appId   应用id。
     */
    public AppEnvironment(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public final void post(Runnable task) {
        // Runs the task later through MainHandler instead of on the calling thread.
        MainHandler.getInstance().post(task);
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    public final byte[] encodeSession(SessionInfo info) {
        // The serializer returns null when writing the JSON fails, so each encode method here can
        // return null.
        return JsonSerializer.INSTANCE.encodeSession(info);
    }

    @Override
    public final byte[] encodeAccel(AccelRecord info) {
        return JsonSerializer.INSTANCE.encodeAccel(info);
    }

    @Override
    public final byte[] encodeReport(ReportHeader info) {
        return JsonSerializer.INSTANCE.encodeReport(info);
    }

    @Override
    public final byte[] encodeLaunch(Task info) {
        return JsonSerializer.INSTANCE.encodeLaunch(info);
    }

    @Override
    public final byte[] encodeList(Iterable list) {
        return JsonSerializer.INSTANCE.encodeList(list);
    }

    @Override
    public final String getAppKey() {
        return this.appId;
    }
}
