package com.tencent.tmgp.sgame;

/**
 * State the game shares with its Java side: the input gate and the log text attached to crash reports.
 */
public class SGameUtility {
	public static boolean g_EnableInput = true;
	public static StringBuffer g_logBuffer = new StringBuffer();
}
