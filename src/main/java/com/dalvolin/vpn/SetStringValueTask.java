/*
 * Hands key and string to VPNJni.setStringProperty without a result; null or empty strings go down
 * as empty bytes.
 */
package com.dalvolin.vpn;

final class SetStringValueTask implements Runnable {

	private final int key;
	private final String value;

	SetStringValueTask(VpnLooper vpnLooper, int key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public final void run() {
		VPNJni.setStringProperty(key, value);
	}
}
