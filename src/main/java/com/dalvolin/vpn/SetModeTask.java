/*
 * Passes its mode to native setMode on the looper thread and publishes the boolean result;
 * enableMode queues it with 2.
 */
package com.dalvolin.vpn;

import com.dalvolin.core.ResultHolder;

final class SetModeTask extends ResultHolder {

	private final int mode;

	SetModeTask(VpnLooper vpnLooper, int mode) {
		this.mode = mode;
	}

	@Override
	public void run() {
		setValue(VPNJni.setMode(mode));
	}

}
