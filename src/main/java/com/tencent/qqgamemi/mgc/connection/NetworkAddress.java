package com.tencent.qqgamemi.mgc.connection;

import java.util.List;

/**
 * One server address. serialString() gives "ip:port", which fromString reads back.
 */
public class NetworkAddress {
    public String ipAddr;
    public int port;

    public NetworkAddress() {
    }

    public NetworkAddress(String ipAddr, int port) {
        this.ipAddr = ipAddr;
        this.port = port;
    }

    /**
     * Fills ips and ports, which must be at least as long as the list, by index.
     */
    public static void split(List<NetworkAddress> list, String[] ips, int[] ports) {
        for (int i = 0; i < list.size(); i++) {
            ips[i] = list.get(i).ipAddr;
            ports[i] = list.get(i).port;
        }
    }

    /**
     * null for a string that is not "ip:port" with a port number.
     */
    public static NetworkAddress fromString(String str) {
        int colon = str == null ? -1 : str.lastIndexOf(':');
        if (colon <= 0) {
            return null;
        }
        try {
            return new NetworkAddress(str.substring(0, colon), Integer.parseInt(str.substring(colon + 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public String serialString() {
        return ipAddr + ":" + port;
    }

    @Override
    public String toString() {
        return serialString();
    }
}
