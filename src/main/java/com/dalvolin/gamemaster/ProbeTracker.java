package com.dalvolin.gamemaster;

final class ProbeTracker {

    private int lastNode = -1;
    private int lastLine = -1;
    /**
     * reset() leaves failCount untouched, so it counts failures across resets.
     */
    int failCount = 0;

    ProbeTracker() {
        super();
    }

    final void reset() {
        this.lastNode = -1;
        this.lastLine = -1;
    }

    final void onProbeResult(AccelManager manager, ProbeResult result) {
        if (result.count == 0) {
            // 收到首个结果时发出事件1，并发出参数为45的事件4
            AccelManager.sendStateMessage(manager, 1, 0L);
            AccelManager.sendStateMessage(manager, 4, 45L);
        }
        // Only the first result after a reset, or one from the same node and line, is tracked.
        // Tracking ends on failure (event 2) or when count reaches 5 (event 3).
        if (lastNode < 0 || (result.node == lastNode && result.line == lastLine)) {
            if (result.failed || result.count >= 5) {
                this.lastNode = -1;
                this.lastLine = -1;
                if (result.failed) {
                    AccelManager.sendStateMessage(manager, 2, 0L);
                    failCount++;
                } else {
                    AccelManager.sendStateMessage(manager, 3, 0L);
                }
            } else {
                this.lastNode = result.node;
                this.lastLine = result.line;
            }
        }
    }
    
}
