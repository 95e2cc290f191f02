/*
 * Logs the uid under the GameMaster tag, then writes it to native int id 4 through
 * VPNJni.setTertiaryInt and returns no result.
 */
package com.dalvolin.vpn;

import android.util.Log;

final class NotifyGameForegroundTask implements Runnable {

    private final int uid;

    NotifyGameForegroundTask(VpnLooper vpnLooper, int uid) {
        this.uid = uid;
    }

    @Override
    public void run() {
        Log.i("GameMaster", "Game foreground, uid = " + this.uid);
        VPNJni.setTertiaryInt(this.uid);
    }
}
