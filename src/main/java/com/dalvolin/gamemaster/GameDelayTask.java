/*
 * Defers a call to setDelay on the owner's manager, using the value captured at construction.
 */
package com.dalvolin.gamemaster;

final class GameDelayTask implements Runnable {
    private VpnJniCallbackImpl owner;
    private final int value;

    GameDelayTask(VpnJniCallbackImpl owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        this.owner.manager.setDelay(this.value);
    }
}
