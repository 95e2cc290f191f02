/*
 * Defers a call to applyRepairDelay on the owner's manager, using the value captured at
 * construction.
 */
package com.dalvolin.gamemaster;

final class GameConnectedTask implements Runnable {
    private VpnJniCallbackImpl owner;
    private final int value;

    GameConnectedTask(VpnJniCallbackImpl owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        this.owner.manager.applyRepairDelay(this.value);
    }
}
