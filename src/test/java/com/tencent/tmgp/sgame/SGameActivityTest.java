/*
 * Launches SGameActivity under Robolectric and checks what it hands to the host library classes it
 * calls, which record their inputs in static fields the tests read back. It also checks that the
 * static SGameUtility.g_EnableInput flag gates key and motion events on their way to the
 * UnityPlayer view. Further tests follow the push, photo refresh, crash note and update observer
 * calls to their targets and compare the values that arrive.
 */
package com.tencent.tmgp.sgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.tencent.android.tpush.XGPushManager;
import com.tencent.apollo.ApolloVoiceDeviceMgr;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tmgp.sgame.wxapi.WXEntryActivity;
import com.tsf4g.apollo.ApolloPlayerActivity;
import com.tsf4g.apollo.plugin.msdk.ApolloPluginMsdk;
import com.tsf4g.apollo.report.CrashNotifyHandler;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SGameActivityTest {
	/**
	 * JUnit makes a new instance for each test, so every test starts from a freshly created,
	 * started and resumed activity.
	 */
	private final SGameActivity activity = Robolectric.buildActivity(SGameActivity.class).setup().get();

	@After
	public void tearDown() {
		// The input flag is static and outlives the test, so it is switched back on here, or later
		// tests would see their events dropped.
		SGameUtility.g_EnableInput = true;
	}

	private String lastAccount() {
		// Registered accounts accumulate in a static list; only the newest entry belongs to the
		// call under test, and an empty list throws.
		return XGPushManager.registeredAccounts.get(XGPushManager.registeredAccounts.size() - 1);
	}

	@Test
	public void launchStartsEveryHostPartAndResumes() {
		assertTrue(ApolloPluginMsdk.Instance.installed);
		assertEquals("YOUR_QQ_APP_ID", ApolloPlayerActivity.lastAppInfo.qqAppId);
		assertTrue(QbSdk.sysWebViewForced);
		assertSame(activity.getApplicationContext(), ApolloVoiceDeviceMgr.initContext);
		// Launch registers push with an empty account; a later RegisterXGPush call adds the real
		// one.
		assertEquals("", lastAccount());
		assertEquals("com.tencent.tmgp.sgame", activity.getApplicationContext().getPackageName());
		assertSame(activity.getApplicationContext(), com.tencent.component.ComponentContext.getContext());
		assertTrue(activity.isResumed());
	}

	@Test
	public void inputGateDropsEventsWhenDisabled() {
		// The Unity view is the content root's first child, and its injected list counts the
		// events forwarded to it.
		UnityPlayer player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		MotionEvent touch = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, key));
		assertTrue(activity.onTouchEvent(touch));
		assertTrue(activity.onGenericMotionEvent(touch));
		// With input on, each of the three handlers forwards its event once.
		assertEquals(3, player.injected.size());

		// With input off, all seven entry points still report the event as handled, yet none
		// reaches the player, so the count stays at 3.
		SGameUtility.g_EnableInput = false;
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, key));
		assertTrue(activity.onKeyMultiple(KeyEvent.KEYCODE_A, 2, key));
		assertTrue(activity.onTouchEvent(touch));
		assertTrue(activity.onGenericMotionEvent(touch));
		assertTrue(activity.dispatchTouchEvent(touch));
		assertTrue(activity.dispatchKeyEvent(key));
		assertTrue(activity.dispatchGenericMotionEvent(touch));
		assertEquals(3, player.injected.size());
	}

	@Test
	public void registerXGPushBindsTheAccount() {
		activity.RegisterXGPush("open-42");
		assertEquals("open-42", lastAccount());
	}

	@Test
	public void refreshPhotoBroadcastsTheFileToTheMediaScanner() {
		activity.RefeshPhoto("/sdcard/shot.png");
		List<Intent> sent = Shadows.shadowOf(activity.getApplication()).getBroadcastIntents();
		Intent intent = sent.get(sent.size() - 1);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, intent.getAction());
		assertEquals(Uri.fromFile(new File("/sdcard/shot.png")), intent.getData());
	}

	@Test
	public void crashNoteCarriesTheLogBuffer() {
		// The log buffer is static and may already hold text, so only the end of the crash note is
		// checked.
		SGameUtility.g_logBuffer.append("last frame");
		assertTrue(CrashNotifyHandler.Instance().listener.OnCrashExtMessageNotify().endsWith("last frame"));
	}

	@Test
	public void updateObserverForwardsToUnity() {
		YYBSaveUpdateObserver observer = new YYBSaveUpdateObserver();
		// sentMessages is static, so it is emptied first to make the indexes below start at this
		// test's messages.
		UnityPlayer.sentMessages.clear();
		observer.OnCheckNeedUpdateInfo(1, "f", 1, 0, "url", 2);
		observer.OnCheckNeedUpdateInfo(1, "f", 1, 1, "url", 2);
		observer.OnDownloadYYBProgressChanged("url", 2048, 4096);
		observer.OnDownloadYYBStateChanged("url", 3, 0, null);
		// The fourth argument of OnCheckNeedUpdateInfo sets the value sent: 0 gives 1 and 1 gives
		// 0; the null message in the state change becomes empty text after the last comma.
		assertEquals("CYYBUpdateObserver.HandleMsgOnYYBCheckNeedUpdateInfo(1)", UnityPlayer.sentMessages.get(0));
		assertEquals("CYYBUpdateObserver.HandleMsgOnYYBCheckNeedUpdateInfo(0)", UnityPlayer.sentMessages.get(1));
		assertEquals("CYYBUpdateObserver.HandleMsgOnDownloadYYBProgressChanged(2048,4096)", UnityPlayer.sentMessages.get(2));
		assertEquals("CYYBUpdateObserver.HandleMsgOnDownloadYYBStateChanged(3,0,)", UnityPlayer.sentMessages.get(3));
	}

	@Test
	public void wxEntryActivityLaunches() {
		assertNotNull(Robolectric.buildActivity(WXEntryActivity.class).setup().get());
	}
}
