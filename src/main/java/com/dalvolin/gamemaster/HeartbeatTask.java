/*
 * Keeps a game session alive by posting to the session's link path every 60 seconds, as long as
 * the session store still maps the uid to this task's session id. The same object reschedules
 * itself, and each run also flushes buffered link messages.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.core.Logger;
import com.dalvolin.core.net.HttpResponse;

/**
 * 空消息任务，用于保持会话不断开。
 */
final class HeartbeatTask extends RequestTask {

    private ReportHandler handler;
    private final int uid;
    private final String sessionId;

    public HeartbeatTask(ReportHandler handler, int uid, String sessionId) {
        super(handler, "Heartbeat");
        this.handler = handler;
        this.uid = uid;
        this.sessionId = sessionId;
    }

    private void scheduleNextBeat() {
        // 仅当会话仍有效时，持续发heartbeat
        if (shouldRun()) {
            scheduleRun(60000);
        }
    }

    @Override
    protected final void onResponse(HttpResponse response) {
        switch (response.code) {
            case 200:
            case 201:
                scheduleNextBeat();
                break;
        }
    }

    @Override
    protected final boolean shouldRun() {
        String sId = handler.sessionStore.getSessionId(uid);
        boolean result = sessionId.equals(sId);
        if (!result && Logger.isDebugLoggable("DalvolinMessage")) {
            Logger.debug("DalvolinMessage", String.format("[%s] invalid, donot send heart beat.", sessionId));
        }
        return result;
    }

    @Override
    protected final String getPath() {
        return "/v1/report/client/gaming/" + sessionId + "/link";
    }

    @Override
    protected final byte[] getBody() {
        return null;
    }

    /**
     * Network errors keep the beat going on the same schedule; response codes other than 200 and
     * 201, such as 500, end the chain.
     */
    @Override
    protected final void onError() {
        scheduleNextBeat();
    }

    @Override
    public final void run() {
        // Pending reports are flushed on every run, even when shouldRun made super.run skip the
        // request.
        super.run();
        handler.sendPendingReports();
    }
}
