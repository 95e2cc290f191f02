/*
 * Asks the server for the plugin list of one game, sending the game's package name and version
 * together with the plugin versions held locally. The request body is built once, in the
 * constructor, and getReqJceStruct returns that same object each time. On success the plugin names
 * are only logged, and only in debuggable builds; on failure the result code is logged; no result
 * leaves this class.
 */
package com.tencent.qqgamemi.protocol;

import RalvoMex.TBodyQmiGamePageListReq;
import RalvoMex.TBodyQmiGamePageListRsp;
import RalvoMex.TQmiPlugInVerInfo;
import RalvoMex.TQmiUnitBaseInfo;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.component.utils.DebugUtil;
import com.tencent.component.utils.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CorePluginListRequest extends BasePlatformRequest {
	
	private static final String TAG = "PluginListRequest";

	private String gamePkgName;
	private int gameVersion;
	
	private TBodyQmiGamePageListReq reqBody;
	private ArrayList<TQmiPlugInVerInfo> localCorePluginList;
	
	public CorePluginListRequest(String gamePkgName,int gameVersion,ArrayList<TQmiPlugInVerInfo> localCorePluginList){
		setCmd(0x6978);
		setNeedDeviceInfo(true);
		this.gamePkgName = gamePkgName;
		this.gameVersion = gameVersion;
		this.localCorePluginList = localCorePluginList;
		// Built eagerly; the fields have no setters, so the body never changes after construction.
		buildReqBody();
	}

	private void buildReqBody() {
		TBodyQmiGamePageListReq tBodyReq = new TBodyQmiGamePageListReq();
		// Only the first page, of at most 100 entries, is requested; this class never fetches
		// further pages.
		tBodyReq.pageNo = 1;
		tBodyReq.pageSize = 100;
		tBodyReq.gamePkgName = gamePkgName;
		tBodyReq.gameVersion = gameVersion;
		// The caller's list is referenced, not copied, so changing it before the request is sent
		// changes what is sent.
		tBodyReq.plugInVerInfos = localCorePluginList;
		tBodyReq.categoryId = 17;
		reqBody = tBodyReq;
	}

	@Override
	public JceStruct getReqJceStruct() {
		return reqBody;
	}

	@Override
	public Class<? extends JceStruct> getResponseClass() {
		return TBodyQmiGamePageListRsp.class;
	}
	
	@Override
	public void onRequestSuccess(ProtocolResponse response) {
	    LogUtil.d(TAG,"request plugins success");
	    TBodyQmiGamePageListRsp tBodyRsp = (TBodyQmiGamePageListRsp) response.getBusiResponse();
	    // Both the debug check and a null response body skip the loop.
	    if (DebugUtil.isDebuggable() && null != tBodyRsp) {
	        List<TQmiUnitBaseInfo> plugins = tBodyRsp.gameList;
	        if (null != plugins) {
	            for (TQmiUnitBaseInfo item : plugins) {
	                LogUtil.d(TAG,"get a plugin online:"+item.pluginName);
                }
	        }
	    }
	}
	
	@Override
	public void onRequestFailed(ProtocolResponse response) {
	    LogUtil.d(TAG,"request plugin failed:"+response.getResultCode());
	}
}
