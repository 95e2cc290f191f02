/*
 * Runnable that calls the wrapper's sendStopMessage, for posting to a handler or executor.
 */
package com.dalvolin.gamemaster;

final class StopMessageTask implements Runnable {
    private EngineWrapper manager;

    StopMessageTask(EngineWrapper manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.sendStopMessage();
    }
}
