/*
 * Sends the uid's default-charset bytes to native setSupportUid; its boolean return is not
 * published, and uid must be non-null.
 */
package com.dalvolin.vpn;

final class SetSupportUidTask implements Runnable {

	private final String uid;

	SetSupportUidTask(VpnLooper vpnLooper, String uid) {
		this.uid = uid;
	}

	@Override
	public final void run() {
		VPNJni.setSupportUid(uid.getBytes());
	}

}
