/*
 * Builds http URLs for report paths against a configurable host on a fixed port, and can swap the
 * host for one of its resolved addresses. The chosen address is cached until setHost changes the
 * host. Every method is synchronized.
 */
package com.dalvolin.gamemaster;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;

/**
 * 构造上报地址。
 */
final class ReportUrlBuilder {
    private String resolvedIp;
    private String host;

    public ReportUrlBuilder(String host) {
        if (host == null) {
            // A null host falls back to the default.
            host = "node.example"; /* 省略时使用默认地址 */
        }
        this.host = host;
    }

    public synchronized final URL buildUrl(String path, boolean resolveHost) throws IOException {
        String domain;
        if (resolveHost) {
            if (this.resolvedIp == null) {
                try {
                    InetAddress[] addresses = InetAddress.getAllByName(this.host);
                    // No addresses gives a null URL instead of an exception.
                    if (addresses == null || addresses.length <= 0) {
                        return null;
                    }
                    // Picks an address by the current time modulo the count; with 2 addresses, an
                    // even millisecond value picks the first.
                    this.resolvedIp =
                            addresses[Math.abs((int) System.currentTimeMillis()) % addresses.length].getHostAddress();
                } catch (RuntimeException e) {
                    // Only runtime failures are wrapped here; an UnknownHostException from the
                    // lookup passes through, since it is already an IOException.
                    throw new IOException("DNS failed");
                }
            }
            domain = this.resolvedIp;
        } else {
            domain = this.host;
        }
        return new URL("http", domain, 501, path);
    }

    public final synchronized void setHost(String host) {
        this.host = host;
        // Clearing the cached address forces a fresh lookup on the next resolving call.
        this.resolvedIp = null;
    }
}
