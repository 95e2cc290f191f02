// Stand-in for the X5 web view SDK (host SDK, not rebuilt): records that the system web view was forced.
package com.tencent.smtt.sdk;

public class QbSdk {
	public static boolean sysWebViewForced;

	public static void forceSysWebView() {
		sysWebViewForced = true;
	}
}
