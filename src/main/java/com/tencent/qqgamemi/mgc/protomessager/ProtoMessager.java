/*
 * Wraps a PBSender so that a subclass only has to supply the command, subcommand, request
 * encoding, response parsing and status, which this class calls as inherited hooks. sendRequest
 * records the params and marks the instance running, then hands them to the sender together with
 * an inner adapter. The sender calls the adapter first to encode the request, then once with a
 * reply or an error. handleResponse and handleError clear the running flag and turn the outcome
 * into listener callbacks, unless cancelAllRequest ran in between. The running flag, cancel flag,
 * params and listener are per-instance state shared by all of these paths.
 */
package com.tencent.qqgamemi.mgc.protomessager;

import com.squareup.wire.Message;
import com.tencent.qqgamemi.log.ALog;
import com.tencent.qqgamemi.mgc.base.BaseError;
import com.tencent.qqgamemi.mgc.base.ErrorFactoryPb;
import com.tencent.qqgamemi.mgc.connection.SSOAuthType;
import com.tencent.qqgamemi.mgc.pb.PBRequest;
import com.tencent.qqgamemi.mgc.pb.PBSender;
import com.tencent.qqgamemi.mgc.pb.ProtoUtils;

import java.io.IOException;

/**
 * 基于PBSender的消息发送器，把pb消息发送和应答处理都封装起来
 *
 * @param <PARAM>  请求接口参数类型
 * @param <RESULT> 应答结果类型
 * @param <STATUS> 状态类型(对需要返回错误码或状态信息的应答需要)
 */
public abstract class ProtoMessager<PARAM, RESULT, STATUS> extends ProtoParserDiv<PARAM, RESULT, STATUS> {

    /**
     * Shared by all instances; handleError and handleResponse log each completion with the
     * command, subcommand and first param.
     */
    private static final ALog.ALogger logger = new ALog.ALogger("ProtoMessager", "ProtoMessager");

    /** PBSender组件 */
    private PBSender<PARAM> mPBSender;
    /** 回调监听 */
    private OnProtoMessagerListener<RESULT, STATUS> mListener;
    /** 内部状态：是否处于运行状态 */
    private boolean isRunning;
    /** 内部状态：是否处于取消状态 */
    private boolean isCanceled;
    /** 记录参数，出错时可以报告接口参数的第0个 */
    private PARAM[] mParams;

    /**
     * Created once and reused for every request of this instance; it also keeps the login state
     * seen while building the latest request, which the identity getters read.
     */
    private ProtoMessager<PARAM, RESULT, STATUS>.PBSenderAdapter mPBSenderAdapter;
    private PBSender.LoginState mLoginState;

    /**
     * Each instance owns its own sender, so timeout and in-flight state are never shared between
     * instances.
     */
    public ProtoMessager() {
        mPBSender = new PBSender<PARAM>();
        mPBSenderAdapter = new PBSenderAdapter();
    }

    /**
     * 设置回调监听
     *
     * @param listener
     */
    public void setOnProtoMessagerListener(
            OnProtoMessagerListener<RESULT, STATUS> listener) {
        // May be null; the notify methods and the busy path then skip the callback.
        mListener = listener;
    }

    /**
     * 发送请求，不是同步返回的，结果通过回调通知
     *
     * @param params
     */
    public void sendRequest(PARAM... params) {
        // Only one request may be in flight per instance. A second call is rejected with BUSY, and
        // its params are dropped rather than queued. The cancel flag stays set until a request goes
        // out, so the reply to an earlier canceled request that is still in flight is dropped.
        if (isRunning) {
            // BUSY is delivered only when a listener is set; without one, the rejected call does
            // nothing at all.
            if (mListener != null) {
                mListener.onError(ProtoError.BUSY);
            }
        } else {
            // 清除取消状态
            isCanceled = false;
            // Set before the hand-off, so a completion that arrives during mPBSender.sendRequest
            // clears it rather than being overwritten afterwards.
            isRunning = true;
            // Kept only for the log lines and getParams; replaced on each accepted send.
            mParams = params;
            mPBSender.sendRequest(getCommand(), getSubCmd(), params, mPBSenderAdapter);
        }
    }

    /**
     * 发送请求
     *
     * @param listener 回调监听
     * @param params   请求参数
     * @deprecated 已过时，建议不要使用
     */
    @Deprecated
    public void sendRequest(OnProtoMessagerListener<RESULT, STATUS> listener,
                            PARAM... params) {
        // The listener stays set afterwards, so it also receives results of later requests on this
        // instance.
        setOnProtoMessagerListener(listener);
        sendRequest(params);
    }

    /**
     * 是否有请求已发出且尚未返回
     */
    public boolean isRunning() {
        return isRunning;
    }

    /**
     * 设置超时
     *
     * @param timeout
     */
    public void setTimeout(int timeout) {
        // Passed straight to the PBSender owned by this instance.
        mPBSender.setTimeout(timeout);
    }

    /**
     * 载入pb数据
     *
     * @param data         pb二进制数据
     * @param messageClass 返回由clazz提供类型的Message
     * @throws IOException pb2格式错误
     */
    public <M extends Message> M parseFrom(byte[] data, Class<M> messageClass)
            throws IOException {
        // Helper for subclasses' parsers; an IOException thrown from within parseResponse is
        // reported by handleResponse as IO_ERROR.
        return ProtoUtils.parseFrom(data, messageClass);
    }

    /**
     * 最上层子类可复写该方法，对各个协议的程序解析状态做统计。
     */
    protected void reportProtoStatus(int status, String message) {

    }

    /**
     * 取消所有请求
     */
    public void cancelAllRequest() {
        // The sender's request is not aborted, so isRunning stays true until its reply or error
        // arrives, and a sendRequest made in the meantime is rejected as busy.
        isCanceled = true;
        // After a cancel, the listener must be set again before the next send, or its results
        // reach no one.
        mListener = null;
    }

    public PARAM[] getParams() {
        // The array from the last accepted sendRequest, or null before any.
        return mParams;
    }

    protected OnProtoMessagerListener<RESULT, STATUS> getListener() {
        return mListener;
    }

    protected String getUUid() {
        // These identity getters return null until the adapter has built at least one request.
        return mPBSenderAdapter.getUUid();
    }

    protected String getOpenid() {
        return mPBSenderAdapter.getOpenid();
    }

    protected SSOAuthType getAuthType() {
        return mPBSenderAdapter.getAuthType();
    }

    public String getSSOIdentity() {
        return mPBSenderAdapter.getSSOIdentity();
    }

    private void handleError(int command, int subcmd, BaseError error) {
        logger.i("onTimeout: cmd=" + command + " subcmd=" + subcmd + " param[0]=" + (mParams != null && mParams.length > 0 ? mParams[0] : "null"));

        // Cleared before any notification, so a listener may send a new request from inside its
        // callback.
        isRunning = false;

        // 忽略取消情况
        if (isCanceled) {
            logger.i("handleError: Ignore canceled request error");
            // 其他错误情况
        } else {
            // Errors are matched by identity against the ErrorFactoryPb values; anything else,
            // unknown errors included, becomes OTHER_ERROR.
            if (error == ErrorFactoryPb.TIMEOUT) {
                notifyError(ProtoError.TIMEOUT, null);
            } else if (error == ErrorFactoryPb.FORMAT_ERROR) {
                notifyError(ProtoError.FORMAT_ERROR, null);
                // 请求发送失败(网络不可用等情况)
            } else if (error == ErrorFactoryPb.NETWORK_INVALID) {
                notifyError(ProtoError.SEND_ERROR, null);
            } else {
                notifyError(ProtoError.OTHER_ERROR, null);
            }
        }
    }
    
    private void handleResponse(int command, int subcmd, byte[] payload) {
        logger.i("onMessage: cmd=" + command + " subcmd=" + subcmd + " param[0]=" + (mParams != null && mParams.length > 0 ? mParams[0] : "null"));

        isRunning = false;

        if (isCanceled) {
            logger.i("onMessage: Ignore canceled request response");
        } else if (payload == null || payload.length == 0) {
            logger.e("server return empty data: " + payload);
            notifyError(ProtoError.FORMAT_ERROR, null);
        } else {
            try {
                RESULT result = parseResponse(payload);
                // getStatus is read only after parseResponse returns; an exception during parsing
                // skips onResult entirely.
                notifyResult(getStatus(), result);
            }
            // pb2传输失败
            catch (IOException e) {
                logger.e("Transmission error:  exception=" + e);
                notifyError(ProtoError.IO_ERROR, e);
            }
            // 返回格式非法(sv返回的buffer不是pb)
            catch (IllegalStateException e) {
                logger.e("Server error[bad pb format]: exception=" + e);
                notifyError(ProtoError.FORMAT_ERROR, e);
            }
            // 返回格式非法
            catch (ArrayIndexOutOfBoundsException e) {
                logger.e("Server error[bad data length]: exception=" + e);
                notifyError(ProtoError.FORMAT_ERROR, e);
            }
            // 返回格式非法
            catch (IllegalArgumentException e) {
                logger.e("Server error[bad pb format]: exception=" + e);
                notifyError(ProtoError.FORMAT_ERROR, e);
            }
        }
    }
    
    private void notifyResult(STATUS status, RESULT result) {
        if (mListener != null) {
            mListener.onResult(status, result);
        }
    }

    private void notifyError(ProtoError error, Exception e) {
        // The exception, or null, is stored on the statically reached ProtoError value itself,
        // replacing whatever an earlier notification stored there.
        error.setException(e);
        if (mListener != null) {
            mListener.onError(error);
        }
    }
    
    private class PBSenderAdapter implements PBSender.OnPBSenderListener<PARAM> {

        private PBSender.LoginState mLoginState;

        @Override
        public byte[] onBuildRequestData(PBRequest<PARAM> request, PBSender<PARAM>.LoginState loginState) {
            // Overwritten on every build, so the outer getters reflect the most recently built
            // request.
            mLoginState = loginState;
            // Encoding is delegated to the subclass, using the same params that were passed to
            // sendRequest.
            return buildRequestData(request.params);
        }

        @Override
        public void onError(PBRequest<PARAM> request, BaseError error) {
            handleError(request.command, request.subcmd, error);
        }

        @Override
        public void onResponse(PBRequest<PARAM> request, byte[] payload) {
            handleResponse(request.command, request.subcmd, payload);
        }
        
        protected String getUUid() {
            return mLoginState == null ? null : mLoginState.getUUid();
        }

        protected String getOpenid() {
            return mLoginState == null ? null : mLoginState.getOpenid();
        }

        protected SSOAuthType getAuthType() {
            return mLoginState == null ? null : mLoginState.getAuthType();
        }

        public String getSSOIdentity() {
            return mLoginState == null ? null : mLoginState.getSSOIdentity();
        }
    }
}
