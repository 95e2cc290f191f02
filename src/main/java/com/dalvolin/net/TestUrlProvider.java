/*
 * Supplies the test configuration URL over plain HTTP to a fixed host and port.
 */
package com.dalvolin.net;

import java.net.MalformedURLException;
import java.net.URL;

final class TestUrlProvider extends UrlProvider {

    @Override
    protected final URL createUrl() throws MalformedURLException {
        return new URL("http", "203.0.113.10", 2200, "/api/v1/client/config/sdk_udp");
    }

}
