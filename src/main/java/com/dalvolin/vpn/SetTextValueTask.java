/*
 * Writes a text value to native string property 13 through VPNJni.setTextProperty; null becomes
 * empty bytes.
 */
package com.dalvolin.vpn;

final class SetTextValueTask implements Runnable {

	private final String value;

	SetTextValueTask(VpnLooper vpnLooper, String value) {
		this.value = value;
	}

	@Override
	public final void run() {
		VPNJni.setTextProperty(value);
	}
}
