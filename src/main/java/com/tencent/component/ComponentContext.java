package com.tencent.component;

import android.content.Context;

/**
 * The application context the bundled components read; the program's start hands it in.
 */
public class ComponentContext {
	private static Context sContext;

	public static Context getContext() {
		return sContext;
	}

	public static void setContext(Context context) {
		sContext = context;
	}
}
