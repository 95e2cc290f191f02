/*
 * Encodes the ip with the platform default charset and passes it with the port to native
 * setRecommendationGameIP; ip must be non-null.
 */
package com.dalvolin.vpn;

final class SetRecommendationIpTask implements Runnable {

	private final String ip;
	private final int port;

	SetRecommendationIpTask(VpnLooper vpnLooper, String ip, int port) {
		this.ip = ip;
		this.port = port;
	}

	@Override
	public final void run() {
		VPNJni.setRecommendationGameIP(ip.getBytes(), port);
	}

}
