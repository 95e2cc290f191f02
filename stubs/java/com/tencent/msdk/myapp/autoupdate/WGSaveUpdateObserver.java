// Stand-in for the MSDK app-store update observer base class (app-store service, not rebuilt).
package com.tencent.msdk.myapp.autoupdate;

public abstract class WGSaveUpdateObserver {
	public abstract void OnCheckNeedUpdateInfo(long newApkSize, String newFeature, long patchSize, int status, String updateDownloadUrl, int updateMethod);

	public abstract void OnDownloadYYBProgressChanged(String downloadUrl, long receiveDataLen, long totalDataLen);

	public abstract void OnDownloadYYBStateChanged(String downloadUrl, int state, int errorCode, String errorMsg);

	public abstract void OnDownloadAppProgressChanged(long receiveDataLen, long totalDataLen);

	public abstract void OnDownloadAppStateChanged(int state, int errorCode, String errorMsg);
}
