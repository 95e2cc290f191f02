/*
 * Keeps one int, passes it to native isNodeAlreadyDetected on the looper thread, and publishes the
 * boolean answer through setValue.
 */
package com.dalvolin.vpn;

import com.dalvolin.core.ResultHolder;

final class IsNodeDetectedTask extends ResultHolder {

	private final int value;

	IsNodeDetectedTask(VpnLooper vpnLooper, int value) {
		this.value = value;
	}

	@Override
	public final void run() {
		setValue(VPNJni.isNodeAlreadyDetected(value));
	}
}
