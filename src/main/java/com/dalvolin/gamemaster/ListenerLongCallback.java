package com.dalvolin.gamemaster;

final class ListenerLongCallback implements Runnable {
    private VpnJniCallbackImpl owner;
    private final int value;

    ListenerLongCallback(VpnJniCallbackImpl owner, int value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        this.owner.listener.setDelay(this.value);
    }
}
