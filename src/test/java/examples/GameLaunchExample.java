/*
 * Launches SGameActivity through Robolectric's full create, start and resume sequence. It then
 * prints what the host library classes recorded during launch: the plug-in install, the app info's
 * qqAppId, the crash listener, the forced system web view, the voice context and the push
 * accounts.
 */
package examples;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.apollo.ApolloVoiceDeviceMgr;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tmgp.sgame.SGameActivity;
import com.tsf4g.apollo.ApolloPlayerActivity;
import com.tsf4g.apollo.plugin.msdk.ApolloPluginMsdk;
import com.tsf4g.apollo.report.CrashNotifyHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the game activity with Robolectric as its host and prints what the host stand-ins saw. */
@RunWith(RobolectricTestRunner.class)
public class GameLaunchExample {
	@Test
	public void launch() {
		// setup runs create, start, post-create, resume and visible, so everything the activity
		// does at launch has happened before the prints.
		SGameActivity activity = Robolectric.buildActivity(SGameActivity.class).setup().get();
		System.out.println("plug-in installed: " + ApolloPluginMsdk.Instance.installed);
		System.out.println("app info qqAppId: " + ApolloPlayerActivity.lastAppInfo.qqAppId);
		// The listener and the voice context are printed as set or not set, since they are objects
		// rather than readable values.
		System.out.println("crash listener set: " + (CrashNotifyHandler.Instance().listener != null));
		System.out.println("system web view forced: " + QbSdk.sysWebViewForced);
		System.out.println("voice started: " + (ApolloVoiceDeviceMgr.initContext != null));
		System.out.println("push registered for accounts: " + XGPushManager.registeredAccounts);
		System.out.println("activity resumed: " + activity.isResumed());
	}
}
