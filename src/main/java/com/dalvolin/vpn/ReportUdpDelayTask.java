/*
 * Passes one delay value to native onUDPDelay on the looper thread; nothing is returned to the
 * caller.
 */
package com.dalvolin.vpn;

final class ReportUdpDelayTask implements Runnable {

	private final int delay;

	ReportUdpDelayTask(VpnLooper vpnLooper, int delay) {
		this.delay = delay;
	}

	@Override
	public final void run() {
		VPNJni.onUDPDelay(delay);
	}
}
