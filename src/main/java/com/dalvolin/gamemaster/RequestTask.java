/*
 * Base for one HTTP report request that runs as a Runnable on the ReportHandler thread. run builds
 * the URL from the subclass path and caches it, opens a connection with 10-second timeouts and the
 * handler's token, and sends the body for POST or PUT. It then hands the reply to onResponse, or
 * an IO failure to onError.
 */
package com.dalvolin.gamemaster;

import com.dalvolin.core.net.HttpClient;
import com.dalvolin.core.net.HttpMethod;
import com.dalvolin.core.net.HttpResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

abstract class RequestTask implements Runnable {

	private ReportHandler handler;
	public final String tag;
	private URL url;
	private byte[] body;

	public RequestTask(ReportHandler handler, String tag) {
		this.handler = handler;
		this.tag = tag;
	}

	protected final void scheduleRun(long delayMillis) {
		handler.postDelayed(this, delayMillis);
	}

	protected abstract void onResponse(HttpResponse response);

	protected boolean shouldRun() {
		return true;
	}

	protected HttpMethod getMethod() {
		return HttpMethod.POST;
	}

	protected boolean resolvesHost() {
		return true;
	}

	protected abstract String getPath();

	protected abstract byte[] getBody();

	protected abstract void onError();

	@Override
	public void run() {
		if (!shouldRun()) {
			return;
		}
		try {
			if (url == null) {
				// Cached, so a rescheduled run reuses the first URL even if the host changes
				// later.
				url = handler.urlProvider.buildUrl(getPath(), resolvesHost());
			}
			HttpClient httpClient = new HttpClient(10000, 10000);
			HttpMethod method = getMethod();
			HttpURLConnection conn = httpClient.openConnection(url, method, "application/json");
			HttpClient.addToken(conn, handler.token);
			HttpResponse response;
			switch (method) {
			case POST:
			case PUT:
				if (body == null) {
					// The body is encoded once and reused by later runs of the same object.
					body = getBody();
				}
				response = HttpClient.requestWithBody(conn, body);
				break;
			case GET:
			case DELETE:
				response = HttpClient.request(conn);
				break;
			// Any other method returns without calling onResponse or onError.
			default:
				return;
			}

			onResponse(response);
		} catch (IOException e) {
			onError();
		}
	}
}
