/*
 * Singleton HTTP client that posts wrapped protocol requests and passes each transport callback
 * back to the ProtocolRequest that made it. send wraps the request, sets the URL, posts it with
 * the shared listener and returns the request's sequence number so callers can match the reply.
 * The listener unwraps each ProtocolHttpRequestWrapper and calls the matching hook on the request,
 * which decodes or builds a failure response and notifies its own listener. Callbacks for other
 * request types are ignored.
 */
package com.tencent.component.protocol;

import android.content.Context;

import com.tencent.component.ComponentContext;
import com.tencent.component.net.http.AsyncHttpResult;
import com.tencent.component.net.http.AsyncRequestListener;
import com.tencent.component.net.http.HttpTemplate;
import com.tencent.component.net.http.request.AsyncHttpRequest;
import com.tencent.component.utils.log.LogUtil;

class ProtocolManager extends HttpTemplate implements IProtocolAgent {
	private static final String TAG = "ProtocolManager";
    /**
     * Only the one-argument send reads this. It is public and non-final, so any code can reassign
     * it.
     */
    public static String SERVER_URL = "http://api.example/service";

	public static final int DEFAULT_TIMEOUT = 30000;

	private static volatile ProtocolManager manager;

	public static ProtocolManager getInstance() {
		if (manager == null) {
			synchronized (ProtocolManager.class) {
				if (manager == null) {
					// Built with ComponentContext's context on first use, so that context must be
					// available before the first send or cancel.
					manager = new ProtocolManager(ComponentContext.getContext());
				}
			}
		}
		return manager;
	}

	private ProtocolManager(Context context) {
		super(context);
	}

    @Override
    public int send(ProtocolRequest protocolRequest) {
    	return send(protocolRequest, SERVER_URL);
    }
	
    @Override
    public int send(ProtocolRequest protocolRequest, String serverUrl) {
		// Building the wrapper calls doRequest, so the body is encoded here on the caller's
		// thread. An unset cmd throws before anything is posted.
		ProtocolHttpRequestWrapper httpRequest = new ProtocolHttpRequestWrapper(protocolRequest);
		httpRequest.setUrl(serverUrl);
		post(httpRequest, requestListener);
		LogUtil.i(TAG, "Send Request => [seqNo:" + protocolRequest.getSeqNo() + "] " +
				"[cmd:" + protocolRequest.getCmdString()+ "] " + protocolRequest.getRequestLog() + " url:" + httpRequest.getUrl());
		return protocolRequest.getSeqNo();
	}

	@Override
	public void cancel(ProtocolRequest protocolRequest) {
		// A new wrapper matches the posted one because wrapper equality uses the protocol request.
		// Building it runs doRequest again, which re-encodes the body.
		ProtocolHttpRequestWrapper httpRequest = new ProtocolHttpRequestWrapper(protocolRequest);
		cancel(httpRequest);
	}

	/**
	 * Although declared after the methods, this is initialised during construction, before
	 * getInstance returns, so send always posts with a non-null listener.
	 */
	private AsyncRequestListener requestListener = new AsyncRequestListener() {

		@Override
		public void onRequestStart(AsyncHttpRequest request) {
			if (request instanceof ProtocolHttpRequestWrapper) {
				ProtocolHttpRequestWrapper requestHttp = (ProtocolHttpRequestWrapper) request;
				ProtocolRequest requestProtocol = requestHttp.protocolRequest;
				requestProtocol.onRequestStart();
			}
		}
		
		@Override
		public void onRequestEnqueque(AsyncHttpRequest request) {
			if (request instanceof ProtocolHttpRequestWrapper) {
				ProtocolHttpRequestWrapper requestHttp = (ProtocolHttpRequestWrapper) request;
				ProtocolRequest requestProtocol = requestHttp.protocolRequest;
				requestProtocol.onEnQuque();
			}
		}
		
		@Override
		public void onRequestTimeout(AsyncHttpRequest request) {
			LogUtil.i(TAG, "onRequestTimeout => [seqNo:" + request.getSeqNo() + "] ");
			
			if (request instanceof ProtocolHttpRequestWrapper) {
				ProtocolHttpRequestWrapper requestHttp = (ProtocolHttpRequestWrapper) request;
				ProtocolRequest requestProtocol = requestHttp.protocolRequest;
				requestProtocol.onRequestTimeout();
			}
		}

		@Override
		public void onRequestSuccess(AsyncHttpRequest request,
				AsyncHttpResult response) {
			LogUtil.i(TAG, "onRequestSuccess => [seqNo:" + request.getSeqNo() + "] ");

			if (request instanceof ProtocolHttpRequestWrapper) {
				ProtocolHttpRequestWrapper requestHttp = (ProtocolHttpRequestWrapper) request;
				ProtocolRequest requestProtocol = requestHttp.protocolRequest;
				// A success with empty content is passed to the request as a failure with code
				// -10900 and is not decoded.
				byte[] rspDatas = (byte[]) response.getContent().content;
				if (rspDatas != null && rspDatas.length > 0 && response != null) {
					requestProtocol.onRequestSuccess(response.getContent().contentLength,rspDatas);
				} else {
					requestProtocol.onRequestFailed(new AsyncHttpResult.NetworkFailDescription(-10900));
				}
			}
		}

		@Override
		public void onRequestFailed(AsyncHttpRequest request,
				AsyncHttpResult response) {
			LogUtil.i(TAG, "onRequestFailed => [seqNo:" + request.getSeqNo() + "] ");

			if (request instanceof ProtocolHttpRequestWrapper) {
				ProtocolHttpRequestWrapper requestHttp = (ProtocolHttpRequestWrapper) request;
				ProtocolRequest requestProtocol = requestHttp.protocolRequest;
				// A null result also falls back to a -10900 failure, so the request still reaches
				// its finishing path.
				if (response != null) {
					requestProtocol.onRequestFailed(response.getStatus().getFailReason());
				} else {
					requestProtocol.onRequestFailed(new AsyncHttpResult.NetworkFailDescription(-10900));
				}
			}
		}

		@Override
		public void onRequestCanceled(AsyncHttpRequest request) {
			LogUtil.i(TAG, "onRequestCanceled => [seqNo:" + request.getSeqNo() + "] ");

			if (request instanceof ProtocolHttpRequestWrapper) {
				ProtocolHttpRequestWrapper requestHttp = (ProtocolHttpRequestWrapper) request;
				ProtocolRequest requestProtocol = requestHttp.protocolRequest;
				requestProtocol.onRequestCanceled();
			}
		}

	};

}
