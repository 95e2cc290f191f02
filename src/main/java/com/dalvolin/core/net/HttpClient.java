/*
 * Performs blocking HTTP exchanges over HttpURLConnection. openConnection prepares a connection
 * with this client's timeouts, method and content type, and addToken can then add an Authorization
 * header. requestWithBody sends an optional body and reads the whole response into an
 * HttpResponse. It disconnects the connection when the exchange ends, so each connection serves
 * one request.
 */
package com.dalvolin.core.net;

import com.dalvolin.core.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 基于HttpURLConnection的HTTP客户端
 */
public final class HttpClient {

    /**
     * Timeouts in milliseconds, applied to every connection this client opens.
     */
    private final int connectTimeout;
    private final int readTimeout;

    public HttpClient(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public final HttpURLConnection openConnection(URL url, HttpMethod method, String contentType) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setRequestMethod(method.name());
        conn.setRequestProperty("Content-Type", contentType);
        return conn;
    }

    public final HttpResponse get(URL url, String contentType) throws IOException {
        return request(openConnection(url, HttpMethod.GET, contentType));
    }

    /**
     * Call this before the request is sent, because headers cannot be changed once the connection
     * is connected. A null token leaves the connection without an Authorization header.
     */
    public static void addToken(HttpURLConnection conn, String token) {
        if (token != null) {
            conn.setRequestProperty("Authorization", token);
        }
    }

    /**
     * 不带请求体
     */
    public static HttpResponse request(HttpURLConnection conn) throws IOException {
        return requestWithBody(conn, null);
    }

    /**
     * body为null时不发送请求体
     */
    public static HttpResponse requestWithBody(HttpURLConnection conn, byte[] body) throws IOException {
        try {
            if (body != null) {
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    IoUtils.close(out);
                }
            }
            int code = conn.getResponseCode();
            // Status codes of 400 and above read from the error stream, which may be null, and
            // then the body stays empty. For example, a 404 with no error body yields code 404 and
            // a zero-length body.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        data.write(buffer, 0, n);
                    }
                } finally {
                    IoUtils.close(in);
                }
            }
            return new HttpResponse(code, data.toByteArray());
        } finally {
            conn.disconnect();
        }
    }
}
