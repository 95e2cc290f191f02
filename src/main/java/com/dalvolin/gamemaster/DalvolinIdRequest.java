/*
 * A report request that posts the encoded ReportHeader to the id endpoint and handles the reply
 * according to its status code.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.accel.model.ReportHeader;
import com.dalvolin.core.Logger;
import com.dalvolin.core.net.HttpResponse;
import com.dalvolin.net.IdValidator;

/**
 * 上报设备信息，从响应中取得新的SubaoId。
 */
final class DalvolinIdRequest extends ReportRequest {
    private final ReportHandler client;
    private final ReportHeader header;

    public DalvolinIdRequest(ReportHandler client, ReportHeader header) {
        super(client, "Id");
        this.client = client;
        this.header = header;
    }

    @Override
    protected final void onResponse(HttpResponse result) {
        // A 201 reply carries the new id: it is parsed and logged, and it is posted through the
        // encoder only if IdValidator accepts it. A 500 reply triggers retry(), and any other code
        // is dropped without action.
        switch (result.code) {
            case 201:
                String dalvolinId = ReportHandler.parseSessionId(result.body);
                Logger.debug("DalvolinMessage", "Response of 'id': dalvolinId=" + dalvolinId);
                if (IdValidator.isValid(dalvolinId)) {
                    client.encoder.post(new DalvolinIdNotifier(this, dalvolinId));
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
        return "/v1/report/client/android/id";
    }

    @Override
    protected final byte[] getBody() {
        return client.encoder.encodeReport(header);
    }
}
