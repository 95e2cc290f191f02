/*
 * Immutable network type, detail text and quality, built by LinkInfo for both network and
 * qosEffect.
 */
package com.dalvolin.accel.model;

public final class NetworkInfo {

    public final NetworkType type;
    public final String detail;
    public final NetworkQuality quality;

    public NetworkInfo(NetworkType type, String detail, NetworkQuality quality) {
        this.type = type;
        this.detail = detail;
        this.quality = quality;
    }
}
