package com.dalvolin.gamemaster;

final class StopMessageTask implements Runnable {
    private EngineWrapper2 manager;

    StopMessageTask(EngineWrapper2 manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.sendStopMessage();
    }
}
