/*
 * Carries the average delay, delay deviation and drop rate reported by the VPN layer. When run, it
 * turns them into a delay event for the validator's current session and hands that event to the
 * global event listener.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.core.InvalidIdException;
import com.dalvolin.net.IdValidator;

final class DelayReportTask implements Runnable {
    private final int avgDelay;
    private final int delayDeviation;
    private final float dropRate;

    DelayReportTask(VpnJniCallbackImpl owner, int avgDelay, int delayDeviation, float dropRate) {
        this.avgDelay = avgDelay;
        this.delayDeviation = delayDeviation;
        this.dropRate = dropRate;
    }

    @Override
    public final void run() {
        String sessionId = IdValidator.getInstance().getId();
        // If the current id fails the check, nothing is sent. An InvalidIdException from event
        // building is swallowed, which drops this report.
        if (IdValidator.isValid(sessionId)) {
            try {
                GameMaster.getEventListener().onSession(GameMasterUtils.createDelayEvent(sessionId, this.avgDelay, this.delayDeviation, this.dropRate));
            } catch (InvalidIdException ignored) {
            }
        }
    }
}
