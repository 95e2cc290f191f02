/*
 * Base for report requests that passes the client and tag on to RetryRequestTask, with a fixed
 * argument of 1.
 */
package com.dalvolin.gamemaster;

/**
 * HTTP REPORT请求
 */
abstract class ReportRequest extends RetryRequestTask {

    public ReportRequest(ReportHandler client, String tag) {
        super(client, tag, 1);
    }

}
