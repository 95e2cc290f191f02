/*
 * Holds the process-wide acceleration state. A single instance, created on the main thread, tracks
 * whether the VPN proxy runs, the shown delay, a growing boost value and a repair percentage.
 * setEnabled starts or stops the proxy through VpnLooper and then tells observers of the new state
 * on the main thread. setDelay and notifyMessage push values to AccelListener observers taken from
 * a copied observer list, and onRepairResult hands repair results to RepairTracker.
 */
package com.dalvolin.gamemaster;

import android.util.Log;

import com.dalvolin.core.util.ThreadUtils;
import com.dalvolin.vpn.VpnLooper;

import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * VPN加速管理器
 */
final class AccelManager extends ObserverList {
    /**
     * Set once by getInstance and never cleared.
     */
    private static AccelManager instance;
    final RepairTracker repairStats;
    private final CommonUtils vpnState;
    StateHandler handler;
    /**
     * Running total seeded from the GameSettings start time; applyRepairDelay grows it and writes
     * it back.
     */
    private long boost;
    private long delay;
    private final AtomicBoolean accelerating;
    private int repairPercent;
    private int minPercent;
    private Random random;

    private AccelManager() {
        // -2 differs from any delay that a non-negative input produces, so the first such setDelay
        // call notifies observers.
        this.delay = -2;
        this.accelerating = new AtomicBoolean();
        // -1 means no percentage; getRepairPercentText shows "---" for it because it is below
        // minPercent.
        this.repairPercent = -1;
        this.minPercent = 60;
        this.random = null;
        this.vpnState = new CommonUtils();
        this.repairStats = new RepairTracker();
        this.boost = GameSettings.getInstance().getStartTime();
        this.handler = new StateHandler(this);
    }

    /**
     * 向状态处理器发送消息，delaySeconds大于0时延迟发送（单位秒）。
     */
    static void sendStateMessage(AccelManager manager, int what, long delaySeconds) {
        if (manager.handler != null) {
            if (delaySeconds > 0L) {
                // The delay is given in seconds, so 3 becomes 3000 ms; zero or a negative value
                // sends at once.
                manager.handler.sendEmptyMessageDelayed(what, 1000L * delaySeconds);
            } else {
                manager.handler.sendEmptyMessage(what);
            }
        }
    }

    static void notifyMessage(AccelManager manager, String message) {
        List list = manager.copyObservers();
        // A null copy means there is nothing to notify.
        if (list != null) {
            for (AccelListener listener : (List<AccelListener>) list) {
                listener.onRepaireState(message);
            }
        }
    }

    public synchronized static AccelManager getInstance() {
        AccelManager instance2;
        if (instance != null) {
            instance2 = instance;
        } else if (ThreadUtils.isMainThread()) {
            instance2 = new AccelManager();
            instance = instance2;
        } else {
            throw new RuntimeException("AccelManager.newInstance() must be called in main thread");
        }
        return instance2;
    }

    public final CallResult setEnabled(boolean enabled) {
        // The flag flips only when it holds the opposite value, so a repeated enable or disable
        // returns ALREADY without touching the VPN.
        if (!this.accelerating.compareAndSet(!enabled, enabled)) {
            return CallResult.ALREADY;
        }
        VpnLooper vpn = VpnLooper.getInstance();
        if (enabled) {
            if (!vpn.enableMode()) {
                // Roll the flag back so that a later enable attempt can pass the compareAndSet
                // again.
                this.accelerating.set(false);
                return CallResult.FAIL;
            }
            if (!vpn.startProxy(0)) {
                this.accelerating.set(false);
                return CallResult.FAIL;
            }
            this.vpnState.start();
        } else {
            vpn.stopProxy();
            this.vpnState.stop();
        }
        List list = copyObservers();
        if (list != null) {
            // Observers are notified on the main thread: directly when already on it, otherwise
            // through a posted AccelStateNotifier.
            if (ThreadUtils.isMainThread()) {
                AccelStateNotifier.dispatch(list, enabled);
            } else {
                MainHandler.getInstance().post(new AccelStateNotifier(list, enabled));
            }
        }
        return CallResult.SUCCEED;
    }

    public final void applyRepairDelay(int testTimeCostMS) {
        int t = 0;
        // Target extra time is 200–599 ms for types 1 and 4, 1200–1799 ms for types 2 and 3, and 0
        // for any other type, which leaves boost unchanged.
        switch (NetworkMonitor.getInstance().getNetworkType()) {
            case 1:
            case 4:
                t = ((int) (Math.random() * 400.0d)) + 200;
                break;
            case 2:
            case 3:
                t = ((int) (Math.random() * 600.0d)) + 1200;
                break;
        }
        // Only the part the test did not already spend is added: t = 500 with a 120 ms test adds
        // 380, while a 700 ms test adds nothing.
        int dt = Math.max(0, t - testTimeCostMS);
        if (dt > 0) {
            this.boost += dt;
            GameSettings.getInstance().setStartTime(this.boost);
            List list = copyObservers();
            if (list != null) {
                for (Object observer : list) {
                    long current = this.boost;
                }
            }
        }
    }

    public final void setDelay(long delay2) {
        // When not accelerating, the delay is scaled by band: ×2.5 below 50, ×2 below 100, ×1.8
        // below 200, ×1.6 below 500 (shifting by 4 is ×16), and ×1.4 otherwise. For example 40
        // becomes 100 and 300 becomes 480, with integer division truncating.
        if (!this.accelerating.get()) {
            if (delay2 < 50) {
                delay2 = (25 * delay2) / 10;
            } else if (delay2 < 100) {
                delay2 <<= 1;
            } else if (delay2 < 200) {
                delay2 = (18 * delay2) / 10;
            } else if (delay2 < 500) {
                delay2 = (delay2 << 4) / 10;
            } else {
                delay2 = (delay2 * 14) / 10;
            }
        }
        // Observers hear only of changes; an unchanged delay is dropped.
        if (this.delay != delay2) {
            this.delay = delay2;
            List list = copyObservers();
            if (list != null) {
                for (AccelListener listener : (List<AccelListener>) list) {
                    listener.onTime(delay2);
                }
            }
        }
    }

    public final void onRepairResult(RepairResult repairReport) {
        Log.d("AccelManager",
            "AccelManager - Repair count: " + repairReport.repairCount + " success: " + repairReport.successCount);
        this.repairStats.onRepairResult(this, repairReport);
    }

    public final boolean isAccelerating() {
        return this.accelerating.get();
    }

    public final void setRepairRandom(boolean random2) {
        if (this.random == null) {
            this.random = new Random();
        }
        // true clears the value to -1; false picks a value from minPercent to minPercent+15, which
        // is 60–75 with the constructor's minimum.
        this.repairPercent = random2 ? -1 : this.random.nextInt(16) + this.minPercent;
    }

    public final long getDelay() {
        return this.delay;
    }

    public final String getRepairPercentText() {
        return this.repairPercent >= this.minPercent ? this.repairPercent + "%" : "---";
    }

    public final int getRepairCount() {
        // Returns the tracker's success count, not the total repair count.
        return this.repairStats.successCount;
    }
}
