/*
 * Tells the report server a game session is over by sending DELETE to the gaming path with the
 * session id appended and no body. The reply is ignored, and ReportHandler passes the stored
 * session id as gameId.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.core.net.HttpMethod;
import com.dalvolin.core.net.HttpResponse;

/**
 * 请求断开会话。
 */
final class GameDoneTask extends ReportRequest {

	// 会话id
	private final String gameId;

	public GameDoneTask(ReportHandler handler, String gameId) {
		super(handler, "GameDone");
		this.gameId = gameId;
	}

	@Override
	protected final void onResponse(HttpResponse response) {
	}

	@Override
	protected final HttpMethod getMethod() {
		return HttpMethod.DELETE;
	}

	@Override
	protected final String getPath() {
		return "/v1/report/client/gaming/" + gameId;
	}

	@Override
	protected final byte[] getBody() {
		return null;
	}

}
