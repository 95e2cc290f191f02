/*
 * Hands its stored int, the game zone from VpnLooper, to native loadCacheDetectResult and
 * publishes nothing back.
 */
package com.dalvolin.vpn;

final class LoadCacheDetectResultTask implements Runnable {

	private final int value;

	LoadCacheDetectResultTask(VpnLooper vpnLooper, int value) {
		this.value = value;
	}

	@Override
	public final void run() {
		VPNJni.loadCacheDetectResult(value);
	}

}
