/*
 * Shows message boxes through MsgBoxDialog. The content comes either from a description string or
 * from fields loaded into TssSdkMessageBoxInfo. All texts reach the dialog as UTF-8 byte arrays.
 */
package com.tencent.tp;

import android.content.Context;

public class TssSdkMessageBox
{
	private static void showMsgBoxEx(byte[] title, byte[] msg, byte[] left_btn, byte[] right_btn, boolean exit_after_confirm, int count_down, byte[] linkText, byte[] linkUrl)
	{
		// Any exception from building or showing the dialog is discarded, and no box appears.
		try
		{
			MsgBoxDialog msgBox = new MsgBoxDialog();
			msgBox.show(title, msg, left_btn, right_btn, exit_after_confirm, count_down, linkText, linkUrl);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Shows the description with a single left button. Title, right button and link stay null, and
	 * the countdown is fixed at 10.
	 */
	public static void showMsgBox(Context context, String description, boolean exit_after_confirm)
	{
		MsgBoxDialog msgBox = new MsgBoxDialog();
		byte[] title = null;
		byte[] msg = null;
		byte[] left_btn = null;
		
		try
		{
			// A null description makes getBytes throw; the catch returns, so no dialog is shown.
			msg = description.getBytes("utf-8");
			left_btn = "确定".getBytes("utf-8");
		}
		catch(Exception e)
		{
			return;
		}
		byte[] right_btn = null;
		byte[] linkText = null;
		byte[] linkUrl = null;
	
		msgBox.show(title, msg, left_btn, right_btn, exit_after_confirm, 10, linkText, linkUrl);
	}

	public static void showMsgBoxEx()
	{
		TssSdkMessageBoxInfo info = new TssSdkMessageBoxInfo();
		// The loader fills info. m_exit_after_confirm is an int flag that counts as true only when
		// it equals 1, so 0 and 2 both give false.
		MsgBoxInfoLoader.load(info);
		showMsgBoxEx(info.m_title, info.m_msg, info.m_left_btn, info.m_right_btn, info.m_exit_after_confirm==1, info.m_count_down, info.m_linktext, info.m_linkurl);
	}
}
