/*
 * Forwards update-check and download callbacks to a Unity game object through UnitySendMessage,
 * flattening each callback's values into one string. Callbacks about the app's own download do
 * nothing.
 */
package com.tencent.tmgp.sgame;

import android.util.Log;

import com.tencent.msdk.myapp.autoupdate.WGSaveUpdateObserver;
import com.unity3d.player.UnityPlayer;

public class YYBSaveUpdateObserver extends WGSaveUpdateObserver {
	
	/**
	 * All three messages go to the game object with this name; the other string fields name the
	 * receiving methods.
	 */
	private static String s_observerGameObjectName = "CYYBUpdateObserver";
	private static String s_observerFunctionNameOnCheckNeedUpdateInfo = "HandleMsgOnYYBCheckNeedUpdateInfo";
	private static String s_observerFunctionNameOnDownloadYYBProgressChanged = "HandleMsgOnDownloadYYBProgressChanged";
	private static String s_observerFunctionNameOnDownloadYYBStateChanged = "HandleMsgOnDownloadYYBStateChanged";
	public static Boolean m_initialized = false;
	
	@Override
	public void OnCheckNeedUpdateInfo( long newApkSize, String newFeature, long patchSize, int status, String updateDownloadUrl, int updateMethod)
	{
		Log.i("Java ", "OnCheckNeedUpdateInfo, status = " + status + ", updateMethod = " + updateMethod);
		String msgStr = "0";
		// Sends "1" only when status is 0 and updateMethod is 2. Any other pair, e.g. status 0
		// with method 1, sends "0".
		if(status == 0 && updateMethod == 2)
		{
			msgStr = "1";
		}
		UnityPlayer.UnitySendMessage(s_observerGameObjectName, s_observerFunctionNameOnCheckNeedUpdateInfo, msgStr);
	}
	
	@Override
	public void OnDownloadYYBProgressChanged( String downloadUrl, long receiveDataLen, long totalDataLen )
	{
		Log.i("Java ", "OnDownloadYYBProgressChanged, receiveDataLen = " + receiveDataLen + ", totalDataLen = "+ totalDataLen);
		// Sent as "received,total", e.g. 512 and 2048 give "512,2048". Values above
		// Integer.MAX_VALUE wrap when cast to int.
		String msgStr = (int)receiveDataLen + "," + (int)totalDataLen;
		UnityPlayer.UnitySendMessage(s_observerGameObjectName, s_observerFunctionNameOnDownloadYYBProgressChanged, msgStr);
	}
	
	@Override
	public void OnDownloadYYBStateChanged( String downloadUrl, int state, int errorCode, String errorMsg )
	{
		Log.i("Java ", "OnDownloadYYBStateChanged, state = " + state + ", errorCode = "+ errorCode + ", errorMsg = " + errorMsg);
		// A null errorMsg becomes empty, e.g. state 2, code 0 and null give "2,0,".
		String msgStr = state + "," + errorCode + "," + ((errorMsg == null)?"":errorMsg);
		UnityPlayer.UnitySendMessage(s_observerGameObjectName, s_observerFunctionNameOnDownloadYYBStateChanged, msgStr);
	}
	
	/**
	 * Left empty, so app download progress and state are not forwarded to the game.
	 */
	@Override
	public void OnDownloadAppProgressChanged( long receiveDataLen, long totalDataLen )
	{
		
	}
	
	@Override
	public void OnDownloadAppStateChanged( int state, int errorCode, String errorMsg )
	{
		
	}
}
