/*
 * Writes each pair, in iteration order, with native setIntValue in one task run, so no other
 * queued task runs between them.
 */
package com.dalvolin.vpn;

import android.util.Pair;

final class SetIntValuesTask implements Runnable {

	private final Iterable<Pair<Integer, Integer>> pairs;

	SetIntValuesTask(VpnLooper vpnLooper, Iterable<Pair<Integer, Integer>> pairs) {
		this.pairs = pairs;
	}

	@Override
	public final void run() {
		for (Pair<Integer, Integer> pair : pairs) {
			VPNJni.setIntValue(pair.first, pair.second);
		}
	}
}
