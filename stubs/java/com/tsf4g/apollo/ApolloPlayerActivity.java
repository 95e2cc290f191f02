// Stand-in for the Apollo engine's player activity (the game engine host, not rebuilt here):
// it keeps the app info it was handed and shows a UnityPlayer view.
package com.tsf4g.apollo;

import android.app.Activity;
import android.os.Bundle;

import com.tsf4g.apollo.plugin.msdk.ApolloPlatformInfo;
import com.unity3d.player.UnityPlayer;

public class ApolloPlayerActivity extends Activity {
	public static ApolloPlatformInfo lastAppInfo;
	protected UnityPlayer mUnityPlayer;

	public void setAppInfo(ApolloPlatformInfo info) {
		lastAppInfo = info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
	}
}
