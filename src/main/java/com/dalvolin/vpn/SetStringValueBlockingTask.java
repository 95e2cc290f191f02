/*
 * Sets a native string property, with null or empty sent as an empty byte array, then publishes
 * null so the caller's getValue can return.
 */
package com.dalvolin.vpn;

import com.dalvolin.core.ResultHolder;

final class SetStringValueBlockingTask extends ResultHolder {

	private final int key;
	private final String value;

	SetStringValueBlockingTask(VpnLooper vpnLooper, int key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public final void run() {
		VPNJni.setStringProperty(key, value);
		setValue(null);
	}

}
