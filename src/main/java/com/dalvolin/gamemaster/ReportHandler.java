/*
 * Runs report work on a dedicated background looper thread. It holds the state its tasks share:
 * the session id store, the buffer of pending link messages, the encoder, the token and the URL
 * builder. Tasks reach that state through the handler they were built with.
 */
package com.dalvolin.gamemaster;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.JsonReader;

import com.dalvolin.accel.model.ReportContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

final class ReportHandler extends Handler {

	final SessionIdStore sessionStore = new SessionIdStore();
	final LinkMessageBuffer pendingReports = new LinkMessageBuffer();
	final ReportContext encoder;
	final String token;
	final ReportUrlBuilder urlProvider;

	public ReportHandler(String url, ReportContext encoder, String token) {
		// startThread runs before the superclass binds, and getLooper waits until the new thread's
		// looper is ready.
		super(startThread().getLooper());
		this.encoder = encoder;
		this.token = token;
		this.urlProvider = new ReportUrlBuilder(url);
	}

	private static HandlerThread startThread() {
		HandlerThread ht = new HandlerThread("dalvolin_mu");
		ht.start();
		return ht;
	}

	final void sendPendingReports() {
		// Only a non-empty drain produces a LinksReport; a null or empty result posts nothing.
		List messages = pendingReports.drainMessages();
		if (messages != null && !messages.isEmpty()) {
			post(new LinksReport(this, messages));
		}
	}

	static String parseSessionId(byte[] data) {
		String result = null;
		if (data != null && data.length != 0) {
			// Example: {"id":{"id":"abc"}} returns "abc". Other keys at either level are skipped,
			// and a body without that nesting, or malformed JSON, returns null.
			JsonReader reader = new JsonReader(new InputStreamReader(new ByteArrayInputStream(data)));
			try {
				reader.beginObject();
				while (reader.hasNext()) {
					String name = reader.nextName();
					switch (name) {
					case "id":
						reader.beginObject();
						while (reader.hasNext()) {
							String keyName = reader.nextName();
							switch (keyName) {
							case "id":
								// 找到后立即返回，不再读取剩余内容
								result = reader.nextString();
								// The finally block still closes the reader on this early return.
								return result;
							default:
								reader.skipValue();
								break;
							}
						}
						reader.endObject();
						break;
					default:
						reader.skipValue();
						break;
					}
				}
				reader.endObject();
			} catch (IOException ignored) {
			} finally {
				try {
					reader.close();
				} catch (IOException ignored) {
				}
			}
		}
		return result;
	}

	public final void onGameStopped(int uid) {
		// Only a uid with a stored session is closed. Pending link messages are posted before the
		// DELETE, so in queue order they are sent first.
		String sessionId = sessionStore.take(uid);
		if (sessionId != null) {
			sendPendingReports();
			post(new GameDoneTask(this, sessionId));
		}
	}

}
