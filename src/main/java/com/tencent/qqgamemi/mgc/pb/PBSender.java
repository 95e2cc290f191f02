/*
 * Queues protobuf requests and sends them through NetworkEngine once the MGC connection is open
 * and its login identity is complete. sendRequest stamps the request, queues it and calls
 * checkForSend; when not ready it starts a ConnectionMonitor, asks for a connection and schedules
 * a main-looper message that times out the queue head. When the monitor reports the connection
 * opened, or a later send finds it ready, the identity is captured into a LoginState, the whole
 * queue is drained through sendRequestInner, and each sent request sits in the wait list until
 * ProtoBufferMessageHandler hands its response, timeout or empty-data error to the request's
 * listener.
 */
package com.tencent.qqgamemi.mgc.pb;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.qqgamemi.log.ALog;
import com.tencent.qqgamemi.mgc.base.BaseError;
import com.tencent.qqgamemi.mgc.base.ErrorFactory;
import com.tencent.qqgamemi.mgc.base.ErrorFactoryPb;
import com.tencent.qqgamemi.mgc.connection.ConnectionMonitor;
import com.tencent.qqgamemi.mgc.connection.SSOAuthType;
import com.tencent.qqgamemi.mgc.core.MGCContext;
import com.tencent.qt.base.net.MessageHandler;
import com.tencent.qt.base.net.NetworkEngine;
import com.tencent.qt.base.net.Request;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 通过enqueue按次序发送build in protocol的请求
 * <p>
 * 负责监听连接打开事件，负责超时处理
 */
public class PBSender<PARAM> {
    private static final ALog.ALogger logger = new ALog.ALogger("DataAccess", "PBSender");
    /**
     * 为每个请求生成的队列
     */
    private Queue<PBRequest<PARAM>> mSendQueue = new LinkedBlockingQueue<PBRequest<PARAM>>();
    /**
     * 已经发送，但是未收到响应的请求
     */
    private List<PBRequest<PARAM>> mWaitList = new LinkedList<PBRequest<PARAM>>();
    /**
     * 当前的登录态凭证
     */
    private LoginState mLoginState;
    /**
     * 连接监视器，有请求在队列中等待时确保连接建立
     */
    private ConnectionMonitor mConnectionMonitor;
    /**
     * 默认超时时间
     */
    private int mTimeoutMillis = 20000;
 /**
     * 连接有更新时通知监听器
     */
    private ConnectionMonitor.OnConnectionMonitorListener mMonitorListener = new ConnectionMonitor.OnConnectionMonitorListener() {

        // Authorization events are ignored; only connection events drive sending.
        @Override
        public void onAuthorizeEvent(int event, int reason, String uuid) {
        }

        @Override
        public void onConnectionEvent(int event, int reason, String uuid) {
            logger.i("connection event: " + event + ", reason=" + reason + ", uuid=" + uuid);
            // 2001: 连接已打开
            if (event == CONNECT_EVENT_OPENED) {
                // No new timer here: each send that found the connection not ready already
                // scheduled its own timeout check.
                checkForSend(false);
            }
        }
    };
    /**
     * 定时检查超时的请求
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Every message, whatever its what, runs the queue-head timeout check on the main thread.
        public void handleMessage(Message msg) {
            checkTimeoutItem();
        };
    };

    /**
     * The network timeout falls back to 20000 ms when this is zero or less, but the queue timeout
     * uses the value as is; with 0 the check fires at once and the head fails because any elapsed
     * time is at least 0.
     */
    public void setTimeout(int timeoutMillis) {
        mTimeoutMillis = timeoutMillis;
    }

    /**
     * 通过{@linkplain #createRequest(int, int, Object[]) }方法创建请求时使用这个方法
     *
     * @param command
     * @param subcmd
     * @param params
     * @param listener
     * @return 创建的请求对象
     */
    public PBRequest<PARAM> sendRequest(int command, int subcmd, PARAM[] params, OnPBSenderListener<PARAM> listener) {
        // Only wraps createRequest and the two-argument sendRequest, returning the request so the
        // caller can cancel it later.
        PBRequest<PARAM> dataRequest = createRequest(command, subcmd, params);
        sendRequest(dataRequest, listener);
        return dataRequest;
    }

    /**
     * 发送一个请求
     *
     * @param dataRequest
     * @param listener
     */
    public void sendRequest(PBRequest<PARAM> dataRequest, OnPBSenderListener<PARAM> listener) {
        //设置请求的基本信息
        logger.i("in sendRequest: request=" + dataRequest);
        // The listener must be set before queuing because sendRequestInner and the handlers read
        // it from the request.
        dataRequest.listener = listener;
        // checkTimeoutItem compares against this stamp to fail requests that waited too long in
        // the queue.
        dataRequest.requestTimeMillis = System.currentTimeMillis();
        enqueueRequest(dataRequest);
        // Passing true schedules a timeout check for this request if it has to wait for the
        // connection.
        checkForSend(true);
    }

    public void cancelRequest(PBRequest<PARAM> dataRequest) {
        // A request still in the send queue is sent anyway; only its response or network timeout
        // is then dropped.
        dataRequest.cancel();
    }

    public void cancelAllRequest() {
        // Walks only the wait list, so requests still queued for sending are not flagged.
        for (PBRequest<PARAM> dataRequest : mWaitList) {
            dataRequest.cancel();
        }
    }

    /**
     * 创建一个请求对象，函数参数与{@linkplain #sendRequest(int, int, Object[],
     * OnPBSenderListener) }相同
     *
     * @param command
     * @param subcmd
     * @param params
     */
    public static <PARAM> PBRequest<PARAM> createRequest(int command, int subcmd, PARAM[] params) {
        // Queues nothing; the request goes out only when passed to sendRequest.
        return new PBRequest<PARAM>(command, subcmd, params);
    }

    //PRIVATE OPERATIONS ===============================================

    /**
     * 检查条件并且在条件满足时发送
     *
     * @param needScheduleTimer 是否需要安排定时检查timeout项的过程
     */
    private void checkForSend(boolean needScheduleTimer) {
        //连接打开时发送所有的请求
        boolean ready = isConnectionReady();
        logger.i("checkForSend: isReady=" + ready + ", uuid=" + MGCContext.getConnectionManager().getUUid());
        // Not ready covers both a closed connection and any null identity value.
        if (ready) {
            startSendRequests();
        } else {
            standByConnection();
            if (needScheduleTimer) {
                scheduleIimerEvent();
            }
            //定期检查超时已用于处理队列中等待的超时包

        }
    }

    /**
     * 连接打开时发送所有的请求
     */
    private void startSendRequests() {
        // The queue is about to be emptied, so pending queue-timeout messages and the connection
        // monitor are no longer needed.
        cancelTimer();
        stopMonitor();
        // Throws IllegalStateException if any identity value is null; isConnectionReady checked
        // the same four just before.
        retrieveIdentity();
        logger.i("startSendRequests: queue size=" + mSendQueue.size() + ", loginState=" + mLoginState);
        PBRequest<PARAM> dataRequest;
        // Polls until empty, so requests queued by other threads during the loop are sent too.
        while ((dataRequest = mSendQueue.poll()) != null) {
            sendRequestInner(dataRequest);
        }
        //全部发送完毕，不需要进行超时检查与立即响应了
    }

    private void stopMonitor() {
        if (mConnectionMonitor != null && mConnectionMonitor.isStarted()) {
            mConnectionMonitor.stopMonitor();
        }
    }

    /**
     * 发送请求
     *
     * @param dataRequest
     */
    private void sendRequestInner(PBRequest dataRequest) {
        int command = dataRequest.command;
        int subcmd = dataRequest.subcmd;
        OnPBSenderListener listener = dataRequest.listener;
        // The listener builds the bytes from the request and the LoginState taken for this drain;
        // a null result is only logged and is still sent.
        byte[] data = listener.onBuildRequestData(dataRequest, mLoginState);
        if (data == null) {
            logger.w("onBuildRequestData returned null!");
        }
        logger.i("sendRequestInner: request=" + dataRequest);
        // With the default 20000 ms timeout, 20000 is passed; a timeout of 0 or less also becomes
        // 20000.
        int timeoutInterl = mTimeoutMillis > 0 ? mTimeoutMillis : 20000;
        // Each send gets its own handler bound to this request, so responses and timeouts are
        // routed back without matching on sequence numbers here.
        int mid = NetworkEngine.shareEngine().sendRequest(command, subcmd, data, new ProtoBufferMessageHandler(dataRequest), timeoutInterl);
        // On -1 the listener gets NETWORK_INVALID at once and the request never enters the wait
        // list.
        if (mid == -1) {
            listener.onError(dataRequest, ErrorFactoryPb.NETWORK_INVALID);
        } else {
            //把已经发送的项目挪到wait list
            addToWaitList(dataRequest);
        }
    }

    /**
     * 登录未建立或者未完成时等待，在异步回调中启动请求的发送
     */
    private void standByConnection() {
        logger.i("stand by connection");
        // Created once and reused for all later waits.
        if (mConnectionMonitor == null) {
            mConnectionMonitor = MGCContext.getConnectionManager().createConnectionMonitor();
        }
        // Starting only when stopped keeps a single listener registration across repeated sends.
        if (!mConnectionMonitor.isStarted()) {
            mConnectionMonitor.startMonitor(mMonitorListener);
        } else {
            logger.i("monitor already started");
        }
        // A connection is requested on every not-ready send, even while the monitor already runs.
        MGCContext.getConnectionManager().requestOpenConnecction();
    }

    /**
     * 超时时间过后停止尝试发包，并通知监听停止等待
     */
    private void scheduleIimerEvent() {
        // Message what 0 fires one timeout period after this send.
        mHandler.sendEmptyMessageDelayed(0, mTimeoutMillis);
    }

    private void cancelTimer() {
        // Removes every pending what-0 message, including ones scheduled by several earlier sends.
        mHandler.removeMessages(0);
    }

    /**
     * Only the queue head is checked per message. Example: timeout 20000 ms, request queued at
     * t=1000; the message fires at t=21000, 21000-1000 = 20000 ≥ 20000, so the head fails with
     * TIMEOUT; later requests rely on the messages their own sends scheduled.
     */
    private void checkTimeoutItem() {
        /*
		 * 这里采用的是在在线程中去除timeout项，而不是轮询，所以要注意
		 * 头部不会被别的线程取出
		 */
        PBRequest dataRequest = mSendQueue.peek();
        if (dataRequest != null) {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - dataRequest.requestTimeMillis >= mTimeoutMillis) {
                //从队列中删除项目并调用响应的失败回调
                PBRequest polledRequest = mSendQueue.poll();
                // Another thread may have polled between peek and poll. The request taken instead
                // goes back to the tail with a fresh timestamp, and another check is scheduled; an
                // emptied queue leaves nothing to do.
                if (polledRequest == dataRequest) {
                    // ErrorFactory.TIMEOUT marks a request that never left the queue, apart from
                    // ErrorFactoryPb.TIMEOUT used when a sent request gets no reply.
                    dataRequest.listener.onError(dataRequest, ErrorFactory.TIMEOUT);
                } else if (polledRequest != null) {
                    logger.w("some thread already polled the original queue head !");
                    polledRequest.requestTimeMillis = System.currentTimeMillis();
                    mSendQueue.offer(polledRequest);
                    scheduleIimerEvent();
                }
            }
        }
    }

    /**
     * Snapshots the connection manager's identity into a fresh LoginState used for every request
     * in this drain.
     */
    private void retrieveIdentity() {
        String uuid = MGCContext.getConnectionManager().getUUid();
        String openid = MGCContext.getConnectionManager().getOpenid();
        SSOAuthType authType = MGCContext.getConnectionManager().getAuthType();
        String ssoIdentity = MGCContext.getConnectionManager().getSSOIdentity();
        if (uuid == null || openid == null || authType == null || ssoIdentity == null) {
            throw new IllegalStateException("connection opened, but the identity is null: uuid=" + uuid + ", openid=" + openid + ", authType=" + authType + ", ssoIdentity=" + ssoIdentity);
        }
        mLoginState = new LoginState(uuid, openid, authType, ssoIdentity);
    }

    /**
     * All four identity values must be non-null and the connection opened; any null keeps requests
     * queued.
     */
    private boolean isConnectionReady() {
        String uuid = MGCContext.getConnectionManager().getUUid();
        String openid = MGCContext.getConnectionManager().getOpenid();
        SSOAuthType authType = MGCContext.getConnectionManager().getAuthType();
        String ssoIdentity = MGCContext.getConnectionManager().getSSOIdentity();
        boolean isOpened = MGCContext.getConnectionManager().isConnectionOpened();
        return uuid != null && openid != null && authType != null && ssoIdentity != null && isOpened;
    }

    /**
     * 添加已经开始发送，正在等待响应的请求
     *
     * @param dataRequest
     */
    private void addToWaitList(PBRequest dataRequest) {
        // Kept until the handler reports a response or timeout, so cancelAllRequest can flag
        // in-flight requests.
        mWaitList.add(dataRequest);
    }

    /**
     * 请求响应后从等待响应列表中删除
     *
     * @param request
     */
    private void removeFromWaitList(PBRequest request) {
        // PBRequest does not override equals, so this removes the exact request object.
        mWaitList.remove(request);
    }

    /**
     * 加入到发送队列中
     *
     * @param dataRequest
     */
    private void enqueueRequest(PBRequest dataRequest) {
        // The queue is unbounded, so offer does not refuse a request.
        mSendQueue.offer(dataRequest);
    }

    /**
     * 发送包时由上层定制的构造函数<br>
     * 注意apiName之类的识别信息请在request中自行保存
     */
    public interface OnPBSenderListener<PARAM> {
        /**
         * 返回非null结果<br>
         * 请每次都new出来新的，不要重用返回值
         *
         * @param request 需要发送的请求
         * @param passKey 当前的登录态凭证
         * @return protocol buffer数据
         */
        byte[] onBuildRequestData(PBRequest<PARAM> request, PBSender<PARAM>.LoginState passKey);

        /**
         * 收到响应数据
         *
         * @param request 对应的请求
         * @param data    返回的protocol buffer字节
         */
        void onResponse(PBRequest<PARAM> request, byte[] data);

        /**
         * 请求失败回调<br>
         * 可能因为超时，也可能因为别的原因
         *
         * @param request
         * @param error
         */
        void onError(PBRequest<PARAM> request, BaseError error);
    }

    /**
     * An immutable snapshot built only by PBSender and handed to onBuildRequestData so listeners
     * can put the login credentials into the packet.
     */
    public class LoginState {
        private String uuid;
        private String openid;
        private SSOAuthType authType;
        private String ssoIdentity;


        private LoginState(String uuid, String openid, SSOAuthType authType, String ssoIdentity) {
            super();
            this.uuid = uuid;
            this.openid = openid;
            this.authType = authType;
            this.ssoIdentity = ssoIdentity;
        }

        public String getUUid() {
            return uuid;
        }

        public String getOpenid() {
            return openid;
        }

        public SSOAuthType getAuthType() {
            return authType;
        }

        public String getSSOIdentity() {
            return ssoIdentity;
        }

        @Override
        public String toString() {
            return new StringBuilder().append("LoginState{uuid=")
                    .append(uuid)
                    .append(", openid=")
                    .append(openid)
                    .append(", authType=")
                    .append(authType)
                    .append(", ssoIdentity=")
                    .append(ssoIdentity)
                    .append("}")
                    .toString();
        }
    }

    /**
     * One instance per sent request, holding the PBRequest so the network callbacks know which
     * listener to call.
     */
    private class ProtoBufferMessageHandler implements MessageHandler {
        private PBRequest pbRequest;

        public ProtoBufferMessageHandler(PBRequest request) {
            pbRequest = request;
        }

        @Override
        public void onTimeout(Request request) {
            logger.e("onTimeout: request=" + pbRequest);
            // A canceled request gets no callback; it is only dropped from the wait list.
            if (pbRequest.isCanceled) {
                logger.w("onTimeout: Ignore canceled request timeout");
                removeFromWaitList(pbRequest);
                return;
            }
            // Network timeout for a sent request, reported before removal from the wait list.
            pbRequest.listener.onError(pbRequest, ErrorFactoryPb.TIMEOUT);
            removeFromWaitList(pbRequest);
        }

        @Override
        public boolean match(int command, int subcmd, int seq) {
            return false;
        }

        @Override
        public void onMessage(Request request, com.tencent.qt.base.net.Message msg) {
            logger.i("onMessage: request=" + pbRequest);
            //ignored this pkg if already canceled.
            if (pbRequest.isCanceled) {
                logger.i("onMessage: Ignore canceled request response");
                removeFromWaitList(pbRequest);
                return;
            }
            // A null or zero-length payload is reported as EMPTY_DATA instead of passing empty
            // bytes to onResponse.
            if (msg.payload == null || msg.payload.length == 0) {
                //未收到相应数据
                logger.e("server return empty data: " + msg.payload);
                removeFromWaitList(pbRequest);
                pbRequest.listener.onError(pbRequest, ErrorFactoryPb.EMPTY_DATA);
                return;
            }
            // Removed before the callback, so onResponse runs with the request already out of the
            // wait list and cancelAllRequest called from it will not flag it.
            removeFromWaitList(pbRequest);
            pbRequest.listener.onResponse(pbRequest, msg.payload);
        }
    }
}
