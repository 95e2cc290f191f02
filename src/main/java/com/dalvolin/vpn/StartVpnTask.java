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
		// A key or token that was never set skips init, like a short key.
		String secretKey = config.getSecretKey();
		// 秘钥不能少于8个字符
		if (secretKey != null && secretKey.length() >= 8 && config.getToken() != null) {
			String token = config.getToken();
			result = VPNJni.init(config.getPort1(),
					config.getPort2(),
					token.getBytes(),
					secretKey.getBytes(),
					config.getNetworkType(),
					config.getProxyType(),
					config.extraData == null ?
							"".getBytes() :
							config.extraData.getBytes()
			);
			// Properties are written only after a successful init. proxyStarted is set last, so
			// proxyLoop begins with them in place.
			if (result) {
				VPNJni.setStringProperty(6, config.getChannel());
				VPNJni.setStringProperty(7, config.getClientVersion());
				VPNJni.setStringProperty(8, config.getRegion());
				VPNJni.setIntValue(11, config.getConnectMode());
				VPNJni.setIntValue(14, config.getGameType());
				VPNJni.setIntValue(19, config.getDelayThreshold());
				looper.proxyStarted = true;
			}
		}
		// Always publishes a result: false for a missing or short key, no token or failed init.
		setValue(result);
	}

}
