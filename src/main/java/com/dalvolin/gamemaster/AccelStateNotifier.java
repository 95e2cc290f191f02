/*
 * Delivers an acceleration on or off state to every listener in a list. It can do so directly
 * through dispatch, or later as a Runnable that captures the list and the state.
 */
package com.dalvolin.gamemaster;

import java.util.List;

/**
 * 把加速开关状态通知给每个{@link AccelListener}
 */
final class AccelStateNotifier implements Runnable {
    private final List list;
    private final boolean enabled;

    AccelStateNotifier(List list, boolean enabled) {
        this.list = list;
        this.enabled = enabled;
    }

    static void dispatch(List list, boolean enabled) {
        for (AccelListener listener : (List<AccelListener>) list) {
            listener.onAccelChanged(enabled);
        }
    }

    @Override
    public final void run() {
        dispatch(list, enabled);
    }
}
