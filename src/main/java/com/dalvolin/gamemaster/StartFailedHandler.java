/*
 * Runs after a response with an invalid id: it clears the stored id, rebuilds app info from the
 * client encoder's context and app key, and posts a new DalvolinIdRequest through the client.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.accel.model.ReportHeader;
import com.dalvolin.net.IdValidator;

/**
 * 未获得有效SubaoId时执行：清除SubaoId，并立即重新发起{@link DalvolinIdRequest}。
 */
final class StartFailedHandler implements Runnable {

    private StartReport startReport;

    StartFailedHandler(StartReport startReport) {
        this.startReport = startReport;
    }

    @Override
    public final void run() {
        IdValidator.getInstance().setDalvolinId(null);
        ReportHeader appInfo = GameMasterUtils.createAppInfo(this.startReport.client.encoder.getContext(),
                this.startReport.client.encoder.getAppKey());
        this.startReport.client.post(new DalvolinIdRequest(this.startReport.client, appInfo));
    }
}
