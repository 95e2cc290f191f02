/*
 * Holds no state; its constructor takes a NetworkMonitor and does nothing with it.
 */
package com.dalvolin.gamemaster;

final class PlaceholderHolder {
    public PlaceholderHolder(NetworkMonitor monitor) {
    }
}
