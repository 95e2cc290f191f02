package com.dalvolin.vpn;

import com.dalvolin.core.ResultHolder;

/**
 * Runs native init on the looper thread and publishes true only when init succeeds.
 */
final class StartVpnTask extends ResultHolder {

	private final VpnConfig config;
	private VpnLooper looper;

	StartVpnTask(VpnLooper looper, VpnConfig config) {
		this.looper = looper;
		this.config = config;
	}

	@Override
	public final void run() {
		boolean result = false;
		// A key or node list that was never set skips init, like a short key.
		String secretKey = config.getSecretKey();
		// 秘钥不能少于8个字符
		if (secretKey != null && secretKey.length() >= 8 && config.getNodeList() != null) {
			String nodeList = config.getNodeList();
			result = VPNJni.init(config.getPort1(),
					config.getPort2(),
					nodeList.getBytes(),
					secretKey.getBytes(),
					config.getLogLevel(),
					config.getNetworkType(),
					config.extraData == null ?
							"".getBytes() :
							config.extraData.getBytes()
			);
			// Properties are written only after a successful init. proxyStarted is set last, so
			// proxyLoop begins with them in place.
			if (result) {
				VPNJni.setStringProperty(6, config.getDataDir());
				VPNJni.setStringProperty(7, config.getClientVersion());
				VPNJni.setStringProperty(8, config.getChannel());
				VPNJni.setIntValue(11, config.getAndroidVersion());
				VPNJni.setIntValue(14, config.getGameType());
				VPNJni.setIntValue(19, config.getRecommendedPort());
				looper.proxyStarted = true;
			}
		}
		// Always publishes a result: false for a missing or short key, no node list or failed init.
		setValue(result);
	}

}
