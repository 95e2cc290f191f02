/*
 * Writes one key/value pair with native setIntValue and publishes nothing; the caller returns as
 * soon as it is queued.
 */
package com.dalvolin.vpn;

final class SetIntValueTask implements Runnable {

	private final int key;
	private final int value;

	SetIntValueTask(VpnLooper vpnLooper, int key, int value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public final void run() {
		VPNJni.setIntValue(key, value);
	}

}
