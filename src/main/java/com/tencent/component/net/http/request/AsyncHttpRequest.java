/*
 * Base for the requests HttpTemplate runs: a URL, a sequence number, and a timeout in
 * milliseconds, 30000 by default, used for both connecting and each read.
 */
package com.tencent.component.net.http.request;

public abstract class AsyncHttpRequest {
    private int mSeqNo;
    private int mTimeout = 30000;
    private String mUrl;

    public int getSeqNo() {
        return mSeqNo;
    }

    public void setSeqNo(int seqNo) {
        mSeqNo = seqNo;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
