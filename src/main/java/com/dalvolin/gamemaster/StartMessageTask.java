package com.dalvolin.gamemaster;

final class StartMessageTask implements Runnable {
    private EngineWrapper2 manager;

    StartMessageTask(EngineWrapper2 manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.sendStartMessage();
    }
}
