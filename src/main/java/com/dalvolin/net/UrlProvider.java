/*
 * Lazily builds its URL on the first getUrl call and returns that same instance afterwards, with
 * synchronized access so concurrent callers share it.
 */
package com.dalvolin.net;

import java.net.MalformedURLException;
import java.net.URL;

abstract class UrlProvider {
    private URL url;

    protected abstract URL createUrl() throws MalformedURLException;

    public synchronized final URL getUrl() throws MalformedURLException {
        if (url == null) {
            url = createUrl();
        }
        return url;
    }
}
