/*
 * HTTP verbs. Their constant names are passed to HttpURLConnection as the request method string.
 */
package com.dalvolin.core.net;

public enum HttpMethod {
    GET, POST, PUT, DELETE
}
