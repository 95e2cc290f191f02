/*
 * Runnable that calls the wrapper's sendStartMessage, so the call can be posted or executed later.
 */
package com.dalvolin.gamemaster;

final class StartMessageTask implements Runnable {
    private EngineWrapper manager;

    StartMessageTask(EngineWrapper manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.sendStartMessage();
    }
}
