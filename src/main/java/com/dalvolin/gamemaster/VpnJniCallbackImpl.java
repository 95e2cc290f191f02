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

    final AccelManager listener;

    /**
     * 构造器
     * @param listener 加速控制器
     */
    public VpnJniCallbackImpl(AccelManager listener) {
        this.listener = listener;
    }

    @Override
    public final void updateState() {
    }

    @Override
    public final void onGameDelayDetectResult(int state) {
        MainHandler.getInstance().post(new ListenerLongCallback(this, state));
    }

    @Override
    public final void onLinkMessage(String log) {
        GameMaster.getEventListener().onMessage(log);
    }

    @Override
    public final void onAccelState() {
    }

    @Override
    public final void onGameConnected(int timeSpent) {
        MainHandler.getInstance().post(new ListenerIntCallback(this, timeSpent));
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
        RepairResult result = new RepairResult(node, line, count, succeeded);
        MainHandler.getInstance().post(new RepairResultTask(listener, result));
    }

    @Override
    public final void onTencentSGameDelayInfo(int avgDelay, int delayDeviation, float dropRate) {
        MainHandler.getInstance().post(new DelayReportTask(this, avgDelay, delayDeviation, dropRate));
    }
}
