// Stand-in for the Apollo engine's crash reporter (engine host, not rebuilt): keeps the listener it was handed.
package com.tsf4g.apollo.report;

public class CrashNotifyHandler {
	private static final CrashNotifyHandler INSTANCE = new CrashNotifyHandler();
	public ICrashListener listener;

	public static CrashNotifyHandler Instance() {
		return INSTANCE;
	}

	public void SetListener(ICrashListener listener) {
		this.listener = listener;
	}
}
