/*
 * Static bridge to the native accelerator library. Package-private native methods carry requests
 * in, and public static methods hand events to a single registered VPNJniCallback. loadLibrary
 * must succeed before any native method is called. The helpers at the end map fixed property ids
 * onto setIntValue and setStrValue, so tasks can pass plain ints and Strings.
 */
package com.dalvolin.vpn;

import android.text.TextUtils;

public class VPNJni {

    /**
     * One shared zero-length array sent in place of null or empty strings, so setStrValue is never
     * given a null array.
     */
    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Starts null; every forwarding method except onFlowIntercept dereferences it, so setCallback
     * must run before any of them is called.
     */
    private static VPNJniCallback callback = null;

    private VPNJni() {
    }


    public static void setCallback(VPNJniCallback cb) {
        callback = cb;
    }

    /**
     * System.load needs an absolute file path; until it succeeds, any native method here throws
     * UnsatisfiedLinkError.
     */
    public static void loadLibrary(String path) {
        System.load(path);
    }

    public static void updateState(int code) {
        callback.updateState();
    }

    public static void onAccelState(int connId, int state, int num) {
        callback.onAccelState();
    }

    public static void onRepairConnection(int node, int line, boolean succeeded, int count) {
        callback.onRepairConnection(node, line, succeeded, count);
    }

    public static void onLinkMessage(String message) {
        callback.onLinkMessage(message);
    }

    public static void onGameConnected(int connId, int state) {
        callback.onGameConnected(state);
    }

    public static void onGameLog(String message) {
        callback.onGameLog();
    }

    public static void onNode2GameServerDelay(int connId, int delay) {
        callback.onNode2GameServerDelay();
    }

    public static void onFlowIntercept(int serverIp) {
    }

    public static void onCreateConnect(int connId, boolean flag) {
        callback.onCreateConnect();
    }

    public static void onCloseConnect(int connId) {
        callback.onCloseConnect();
    }

    public static void onNodeDetect(int cloudIp, int rtt, boolean flag) {
        callback.onNodeDetect();
    }

    public static void onTencentSGameDelayInfo(int connId, int serverIp, float serverLoss) {
        callback.onTencentSGameDelayInfo(connId, serverIp, serverLoss);
    }

    public static void onGameDelayDetectResult(int delay) {
        callback.onGameDelayDetectResult(delay);
    }

    public static void onTransparentDelay(int connId, int node, int delay) {
        callback.onTransparentDelay();
    }

    public static void openQosAccel(int id, int delay, int ip, int loss, int rtt, int score) {
        callback.openQosAccel();
    }

    // 关闭游戏加速
    public static void closeQosAccel(int i) {
        callback.closeQosAccel();
    }

    public static void saveToFile(String name, String content) {
        callback.saveToFile(name, content);
    }

    static native void stopProxy();

    static native int proxyLoop();

    static native boolean addSupportUid(byte[] uid);

    /**
     * Takes bytes that are already encoded: StartVpnTask passes nodeList, secretKey and extraData
     * as default-charset bytes, and an empty array when extraData is null.
     */
    static native boolean init(int port1, int port2, byte[] nodeList,
                               byte[] secretKey, int logLevel, int networkType, byte[] extraData);

    static native int networkCheck();

    static native void openQosAccelResult(int id, int state);

    static native int checkSocketState();

    static native boolean startProxy(int mode);

    static native void setIntValue(int id, int value);

    static native void setBoolValue(int id, boolean value);

    static native boolean setNodelist(byte[] ip);

    static native boolean setMode(int sdkMode);

    static native boolean getSDKUdpIsProxy();

    static native void onUDPDelay(int delay);

    static native void setRecommendationGameIP(byte[] ip, int port);

    static native boolean getAccelRecommendation();

    static native boolean isNodeAlreadyDetected(int node);

    static native void loadCacheDetectResult(int node);

    static native boolean setSupportUid(byte[] uid);

    static native void clearUDPCache();

    /**
     * Private, so string properties reach it only through setStringProperty, which never passes
     * null.
     */
    private static native void setStrValue(int id, byte[] message);


    static void setPrimaryInt(int newIntValue) {
        setIntValue(1, newIntValue);
    }

    /**
     * TextUtils.isEmpty is true for both null and an empty string, so both become EMPTY_BYTES;
     * other values use the platform default charset, UTF-8 on Android, so abc arrives as three
     * bytes.
     */
    static void setStringProperty(int id, String value) {
        setStrValue(
                id,
                TextUtils.isEmpty(value)
                        ? EMPTY_BYTES
                        : value.getBytes()
        );
    }

    /**
     * Fixed id 13; VpnLooper's setTextValue and setTextValueBlocking both reach it through
     * SetTextValueTask.
     */
    static void setTextProperty(String text) {
        setStringProperty(13, text);
    }

    static void setSecondaryInt(int newIntValue) {
        setIntValue(2, newIntValue);
    }

    static void setTertiaryInt(int newIntValue) {
        setIntValue(4, newIntValue);
    }

}
