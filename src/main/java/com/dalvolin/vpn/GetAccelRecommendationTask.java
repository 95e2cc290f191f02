/*
 * Runs native getAccelRecommendation on the looper thread and publishes its boolean through
 * setValue for the caller.
 */
package com.dalvolin.vpn;

import com.dalvolin.core.ResultHolder;

final class GetAccelRecommendationTask extends ResultHolder {
	GetAccelRecommendationTask(VpnLooper vpnLooper) {
	}

	@Override
	public final void run() {
		setValue(VPNJni.getAccelRecommendation());
	}
}
