/*
 * Receives listener events and turns each into work on the ReportHandler's background thread. Game
 * start, session, report-header, launch and message events become tasks posted to its queue. Game
 * stop is posted as a plain Runnable that calls back into the handler. A report-host change is
 * applied directly on the calling thread.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.accel.model.AccelRecord;
import com.dalvolin.accel.model.EventListener;
import com.dalvolin.accel.model.ReportContext;
import com.dalvolin.accel.model.ReportHeader;
import com.dalvolin.accel.model.SessionInfo;
import com.dalvolin.accel.model.Task;

import java.util.Objects;

final class GameMasterClient implements EventListener {

    private final ReportHandler handler;

    /**
     * @param reportHost - 上报服务器
     * @param context - 上报的上下文
     * @param token - Report使用的凭证
     */
    public GameMasterClient(String reportHost, ReportContext context, String token) {
        // The handler starts its own looper thread, so each client owns one background thread.
        this.handler = new ReportHandler(reportHost, context, token);
    }

    @Override
    public final void onGameStopped(final int uid) {
        // Wrapping the stop in a Runnable makes the session lookup run on the handler thread,
        // after any task posted earlier.
        handler.post(new Runnable() {
            @Override
            public void run() {
                handler.onGameStopped(uid);
            }
        });
    }

    @Override
    public final void onGameStarted(int uid, AccelRecord gamingInfo) {
        handler.post(new GamingReportTask(Objects.requireNonNull(handler), uid, gamingInfo));
    }

    @Override
    public final void onSession(SessionInfo sessionInfo) {
        handler.post(new EventReportTask(Objects.requireNonNull(handler), sessionInfo));
    }

    @Override
    public final void onReport(ReportHeader reportHeader) {
        handler.post(new DalvolinIdRequest(Objects.requireNonNull(handler), reportHeader));
    }

    @Override
    public final void onLaunch(Task task) {
        handler.post(new StartReport(Objects.requireNonNull(handler), task));
    }

    @Override
    public final void onReportHost(String host) {
        // Runs on the caller's thread rather than the queue. A task that has already built its URL
        // keeps it on later runs, because RequestTask caches the URL.
        handler.urlProvider.setHost(host);
    }

    @Override
    public final void onMessage(String msg) {
        handler.post(new LinkMessageHandler(Objects.requireNonNull(handler), msg));
    }
}
