/*
 * Supplies the production configuration URL over HTTPS, where port -1 selects the scheme's default
 * port.
 */
package com.dalvolin.net;

import java.net.MalformedURLException;
import java.net.URL;

final class ProductionUrlProvider extends UrlProvider {

    @Override
    protected final URL createUrl() throws MalformedURLException {
        return new URL("https", "config.example", -1, "/api/v1/client/config/sdk_udp");
    }

}
