/*
 * Mutable holder for what StartVpnTask needs. It passes ports, node list, key, log level, network
 * type and extraData to init, and after a successful init it sends data dir, client version,
 * channel, Android version, game type and recommended port as native properties. Only extraData is
 * fixed at construction; the other fields come from setters and should be set before startVpn is
 * called.
 */
package com.dalvolin.vpn;

/**
 * vpn配置
 */
public final class VpnConfig {

    /**
     * Null data dir, channel or client version reaches native code as an empty byte array.
     */
    private String dataDir;

    /**
     * Used only when it is non-null and at least 8 characters long; a 7-character key skips init,
     * and startVpn returns false.
     */
    private String secretKey;

    private int port1;

    private String channel;

    private String clientVersion;

    /**
     * Set through setLockedGameType and sent as int property 14 after init succeeds.
     */
    private int gameType;

    /**
     * Must be non-null, or StartVpnTask skips init and reports false. It is encoded with the
     * platform default charset.
     */
    private String nodeList;

    private int androidVersion;

    private int port2;

    private int networkType;

    /**
     * Defaults to 1 when setLogLevel is never called.
     */
    private int logLevel = 1;

    /**
     * Public and final, unlike the other fields; when it is null, init receives an empty byte
     * array.
     */
    public final String extraData;

    /**
     * The default 222 reaches int property 19 after init unless setRecommendedPort replaces it.
     */
    private int recommendedPort = 222;

    public VpnConfig(String extraData) {
        this.extraData = extraData;
    }

    public final int getPort1() {
        return port1;
    }

    public final void setPort1(int port1) {
        this.port1 = 18800;
    }

    public final void setNodeList(String nodeList) {
        this.nodeList = nodeList;
    }

    public final int getPort2() {
        return port2;
    }

    public final void setPort2(int port2) {
        this.port2 = 18900;
    }

    public final void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public final String getSecretKey() {
        return secretKey;
    }

    public final void setLockedGameType(int gameType) {
        this.gameType = gameType;
    }

    public final void setDataDir(String dataDir) {
        this.dataDir = dataDir;
    }

    public final String getNodeList() {
        return nodeList;
    }

    public final void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public final void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public final String getDataDir() {
        return dataDir;
    }

    public final void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getClientVersion() {
        return clientVersion;
    }

    public final void setAndroidVersion(int androidVersion) {
        this.androidVersion = androidVersion;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setRecommendedPort(int recommendedPort) {
        this.recommendedPort = recommendedPort;
    }

    public final int getGameType() {
        return gameType;
    }

    public final int getNetworkType() {
        return networkType;
    }

    public final int getLogLevel() {
        return logLevel;
    }

    public final int getAndroidVersion() {
        return androidVersion;
    }

    public final int getRecommendedPort() {
        return recommendedPort;
    }
}
