/*
 * Writes one key/value pair with native setIntValue, then publishes null, so the value appears
 * only after the native write has run.
 */
package com.dalvolin.vpn;

import com.dalvolin.core.ResultHolder;

final class SetIntValueBlockingTask extends ResultHolder {

	private final int key;
	private final int value;

	SetIntValueBlockingTask(VpnLooper vpnLooper, int key, int value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public final void run() {
		VPNJni.setIntValue(key, value);
		setValue(null);
	}

}
