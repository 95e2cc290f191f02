package com.dalvolin.gamemaster;

final class DataReportTask implements Runnable {
    private final AccelManager listener;
    private final ProbeResult data;

    public DataReportTask(AccelManager listener, ProbeResult data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public final void run() {
        this.listener.onRepairResult(this.data);
    }
}
