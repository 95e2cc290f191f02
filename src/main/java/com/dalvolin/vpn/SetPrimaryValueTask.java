/*
 * Writes its value to native int id 1 through VPNJni.setPrimaryInt and publishes no result.
 */
package com.dalvolin.vpn;

final class SetPrimaryValueTask implements Runnable {

	private final int value;

	SetPrimaryValueTask(VpnLooper vpnLooper, int value) {
		this.value = value;
	}

	@Override
	public final void run() {
		VPNJni.setPrimaryInt(value);
	}
}
