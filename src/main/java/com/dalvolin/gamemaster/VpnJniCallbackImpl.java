/*
 * Receives callbacks from the native VPN layer and forwards the ones it handles. Delay detection,
 * game connection, repair results and delay statistics are posted as tasks through MainHandler.
 * Link messages go straight to the event listener, and log content is written to a file in the log
 * directory. The remaining callbacks are empty.
 */
package com.dalvolin.gamemaster;

import android.text.TextUtils;

import com.dalvolin.vpn.VPNJniCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

/**
 * {@link VPNJniCallback}的实现类
 */
final class VpnJniCallbackImpl implements VPNJniCallback {

    final AccelManager manager;

    /**
     * 构造器
     * @param manager 加速控制器
     */
    public VpnJniCallbackImpl(AccelManager manager) {
        this.manager = manager;
    }

    @Override
    public final void updateState() {
    }

    @Override
    public final void onGameDelayDetectResult(int delay) {
        MainHandler.getInstance().post(new GameDelayTask(this, delay));
    }

    @Override
    public final void onLinkMessage(String message) {
        // Unlike the other forwarding callbacks, this one is not posted, so the listener runs on
        // whichever thread delivered the callback.
        GameMaster.getEventListener().onMessage(message);
    }

    @Override
    public final void onAccelState() {
    }

    @Override
    public final void onGameConnected(int timeSpent) {
        MainHandler.getInstance().post(new GameConnectedTask(this, timeSpent));
    }

    @Override
    public final void onGameLog() {
    }

    @Override
    public final void onNode2GameServerDelay() {
    }

    @Override
    public final void onCreateConnect() {
    }

    @Override
    public final void onCloseConnect() {
    }

    @Override
    public final void onNodeDetect() {
    }

    @Override
    public final void onTransparentDelay() {
    }

    @Override
    public final void openQosAccel() {
    }

    @Override
    public final void closeQosAccel() {
    }

    @Override
    public final void saveToFile(String name, String content) {
        // Empty or null content writes nothing. Otherwise the named log file is overwritten
        // because append is false, and write errors are dropped silently.
        if (!TextUtils.isEmpty(content)) {
            File file = GameMasterUtils.getLogFile(name);
            OutputStreamWriter writer = null;
            try {
                writer = new OutputStreamWriter(new FileOutputStream(file, false));
                writer.write(content);
            } catch (Exception  e) {
                return;
            } finally {
                CommonUtils.closeQuietly(writer);
            }
        }
    }

    @Override
    public final void onRepairConnection(int node, int line, boolean succeeded, int count) {
        // Argument order changes here: line and count are passed to RepairResult before the
        // success flag.
        RepairResult result = new RepairResult(node, line, count, succeeded);
        MainHandler.getInstance().post(new RepairResultTask(manager, result));
    }

    @Override
    public final void onTencentSGameDelayInfo(int avgDelay, int delayDeviation, float dropRate) {
        MainHandler.getInstance().post(new DelayReportTask(this, avgDelay, delayDeviation, dropRate));
    }
}
