/*
 * Sends the start report and reads an id from a 201 response. A valid id records today's day
 * number in GameSettings and goes to StartSuccessNotifier through the encoder's post. An invalid
 * id posts StartFailedHandler, which asks for a new id. A 500 response retries, and any other code
 * is ignored.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.core.Logger;
import com.dalvolin.core.net.HttpResponse;
import com.dalvolin.accel.model.Task;
import com.dalvolin.net.IdValidator;
import com.dalvolin.core.util.IoUtils;

/**
 * 上报启动信息，并从响应中取得SubaoId。
 */
final class StartReport extends ReportRequest {
    /**
     * StartFailedHandler reads this field to reach the client's encoder and to post a new request.
     */
    final ReportHandler client;
    private final Task startInfo;

    public StartReport(ReportHandler client, Task startInfo) {
        super(client, "Start");
        this.client = client;
        this.startInfo = startInfo;
    }

    @Override
    protected final void onResponse(HttpResponse result) {
        switch (result.code) {
            case 201:
                String dalvolinId = ReportHandler.parseSessionId(result.body);
                if (IdValidator.isValid(dalvolinId)) {
                    Logger.debug("DalvolinMessage", "Response of 'start': dalvolinId=" + dalvolinId);
                    // The day is stored only after the id has passed validation.
                    GameSettings.getInstance().setStartReportDay(IoUtils.getDayNumber());
                    client.encoder.post(new StartSuccessNotifier(this, dalvolinId));
                } else {
                    Logger.debug("DalvolinMessage", "Response of 'start', dalvolinId is invalid");
                    client.encoder.post(new StartFailedHandler(this));
                }
                break;
            case 500:
                retry();
                break;
            default:
        }
    }

    @Override
    protected final String getPath() {
        return "/v1/report/client/android/start";
    }

    @Override
    protected final byte[] getBody() {
        return client.encoder.encodeLaunch(startInfo);
    }
}
