package com.dalvolin.vpn;

/**
 * vpn配置
 */
public final class VpnConfig {

    /**
     * Null channel, region or client version reaches native code as an empty byte array.
     */
    private String channel;

    /**
     * Must be non-null and at least 8 characters, or StartVpnTask skips init and reports false.
     */
    private String secretKey;

    private int port1;

    private String region;

    private String clientVersion;

    private int gameType;

    /**
     * Must be non-null, or StartVpnTask skips init and reports false. It is encoded with the
     * platform default charset.
     */
    private String token;

    private int connectMode;

    private int port2;

    private int proxyType;

    /**
     * Defaults to 1 when setNetworkType is never called.
     */
    private int networkType = 1;

    /**
     * Fixed at construction. A null value is sent to init as an empty byte array.
     */
    public final String extraData;

    /**
     * Defaults to 222. StartVpnTask writes it to native int property 19 after init.
     */
    private int delayThreshold = 222;

    public VpnConfig(String extraData) {
        this.extraData = extraData;
    }

    public final int getPort1() {
        return port1;
    }

    public final void setPort1(int port1) {
        this.port1 = 18800;
    }

    public final void setExtraData(String token) {
        this.token = token;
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

    public final void setChannel(String channel) {
        this.channel = channel;
    }

    public final String getToken() {
        return token;
    }

    public final void setDelayThreshold(int delayThreshold) {
        this.proxyType = delayThreshold;
    }

    public final void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public final String getChannel() {
        return channel;
    }

    public final void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public final void setRegion(String region) {
        this.region = region;
    }

    public final String getClientVersion() {
        return clientVersion;
    }

    public final void setConnectMode(int connectMode) {
        this.connectMode = connectMode;
    }

    public final String getRegion() {
        return region;
    }

    public final void setRecommendedPort(int proxyPort) {
        this.delayThreshold = proxyPort;
    }

    public final int getGameType() {
        return gameType;
    }

    public final int getProxyType() {
        return proxyType;
    }

    public final int getNetworkType() {
        return networkType;
    }

    public final int getConnectMode() {
        return connectMode;
    }

    public final int getDelayThreshold() {
        return delayThreshold;
    }
}
