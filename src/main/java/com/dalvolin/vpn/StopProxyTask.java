/*
 * Calls native stopProxy once the looper thread takes it from the queue.
 */
package com.dalvolin.vpn;

final class StopProxyTask implements Runnable {
	StopProxyTask(VpnLooper vpnLooper) {
	}

	@Override
	public final void run() {
		VPNJni.stopProxy();
	}

}
