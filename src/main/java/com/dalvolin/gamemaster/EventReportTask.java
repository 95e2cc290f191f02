/*
 * Posts one session event to the event report path, encoding the body from the session with the
 * handler's encoder.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.accel.model.SessionInfo;
import com.dalvolin.core.net.HttpResponse;

final class EventReportTask extends RetryRequestTask {

	private ReportHandler handler;
	private final SessionInfo event;

	public EventReportTask(ReportHandler handler, SessionInfo event) {
		super(handler, "Event", 10);
		this.handler = handler;
		this.event = event;
	}

	@Override
	protected final void onResponse(HttpResponse response) {
        switch (response.code) {
		case 200:
		case 201:
			break;
		// Only a server error retries, up to 10 times as passed to the base class; 200, 201 and
		// any other code end the task.
		case 500:
			retry();
			break;
		}
	}

	@Override
	protected final boolean resolvesHost() {
		// The URL for this report keeps the host name instead of a resolved address.
		return false;
	}

	@Override
	protected final String getPath() {
		return "/v1/report/client/event";
	}

	@Override
	protected final byte[] getBody() {
		return this.handler.encoder.encodeSession(this.event);
	}
}
