/*
 * Calls the native library raises; ten of the sixteen carry no arguments, and only the repair,
 * link message, game connection, delay and file-saving calls pass values.
 */
package com.dalvolin.vpn;

/**
 * 动态库回调接口，由{@link VPNJni}转发
 */
public interface VPNJniCallback {

    void updateState();

    void onAccelState();

    /**
     * Argument order is node, line, succeeded, count, whereas the RepairResult constructor takes
     * count before succeeded.
     */
    void onRepairConnection(int node, int line, boolean succeeded, int count);

    void onLinkMessage(String message);

    void onGameConnected(int state);

    void onGameLog();

    void onNode2GameServerDelay();

    void onCreateConnect();

    void onCloseConnect();

    void onNodeDetect();

    void onTencentSGameDelayInfo(int connId, int serverIp, float serverLoss);

    void onGameDelayDetectResult(int delay);

    void onTransparentDelay();

    void openQosAccel();

    void closeQosAccel();

    void saveToFile(String name, String content);
}
