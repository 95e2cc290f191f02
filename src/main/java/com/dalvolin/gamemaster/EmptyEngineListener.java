/*
 * Implements every EventListener callback as a no-op, so it can stand in wherever a listener is
 * required but nothing should react to game start or stop, session events, reports, launches,
 * report hosts or messages.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.accel.model.AccelRecord;
import com.dalvolin.accel.model.EventListener;
import com.dalvolin.accel.model.ReportHeader;
import com.dalvolin.accel.model.SessionInfo;
import com.dalvolin.accel.model.Task;

/**
 * 加速引擎空心侦听器实现
 *
 */
final class EmptyEngineListener implements EventListener {

    @Override
    public final void onGameStopped(int uid) {
    }

    @Override
    public final void onGameStarted(int uid, AccelRecord detail) {
    }

    @Override
    public final void onSession(SessionInfo sessionInfo) {
    }

    @Override
    public final void onReport(ReportHeader header) {
    }

    @Override
    public final void onLaunch(Task task) {
    }

    @Override
    public final void onReportHost(String host) {
    }

    @Override
    public final void onMessage(String text) {
    }
}
