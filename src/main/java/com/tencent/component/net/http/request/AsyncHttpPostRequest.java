/*
 * A request with an optional body entity; HttpTemplate sends a POST only when the entity is
 * non-null.
 */
package com.tencent.component.net.http.request;

import org.apache.http.HttpEntity;

public class AsyncHttpPostRequest extends AsyncHttpRequest {
    private HttpEntity mHttpEntity;

    public HttpEntity getHttpEntity() {
        return mHttpEntity;
    }

    public void setHttpEntity(HttpEntity httpEntity) {
        mHttpEntity = httpEntity;
    }
}
