/*
 * Shows a non-cancelable alert on the main thread, built from UTF-8 byte texts; a null text drops
 * its part. setActivity must be called first, or show does nothing. The optional neutral button
 * opens a URL and keeps the dialog open. The positive button can count down once a second until it
 * dismisses the dialog and confirms by itself, and confirming with the exit flag set finishes the
 * activity and kills the process.
 */
package com.tencent.tp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import java.nio.charset.Charset;

/**
 * The anti-cheat message box, shown over the game activity. The confirm button counts down and
 * confirms by itself at zero; with exit-after-confirm, confirming ends the game.
 */
public class MsgBoxDialog
{
	private static Activity s_activity;
	/**
	 * Bound to the main looper, so building the dialog and every countdown tick run on the UI
	 * thread, whatever thread calls show.
	 */
	private final Handler m_handler = new Handler(Looper.getMainLooper());
	private AlertDialog m_dialog;
	/**
	 * Seconds still to show on the confirm button; set only when a countdown starts.
	 */
	private int m_remaining;

	public static void setActivity(Activity activity)
	{
		s_activity = activity;
	}

	private static String decode(byte[] text)
	{
		// Null stays null, which show treats as that part being absent.
		return text == null ? null : new String(text, Charset.forName("UTF-8"));
	}

	public void show(byte[] title, byte[] msg, byte[] left_btn, byte[] right_btn, final boolean exit_after_confirm, final int count_down, byte[] linkText, byte[] linkUrl)
	{
		final Activity activity = s_activity;
		if (activity == null)
		{
			return;
		}
		final String titleText = decode(title);
		final String msgText = decode(msg);
		final String confirmText = decode(left_btn);
		final String cancelText = decode(right_btn);
		final String linkLabel = decode(linkText);
		final String url = decode(linkUrl);
		m_handler.post(new Runnable()
		{
			public void run()
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(false);
				builder.setTitle(titleText).setMessage(msgText);
				if (confirmText != null)
				{
					builder.setPositiveButton(confirmText, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							confirm(activity, exit_after_confirm);
						}
					});
				}
				if (cancelText != null)
				{
					builder.setNegativeButton(cancelText, null);
				}
				if (linkLabel != null && url != null)
				{
					builder.setNeutralButton(linkLabel, null);
				}
				m_dialog = builder.show();
				if (linkLabel != null && url != null)
				{
					// This listener goes on the button after show() and replaces the default one,
					// so a click opens the link but does not dismiss the dialog.
					m_dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View view)
						{
							activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
						}
					});
				}
				if (confirmText != null && count_down > 0)
				{
					m_remaining = count_down;
					countDown(activity, confirmText, exit_after_confirm);
				}
			}
		});
	}

	private void countDown(final Activity activity, final String confirmText, final boolean exit_after_confirm)
	{
		// Ends the tick chain once the dialog is gone, for example after the user pressed a
		// button.
		if (!m_dialog.isShowing())
		{
			return;
		}
		Button button = m_dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		// Example: count_down 3 shows (3), (2) and (1) one second apart, then at 0 dismisses the
		// dialog and confirms.
		if (m_remaining <= 0)
		{
			m_dialog.dismiss();
			confirm(activity, exit_after_confirm);
			return;
		}
		button.setText(confirmText + "(" + m_remaining + ")");
		m_remaining--;
		m_handler.postDelayed(new Runnable()
		{
			public void run()
			{
				countDown(activity, confirmText, exit_after_confirm);
			}
		}, 1000);
	}

	private static void confirm(Activity activity, boolean exit_after_confirm)
	{
		if (exit_after_confirm)
		{
			activity.finish();
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
}
