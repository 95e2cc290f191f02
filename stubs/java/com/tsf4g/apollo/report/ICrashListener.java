// Stand-in for the Apollo engine's crash report listener interface (engine host, not rebuilt).
package com.tsf4g.apollo.report;

public interface ICrashListener {
	String OnCrashExtMessageNotify();
}
