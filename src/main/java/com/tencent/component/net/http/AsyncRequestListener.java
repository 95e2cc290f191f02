package com.tencent.component.net.http;

import com.tencent.component.net.http.request.AsyncHttpRequest;

/**
 * Told of each stage of a request that HttpTemplate runs; called on its worker thread.
 */
public interface AsyncRequestListener {
    void onRequestEnqueque(AsyncHttpRequest request);

    void onRequestStart(AsyncHttpRequest request);

    void onRequestTimeout(AsyncHttpRequest request);

    void onRequestSuccess(AsyncHttpRequest request, AsyncHttpResult response);

    void onRequestFailed(AsyncHttpRequest request, AsyncHttpResult response);

    void onRequestCanceled(AsyncHttpRequest request);
}
