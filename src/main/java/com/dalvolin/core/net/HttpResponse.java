/*
 * Status code and complete response body of one finished HTTP exchange.
 */
package com.dalvolin.core.net;

/**
 * HTTP应答：状态码与应答体
 */
public final class HttpResponse {

    public final int code;
    public final byte[] body;

    public HttpResponse(int code, byte[] body) {
        this.code = code;
        this.body = body;
    }
}
