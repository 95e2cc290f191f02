/*
 * Runnable that calls native VPNJni.clearUDPCache, with no arguments, when the looper thread runs
 * it.
 */
package com.dalvolin.vpn;

final class ClearUdpCacheTask implements Runnable {
	ClearUdpCacheTask(VpnLooper vpnLooper) {
	}

	@Override
	public final void run() {
		VPNJni.clearUDPCache();
	}
}
