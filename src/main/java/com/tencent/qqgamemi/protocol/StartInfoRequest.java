/*
 * Requests the start screen configuration, sending the caller's timestamp and no login status. On
 * success the response is wrapped in a StartItem, stored in the StartItemProvider singleton, and
 * passed to the callback. On failure the callback receives null and the provider is left
 * untouched.
 */
package com.tencent.qqgamemi.protocol;

import RalvoMex.TBodyQmiStartReq;
import RalvoMex.TBodyQmiStartRsp;
import RalvoMex.TCmdTimeStampInfo;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.component.utils.log.LogUtil;
import com.tencent.qqgamemi.data.StartItem;
import com.tencent.qqgamemi.start.StartItemCallBack;
import com.tencent.qqgamemi.start.StartItemProvider;

import java.util.ArrayList;

/**
 * 起始界面配置请求
 */
public class StartInfoRequest extends BasePlatformRequest {
	private int timestamp;

	private StartItemCallBack startItemCallBack;

	public StartInfoRequest(int timestamp, StartItemCallBack startItemCallBack) {
		setCmd(0x3E9);
		setNeedDeviceInfo(true);
		setNeedLoginStatus(false);
		this.timestamp = timestamp;
		this.startItemCallBack = startItemCallBack;
	}

	@Override
	public void onRequestSuccess(ProtocolResponse response) {
		onGetStartInfoReq((TBodyQmiStartRsp) response.getBusiResponse());
	}

	@Override
	public void onRequestFailed(ProtocolResponse response) {
		LogUtil.e("ProtocolRequest", "start info failed : "
				+ response.getResultCode() + " | msg:"
				+ response.getResultMsg());
		onGetStartInfoReq(null);
	}

	@Override
	public JceStruct getReqJceStruct() {
		// A new body is built on each call from the timestamp given at construction.
		TBodyQmiStartReq req = new TBodyQmiStartReq();
		req.cmdTimestampInfos = new ArrayList<TCmdTimeStampInfo>();
		
		// A single entry that pairs command 1001 with the caller's timestamp.
		req.cmdTimestampInfos.add(new TCmdTimeStampInfo((short) 1001, timestamp));
		return req;
	}

	@Override
	public Class<? extends JceStruct> getResponseClass() {
		
		return TBodyQmiStartRsp.class;
	}

	private void onGetStartInfoReq(TBodyQmiStartRsp rsp) {
		StartItem startItem = null;

		// A null response, from failure or an empty success body, keeps whatever start info the
		// provider held before.
		if (rsp != null) {
			startItem = new StartItem(rsp);
			//stage rsp object set to provider
			StartItemProvider.getInstance().setStartInfo(startItem);
		}
		
		// The callback is optional; it receives null whenever no response was parsed.
		if (startItemCallBack != null) {
			startItemCallBack.onGetStartInfo(startItem);
		}
	}
}
