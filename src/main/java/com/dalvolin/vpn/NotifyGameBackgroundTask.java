/*
 * Writes the uid to native int id 2 through VPNJni.setSecondaryInt and returns no result.
 */
package com.dalvolin.vpn;

final class NotifyGameBackgroundTask implements Runnable {

	private final int uid;

	NotifyGameBackgroundTask(VpnLooper vpnLooper, int uid) {
		this.uid = uid;
	}

	@Override
	public void run() {
		VPNJni.setSecondaryInt(this.uid);
	}
}
