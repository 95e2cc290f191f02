package com.dalvolin.gamemaster;

final class RepairTracker {

    private int lastNode = -1;
    private int lastLine = -1;
    /**
     * reset() leaves successCount untouched, so it counts successes across resets.
     */
    int successCount = 0;

    RepairTracker() {
        super();
    }

    final void reset() {
        this.lastNode = -1;
        this.lastLine = -1;
    }

    final void onRepairResult(AccelManager manager, RepairResult result) {
        if (result.count == 0) {
            // 收到首个结果时发出事件1，并发出参数为45的事件4
            AccelManager.sendStateMessage(manager, 1, 0L);
            AccelManager.sendStateMessage(manager, 4, 45L);
        }
        // Only the first result after a reset, or one from the same node and line, is tracked.
        // Tracking ends on success (event 2) or when count reaches 5 (event 3).
        if (lastNode < 0 || (result.node == lastNode && result.line == lastLine)) {
            if (result.succeeded || result.count >= 5) {
                this.lastNode = -1;
                this.lastLine = -1;
                if (result.succeeded) {
                    AccelManager.sendStateMessage(manager, 2, 0L);
                    successCount++;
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
