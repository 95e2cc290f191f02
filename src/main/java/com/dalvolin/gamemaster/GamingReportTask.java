/*
 * Reports that a game started. When the server answers 201 with a session id, it records that id
 * for the uid and starts a heartbeat chain for it. The id is read from the nested id object of the
 * reply by ReportHandler.parseSessionId.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.core.Logger;
import com.dalvolin.accel.model.AccelRecord;
import com.dalvolin.core.net.HttpResponse;

/**
 * 上报Gaming消息，成功获得会话id后开始发送心跳
 */
final class GamingReportTask extends ReportRequest {

    private ReportHandler handler;
    private final int uid;
    private final AccelRecord gamingInfo;

    public GamingReportTask(ReportHandler handler, int uid, AccelRecord gamingInfo) {
        super(handler, "Gaming");
        this.handler = handler;
        this.uid = uid;
        this.gamingInfo = gamingInfo;
        Logger.debug("DalvolinMessage", "Gaming message, uid=" + uid);
    }

    @Override
    protected final void onResponse(HttpResponse response) {
        switch (response.code) {
            case 201:
                // A null id, from an empty or unparsable body, stores no session and starts no
                // heartbeat.
                String sessionId = ReportHandler.parseSessionId(response.body);
                if (sessionId != null) {
                    Logger.debug("DalvolinMessage", "SessionId: " + sessionId);
                    // The heartbeat is posted only when the store accepts the id; otherwise the
                    // existing entry, and any heartbeat tied to it, stay as they are.
                    if (handler.sessionStore.putIfAbsent(uid, sessionId)) {
                        handler.post(new HeartbeatTask(handler, uid, sessionId));
                    }
                }
                break;
            // Server errors retry. Other codes, including 200 even with an id in the body, end the
            // task without storing a session.
            case 500:
                retry();
                break;
            default:
                break;
        }
    }

    @Override
    protected final String getPath() {
        return "/v1/report/client/gaming";
    }

    @Override
    protected final byte[] getBody() {
        return handler.encoder.encodeAccel(gamingInfo);
    }
}
