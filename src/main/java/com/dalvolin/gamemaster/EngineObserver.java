/*
 * Receives state, delay, repair, acceleration and foreground callbacks for one EngineWrapper. It
 * toggles the engine's random repair flag and passes the network state and foreground uid to the
 * VPN looper. It also queues JSON messages for state, delay and repair events.
 */
package com.dalvolin.gamemaster;

import android.util.Log;

import com.dalvolin.vpn.VpnLooper;

public class EngineObserver implements
        StateListener, ForegroundListener, AccelListener {

    final EngineWrapper owner;

    EngineObserver(EngineWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(int event) {
        VpnLooper.getInstance().setPrimaryValue(event);
        // Events -1 and 2 turn random repair on. Any other event may start a node probe first,
        // then turns random repair off.
        if (event == -1 || event == 2) {
            owner.engine.setRepairRandom(true);
        } else {
            // isProbeDue is false while a probe task is running, so a second probe is not started.
            if (NodeDataManager.getInstance().isProbeDue()) {
                NodeDataManager.getInstance().startProbe();
            }
            owner.engine.setRepairRandom(false);
        }
        JsonMessages.addMessage(JsonMessages.buildNetworkChangeMessage(event));
    }

    public void onTime(long time) {
        JsonMessages.addMessage(JsonMessages.buildNetDelayMessage(time));
    }

    public void onRepaireState(String state) {
        Log.d("EngineWrapper", "onConnectionRepaire, state = " + state);
        // Other states leave the flag as it is but are still reported.
        if ("start".equals(state)) {
            owner.engine.setRepairRandom(true);
        } else if ("success".equals(state)) {
            owner.engine.setRepairRandom(false);
        }
        JsonMessages.addMessage(JsonMessages.buildRepairMessage(state));
    }

    public void onAccelChanged(boolean accelerating) {
        // Random repair is on only while acceleration is off.
        owner.engine.setRepairRandom(!accelerating);
    }

    @Override
    public void onForegroundChanged(boolean isForeground) {
        // -1 is sent in place of the game's uid when it leaves the foreground.
        if (isForeground) {
            owner.vpnManager.notifyGameForeground(owner.uid);
        } else {
            owner.vpnManager.notifyGameForeground(-1);
        }

    }

}
