package com.dalvolin.gamemaster;

final class ListenerIntCallback implements Runnable {
    private VpnJniCallbackImpl owner;
    private final int value;

    ListenerIntCallback(VpnJniCallbackImpl owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        this.owner.listener.applyRepairDelay(this.value);
    }
}
