/*
 * Sends a batch of link messages as one report, with the body encoded from the list when it is
 * requested. Only a 500 response schedules a retry; any other code ends the request.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.core.net.HttpResponse;

import java.util.List;

/**
 * 上报缓存的LINK消息。
 */
final class LinksReport extends ReportRequest {

    private ReportHandler client;
    private final List links;

    public LinksReport(ReportHandler client, List links) {
        super(client, "Links");
        this.client = client;
        this.links = links;
    }

    @Override
    protected final void onResponse(HttpResponse result) {
        switch (result.code) {
            case 500:
                retry();
                break;
        }
    }

    @Override
    protected final String getPath() {
        return "/v1/report/client/gaming/links";
    }

    @Override
    protected final byte[] getBody() {
        // The encoder may return null when writing the JSON fails.
        return client.encoder.encodeList(links);
    }
}
