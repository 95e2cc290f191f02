/*
 * Publishes the boolean from native getSDKUdpIsProxy through setValue when run on the looper
 * thread.
 */
package com.dalvolin.vpn;

import com.dalvolin.core.ResultHolder;

final class GetSdkUdpProxyTask extends ResultHolder {
	GetSdkUdpProxyTask(VpnLooper vpnLooper) {
	}

	@Override
	public final void run() {
		setValue(VPNJni.getSDKUdpIsProxy());
	}
}
