/*
 * Wraps one repair result so that running it on any thread hands the result to the manager's
 * onRepairResult.
 */
package com.dalvolin.gamemaster;

final class RepairResultTask implements Runnable {
    private final AccelManager manager;
    private final RepairResult result;

    public RepairResultTask(AccelManager manager, RepairResult result) {
        this.manager = manager;
        this.result = result;
    }

    @Override
    public final void run() {
        this.manager.onRepairResult(this.result);
    }
}
