package com.tencent.tp;

/**
 * A message box as the anti-cheat SDK hands it over: UTF-8 texts, null where a part is absent.
 */
public class TssSdkMessageBoxInfo
{
	public byte[] m_title;
	public byte[] m_msg;
	public byte[] m_left_btn;
	public byte[] m_right_btn;
	public byte[] m_linktext;
	public byte[] m_linkurl;
	public int m_exit_after_confirm;
	public int m_count_down;
}
