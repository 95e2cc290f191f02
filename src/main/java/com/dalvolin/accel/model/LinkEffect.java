/*
 * Immutable direct and proxy delay figures plus a duration, built by LinkInfo's effect parser;
 * either figure may be null.
 */
package com.dalvolin.accel.model;

public final class LinkEffect {

    public final DelayQuality direct;
    public final DelayQuality proxy;
    public final int duration;

    public LinkEffect(DelayQuality direct, DelayQuality proxy, int duration) {
        this.direct = direct;
        this.proxy = proxy;
        this.duration = duration;
    }
}
