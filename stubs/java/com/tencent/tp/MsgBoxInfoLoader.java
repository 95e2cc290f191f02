// Stand-in for the native anti-cheat SDK's hand-off of a message box (device-level library, not
// rebuilt): post() plays the native side, load() copies what was last posted.
package com.tencent.tp;

public class MsgBoxInfoLoader {
	private static TssSdkMessageBoxInfo posted = new TssSdkMessageBoxInfo();

	public static void post(TssSdkMessageBoxInfo info) {
		posted = info;
	}

	public static void load(TssSdkMessageBoxInfo info) {
		info.m_title = posted.m_title;
		info.m_msg = posted.m_msg;
		info.m_left_btn = posted.m_left_btn;
		info.m_right_btn = posted.m_right_btn;
		info.m_linktext = posted.m_linktext;
		info.m_linkurl = posted.m_linkurl;
		info.m_exit_after_confirm = posted.m_exit_after_confirm;
		info.m_count_down = posted.m_count_down;
	}
}
