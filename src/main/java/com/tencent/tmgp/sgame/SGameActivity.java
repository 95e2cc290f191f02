/*
 * Hosts the game player activity and wires platform services around it. The static block loads two
 * native libraries once, when the class loads, before any instance is built. The constructor
 * installs the plugin and hands platform info to the superclass. onCreate then registers a crash
 * listener, sets up the web view, dialogs, voice device and push. Every input callback and
 * dispatch method checks the shared flag SGameUtility.g_EnableInput. When it is false, the event
 * is reported as handled and goes no further.
 */
package com.tencent.tmgp.sgame;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.accessibility.AccessibilityEvent;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.apollo.ApolloVoiceDeviceMgr;
import com.tencent.component.ComponentContext;
import com.tencent.qqgamemi.mgc.core.MGCContext;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tp.MsgBoxDialog;
import com.tsf4g.apollo.ApolloPlayerActivity;
import com.tsf4g.apollo.plugin.msdk.ApolloPlatformInfo;
import com.tsf4g.apollo.plugin.msdk.ApolloPluginMsdk;
import com.tsf4g.apollo.report.CrashNotifyHandler;
import com.tsf4g.apollo.report.ICrashListener;

import java.io.File;

public class SGameActivity extends ApolloPlayerActivity {
	//加载动态库
	static {
		System.loadLibrary("apollo");
		System.loadLibrary("MsdkAdapter");
	}
	/**
	 * Filled in by the constructor and passed to setAppInfo, so it is set before onCreate runs.
	 */
	private ApolloPlatformInfo info = new ApolloPlatformInfo();
	public SGameActivity() {
		Log.i("SGameActivity", "  SGameActivity start");
		ApolloPluginMsdk.Instance.Install();
		Log.i("SGameActivity", "  SGameActivity ApolloPluginMsdk.Instance.Install end");
		info.qqAppId = "YOUR_QQ_APP_ID";
		info.qqAppKey = "YOUR_QQ_APP_KEY";
		info.wxAppId = "YOUR_WX_APP_ID";
		info.msdkKey = "YOUR_MSDK_KEY";
		info.offerId = "YOUR_OFFER_ID";
		super.setAppInfo(info);
		Log.i("SGameActivity", "  SGameActivity  end");
	}

	/**
	 * Supplies the extra crash text. It returns whatever SGameUtility.g_logBuffer holds at the
	 * moment it is called, so lines appended there before a crash travel with the report.
	 */
	public class  MyCrashNotify  implements ICrashListener {

		@Override
		public String OnCrashExtMessageNotify() {
			return SGameUtility.g_logBuffer.toString();
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The listener is registered before super.onCreate, so it is already set while the
		// superclass's setup runs.
		MyCrashNotify myCrashnotify = new MyCrashNotify();

		CrashNotifyHandler.Instance().SetListener(myCrashnotify);
		// Called ahead of super.onCreate, before any setup the superclass does.
		QbSdk.forceSysWebView();
		super.onCreate(savedInstanceState);
		// TssSdkMessageBox builds MsgBoxDialog with no arguments, so the activity is supplied here
		// through this static setter.
		MsgBoxDialog.setActivity(this);
		ComponentContext.setContext(getApplicationContext());
		// The connection layer's hub listens for MSDK's tickets from the start.
		MGCContext.getConnectionManager();
		Log.i("SGameActivity", "ApolloTest onCreate");
		ApolloVoiceDeviceMgr.ApolloVoiceDeviceInit(getApplicationContext());

		// Registers push without an account; RegisterXGPush can register again later with an
		// openID. Both callbacks only log the outcome.
		XGPushManager.registerPush(getApplicationContext(),
				new XGIOperateCallback() {
					@Override
					public void onSuccess(Object data, int flag) {
						Log.i("TPush", "+++ register push sucess. token:" + data);
					}
					@Override
					public void onFail(Object data, int errCode, String msg) {
						Log.i("TPush", "+++ register push fail. token:" + data
								+ ", errCode:" + errCode + ",msg:"
								+ msg);
					}
				});
		Log.i("testpush", "xgpush end");
	}

	/**
	 * Registers push bound to openID. Unlike the call in onCreate, its failure log leaves out the
	 * token data and logs at debug level.
	 */
	public void RegisterXGPush(String openID) {
		Log.i("testpush", "RegisterXGPush " + openID);
		XGPushManager.registerPush(getApplicationContext(), openID, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Log.d("TPush", " +++ register push sucess. token" + data);
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				Log.d("TPush", "+++ register push fail. token:" + errCode + ",msg: " + msg);
			}
		});
	}

	public void RefeshPhoto(String filename) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(filename);
		Uri contentUri = Uri.fromFile(f);
		intent.setData(contentUri);
		getApplicationContext().sendBroadcast(intent);
		Log.d("RefeshPhoto", " RefeshPhoto java" + filename);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("SGameActivity resultCode", Integer.toString(resultCode));
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Any exception from the superclass is logged and swallowed, so a failing intent does not
		// end the activity.
		try {
			Log.i("SGameActivity", "onNewIntent");
			super.onNewIntent(intent);
		} catch (Exception e) {
			Log.i("SGameActivity onNewIntent", e.toString());
		}
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// With g_EnableInput false, the event is claimed as handled (true) and never reaches the
		// player; otherwise injectEvent's result is returned.
		return SGameUtility.g_EnableInput ? mUnityPlayer.injectEvent(event) : true;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return SGameUtility.g_EnableInput ? mUnityPlayer.injectEvent(event) : true;
	}
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return SGameUtility.g_EnableInput ? mUnityPlayer.injectEvent(event) : true;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return SGameUtility.g_EnableInput ? mUnityPlayer.injectEvent(event) : true;
	}
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return SGameUtility.g_EnableInput ? mUnityPlayer.injectEvent(event) : true;
	}

	/**
	 * The dispatch overrides check the same flag one step earlier, so with input off, the views
	 * and the on-handlers above are never reached.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return SGameUtility.g_EnableInput ? super.dispatchTouchEvent(ev) : true;
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent ev) {
		return SGameUtility.g_EnableInput ? super.dispatchKeyEvent(ev) : true;
	}
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		return SGameUtility.g_EnableInput ? super.dispatchGenericMotionEvent(ev) : true;
	}

	@Override
	public boolean dispatchKeyShortcutEvent(KeyEvent ev) {
		return SGameUtility.g_EnableInput ? super.dispatchKeyShortcutEvent(ev) : true;
	}
	@Override
	public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
		// Accessibility population is suppressed too while input is off.
		return SGameUtility.g_EnableInput ? super.dispatchPopulateAccessibilityEvent(event) : true;
	}

	@Override
	public boolean dispatchTrackballEvent(MotionEvent ev) {
		return SGameUtility.g_EnableInput ? super.dispatchTrackballEvent(ev) : true;
	}
}
