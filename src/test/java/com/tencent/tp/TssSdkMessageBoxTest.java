/*
 * Drives TssSdkMessageBox against a launched SGameActivity, with boxes built either from a string
 * through showMsgBox or from a TssSdkMessageBoxInfo. Such an info is posted to MsgBoxInfoLoader
 * and shown by showMsgBoxEx. Dialogs appear through the main looper, so each check idles it first,
 * and virtual time is advanced to let the countdown run out. The tests follow confirming,
 * automatic confirmation, the link button and the exit that may follow.
 */
package com.tencent.tp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.tencent.tmgp.sgame.SGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TssSdkMessageBoxTest {
	private final SGameActivity activity = Robolectric.buildActivity(SGameActivity.class).setup().get();

	private AlertDialog shown() {
		// The box is shown from a posted task, so the main looper must run before the dialog
		// exists.
		ShadowLooper.idleMainLooper();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static String message(AlertDialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void showMsgBoxShowsTheTextAndConfirmWithExitEndsTheGame() {
		TssSdkMessageBox.showMsgBox(activity, "cheat found", true);
		AlertDialog dialog = shown();
		assertEquals("cheat found", message(dialog));
		// showMsgBox puts a countdown of 10 in brackets on the confirm label.
		assertEquals("确定(10)", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void countDownConfirmsByItselfAndNullDescriptionShowsNothing() {
		TssSdkMessageBoxInfo info = new TssSdkMessageBoxInfo();
		info.m_title = "notice".getBytes(StandardCharsets.UTF_8);
		info.m_msg = "look".getBytes(StandardCharsets.UTF_8);
		info.m_left_btn = "ok".getBytes(StandardCharsets.UTF_8);
		// A count of 2 with the clock moved 3 seconds lets the box confirm itself, and an
		// m_exit_after_confirm of 0 keeps the activity running.
		info.m_count_down = 2;
		info.m_exit_after_confirm = 0;
		MsgBoxInfoLoader.post(info);
		TssSdkMessageBox.showMsgBoxEx();
		AlertDialog dialog = shown();
		assertEquals("look", message(dialog));
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		TssSdkMessageBox.showMsgBox(activity, null, true);
		// A null text shows no box, so the latest dialog is still the earlier one.
		assertEquals(dialog, shown());
	}

	@Test
	public void tappingTheLinkOpensItAndKeepsTheBoxAndItsExit() {
		// Killed pids are recorded statically, so the record is cleared before checking that this
		// test kills the process.
		ShadowProcess.clearKilledProcesses();
		TssSdkMessageBoxInfo info = new TssSdkMessageBoxInfo();
		info.m_msg = "cheat found".getBytes(StandardCharsets.UTF_8);
		info.m_left_btn = "ok".getBytes(StandardCharsets.UTF_8);
		info.m_linktext = "rules".getBytes(StandardCharsets.UTF_8);
		info.m_linkurl = "http://rules.example/".getBytes(StandardCharsets.UTF_8);
		info.m_count_down = 5;
		info.m_exit_after_confirm = 1;
		MsgBoxInfoLoader.post(info);
		TssSdkMessageBox.showMsgBoxEx();
		AlertDialog dialog = shown();
		// The link text sits on the neutral button; tapping it opens the URL with ACTION_VIEW and
		// leaves the box up.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		ShadowLooper.idleMainLooper();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://rules.example/", opened.getDataString());
		assertTrue(dialog.isShowing());
		// Six seconds pass the count of 5, so the box confirms itself and, with exit set, finishes
		// the activity and kills the process.
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
