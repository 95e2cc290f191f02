/*
 * Copies the timestamp, picture URL and jump URL of a start-page answer into final fields; the
 * answer passed in must not be null.
 */
package com.tencent.qqgamemi.data;

import RalvoMex.TBodyQmiStartRsp;

/**
 * 启动页实体
 */
public class StartItem {
    public final int timestamp;
    public final String picUrl;
    public final String jumpUrl;

    public StartItem(TBodyQmiStartRsp rsp) {
        timestamp = rsp.timestamp;
        picUrl = rsp.picUrl;
        jumpUrl = rsp.jumpUrl;
    }
}
