/*
 * Calls native startProxy with its mode on the looper thread and publishes the boolean that
 * VpnLooper.startProxy returns.
 */
package com.dalvolin.vpn;

import com.dalvolin.core.ResultHolder;

final class StartProxyTask extends ResultHolder {

	private final int mode;

	StartProxyTask(VpnLooper vpnLooper, int mode) {
		this.mode = mode;
	}

	@Override
	public final void run() {
		setValue(VPNJni.startProxy(mode));
	}

}
