/*
 * Fetches recording configuration for a game plugin. The constructor decodes seven positional
 * arguments into the request body and logs them. Both outcomes are forwarded through sendMessage,
 * with a success or error code, the result code, the command and the response, for whoever handles
 * those messages.
 */
package com.tencent.qqgamemi.protocol;

import RalvoMex.TBodyGetGameJoyRecordingConfReq;
import RalvoMex.TBodyGetGameJoyRecordingConfRsp;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.component.utils.log.LogUtil;

public class PluginConfigRequest extends BasePlatformRequest {
	TBodyGetGameJoyRecordingConfReq req;
	public static final int MSG_GET_RECORD_AGENT = 10204;
    public static final int MSG_GET_RECORD_AGENT_ERROR = 10205;
	private static final String TAG = "PluginConfigRequest";

	private int cmd = -1;
	
	/**
	 * objects must hold at least seven items in this order: Integer, String, String, Integer,
	 * Long, Integer, String. Fewer items throw ArrayIndexOutOfBoundsException, and a wrong type
	 * throws ClassCastException.
	 */
	public PluginConfigRequest(Object... objects) {
		setCmd(0x6979);
		setNeedDeviceInfo(true);
		// Kept in a field so the command can be passed as an argument of sendMessage.
		cmd = 0x6979;
		req = new TBodyGetGameJoyRecordingConfReq();
		int argsCount = 0;
		req.version = (Integer) objects[argsCount++];
		req.enc = (String) objects[argsCount++];
		req.gamePkgName = (String) objects[argsCount++];
		req.gameVersion = (Integer) objects[argsCount++];
		req.pluginId = (Long) objects[argsCount++];
		req.srpVersion = (Integer) objects[argsCount++];
		req.display = (String) objects[argsCount++];
		LogUtil.d(TAG,String.format(
				"target(version,enc,pkgname,gameVersion,pluginId,srpVersion,display)to(%d,%s,%s,%d,%d,%d,%s)",
				req.version, req.enc, req.gamePkgName, req.gameVersion,
				req.pluginId, req.srpVersion, req.display));
	}

	@Override
	public void onRequestSuccess(ProtocolResponse protocolResponse) {
		LogUtil.e(TAG,"onRequestSuccess --> ");
		// Arguments are the message code, the server result code, the command and the whole
		// response object.
		sendMessage(MSG_GET_RECORD_AGENT, protocolResponse.getResultCode(),
				cmd, protocolResponse);
	}

	@Override
	public void onRequestFailed(ProtocolResponse protocolResponse) {
		LogUtil.e(
				TAG,
				"onRequestFailed --> " + protocolResponse.getResultCode() + "<<<<"
						+ protocolResponse.getResultMsg());
		// Same shape as on success, with MSG_GET_RECORD_AGENT_ERROR as the code so that handlers
		// can tell the two apart.
		sendMessage(MSG_GET_RECORD_AGENT_ERROR,
				protocolResponse.getResultCode(), cmd, protocolResponse);
	}

	@Override
	public JceStruct getReqJceStruct() {

		return req;
	}

	@Override
	public Class<? extends JceStruct> getResponseClass() {
		return TBodyGetGameJoyRecordingConfRsp.class;
	}

}
