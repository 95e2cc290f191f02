// Stand-in for the Apollo voice SDK (device-level service, not rebuilt): keeps the context it was started with.
package com.tencent.apollo;

import android.content.Context;

public class ApolloVoiceDeviceMgr {
	public static Context initContext;

	public static void ApolloVoiceDeviceInit(Context context) {
		initContext = context;
	}
}
