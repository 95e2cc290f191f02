/*
 * Base class for request proxies: it turns a Param into protobuf request bytes, sends them through
 * a ProtoMessager, and decodes the reply into a Wire Message of type Rsp for subclasses. postReq
 * creates the messager and listener if needed, stores the callback and param, marks the proxy busy
 * and sends. The inner Listener handles each outcome. After a BUSY error it re-sends the same
 * param; otherwise it clears the busy flag and reports to the callback unless the request was
 * cancelled. cancelReq sets the cancelled flag and posts onCancel through a Handler. Static
 * helpers convert nullable values with defaults.
 */
package com.tencent.qqgamemi.protocol.pbproxy;

import android.content.Context;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.squareup.wire.Message;
import com.tencent.qqgamemi.log.ALog;
import com.tencent.qqgamemi.mgc.core.MGCContext;
import com.tencent.qqgamemi.mgc.protomessager.OnProtoMessagerListener;
import com.tencent.qqgamemi.mgc.protomessager.ProtoError;
import com.tencent.qqgamemi.mgc.protomessager.ProtoMessager;

import java.io.IOException;

import okio.ByteString;

/**
 * 协议头和req/rsp的对数是一对,所以每对协议抽象一个基类
 * 主要提供网络请求的统一封装
 * @param <Param> req转换之前的data类型,这里用泛型来支持,具体子类对应哪种类型应该在子类中声明
 * @param <Rsp> pb的rsp类型
 */

public abstract class BaseProxy<Param,Rsp extends Message> {
    protected String className = getClass().getSimpleName();
    protected final Class<Rsp> rspClass;
    /**
     * isBusy is true from an accepted postReq until a final result or error, or until the posted
     * cancel runnable runs. isCancelled stops results from being delivered. isPending is set by a
     * BUSY error and makes the next result or error re-send instead of finishing.
     */
    protected boolean isBusy, isCancelled, isPending;
    protected String getLogTag() {
        // The tag uses the runtime simple class name, so each subclass logs under its own name.
        return String.format("nibbleswan|%s", className);
    }

    //---- public interfaces -----------------------------------------------------------------
    public interface Callback<Param> {
        public static final Integer ERROR_SUCCESS = 0;
        public static final Integer ERROR_UNKNOWN = -1;
        public static final String DEF_ERROR_MSG = "";

        public void onResponse(Param rsp);
        public void onError(Integer errno, String reason);
        public void onCancel();
    }

    //---- protected fields -------------------------------------------------------------------
    protected Callback callback;
    protected Param param;
    protected BaseProxy<Param, Rsp>.Messager messager;
    protected BaseProxy<Param, Rsp>.Listener listener;

    public BaseProxy(Class<Rsp> rspClass) {
        this.rspClass = rspClass;
    }

    /**
     * Returns false and changes nothing if a request is in flight or param is null. After
     * cancelReq, isBusy stays true until the posted runnable runs, so an immediate re-post is
     * refused.
     */
    public boolean postReq(Callback callback, Param param) {
        boolean ret = false;
        if (this.isBusy) {
            ALog.w(getLogTag(), "BUSY");
        } else if (param == null) {
            ALog.e(getLogTag(), "param is null");
        } else {
            // This must run before innerPostReq, which dereferences messager and listener.
            this.initIfNecessary();
            this.callback = callback;
            this.param = param;
            this.isBusy = true;
            // Resets the flag so that a cancel of an earlier request cannot suppress this one.
            this.isCancelled = false;
            this.innerPostReq(true);
            ret = true;
        }
        return ret;
    }

    public static ByteString safeEncodeUtf8(String utf8) {
        return safeEncodeUtf8(utf8, null);
    }
    /**
     * A null input gives defValue, so the one-argument form maps null to null.
     */
    public static ByteString safeEncodeUtf8(String utf8, ByteString defValue) {
        return utf8 != null ? ByteString.encodeUtf8(utf8) : defValue;
    }

    public static String safeDecodeUtf8(ByteString byteStr) {
        return safeDecodeUtf8(byteStr, null);
    }
    public static String safeDecodeUtf8(ByteString byteStr, String defValue) {
        return byteStr != null ? byteStr.utf8() : defValue;
    }
    /**
     * Unboxes without throwing on null; for example, safeInteger2Int(null, 5) returns 5.
     */
    public static int safeInteger2Int(Integer value, int defValue) {
        return value != null ? value.intValue() : defValue;
    }
    public static long safeBigLong2Long(Long value, long defValue) {
        return value != null ? value.longValue() : defValue;
    }

    /**
     * Returns the device id, or null if the service is missing, the id is null or any exception is
     * thrown.
     */
    public static String getIMEI() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) MGCContext.getConnectionManager()
                    .getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if ( null != telephonyManager && null != telephonyManager.getDeviceId() )
                return telephonyManager.getDeviceId();
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return null;
    }

    private Object[] args;
    /**
     * The varargs array is stored as passed; this class only exposes it through getArgs.
     */
    public void setArgs(final Object... args) {
        this.args = args;
    }
    public Object[] getArgs() {
        return args;
    }
    /**
     * The success path hands the decoded response only to parseRspPB, so any onResponse call to
     * the callback has to come from the subclass.
     */
    protected abstract byte[] convertParamToPBBuf(final Param param);

    protected abstract void parseRspPB(final Rsp rspPB);

    /**
     * These supply the protocol numbers that the Messager reports for every send.
     */
    protected abstract int getCommand();
    protected abstract int getSubCmd();

    //---- protected methods ------------------------------------------------------------------
    protected void innerPostReq(final Boolean isFirstTry) {
        ALog.d(getLogTag(), String.format("about to [%s]postReq. param = %s",
                isFirstTry ? "0" : "1", param));
        // Cleared before re-sending, so the retry's own outcome is treated as final rather than
        // starting another retry.
        this.isPending = false;
        this.messager.setOnProtoMessagerListener(listener);
        this.messager.sendRequest(this.param);
    }

    /**
     * Does nothing if idle or already cancelled. The Handler is created on the calling thread, so
     * that thread needs a Looper; isBusy is cleared only when the posted runnable runs.
     */
    public void cancelReq() {
        if (!this.isBusy) {
            ALog.d(getLogTag(), "no req need to cancel");
        } else if (this.isCancelled) {
            ALog.d(getLogTag(), "already cancelled the req");
        } else {
            ALog.d(getLogTag(), "about to set isCancelled to true");
            this.isCancelled = true;
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    isBusy = false;
                    ALog.d(getLogTag(), "onCancel");
                    if (callback != null ) {
                        callback.onCancel();
                    }
                }
            });

        }
    }

    //---- protected inner implements -----------------------------------------------------------

    /**
     * 为了复用代码,messager的inner实现都一样,所以写到这里来,不用去各个子类都实现一遍
     * 具体子类需要支持的网络协议也才能正常运作,请修改 getCommand 和 getSubCmd 分别表示对应的协议号
     */
    protected class Messager extends ProtoMessager<Param,Rsp,Boolean> {

        //ProtoMessager 虚函数实现
        @Override
        protected int getCommand() {
            return BaseProxy.this.getCommand();
        }

        @Override
        protected int getSubCmd() {
            return BaseProxy.this.getSubCmd();
        }

        @Override
        @SafeVarargs
        protected final byte[] buildRequestData(final Param... params) {
            // Only the first element is used; innerPostReq always sends a single param.
            return BaseProxy.this.convertParamToPBBuf(params[0]);
        }

        @Override
        public Rsp parseResponse(final byte[] respData) throws IOException {
            Rsp rspPB = null;
            try {
                // preParseFrom runs inside the try, so its IOException and any parse failure are
                // logged and give null, which the listener reports as onError.
                rspPB = this.parseFrom(preParseFrom(respData), rspClass);
            } catch (final IOException e) {
                ALog.e(getLogTag(), "parseResponse failed: " + e.toString());
            }
            return rspPB;
        }
    }

    /**
     * The default returns the bytes unchanged; subclasses may override it to transform the raw
     * reply before Wire parsing.
     */
    protected byte[] preParseFrom(final byte[] respData) throws IOException {
        return respData;
    }

    /**
     * Hook called just before callback.onError on the non-BUSY error path only, not when the
     * result is null.
     */
    protected void preOnErrorcallback() {}

    protected class Listener implements OnProtoMessagerListener<Rsp, Boolean> {
        @Override
        public void onResult(final Boolean status, final Rsp rsp) {
            // Example: send, then onError(BUSY) sets isPending; the next onResult or onError then
            // calls innerPostReq(false), which re-sends the stored param. The status argument is
            // not consulted.
            if (BaseProxy.this.isPending) {
                BaseProxy.this.innerPostReq(false);
            } else {
                BaseProxy.this.isBusy = false;
                if (BaseProxy.this.isCancelled) {
                    ALog.d(getLogTag(), "the req has been cancelled, so ignore onResult");
                } else {
                    if ( BaseProxy.this.callback != null ) {
                        if (rsp == null) {
                            ALog.e(getLogTag(), "onResult. rsp = null");
                            // A null rsp also covers a parse failure in parseResponse.
                            BaseProxy.this.callback.onError(BaseProxy.Callback.ERROR_UNKNOWN,
                                    BaseProxy.Callback.DEF_ERROR_MSG);
                        } else {
                            BaseProxy.this.parseRspPB(rsp);
                        }
                    }
                }
            }
        }

        @Override
        public void onError(ProtoError protoError) {
            ALog.e(getLogTag(), String.format("onError(%s)",
                    protoError.toHumanEasyReadText()));
            // A BUSY error keeps isBusy set and skips the callback; it waits for the next
            // notification to re-send.
            if (protoError == ProtoError.BUSY) {
                ALog.d(getLogTag(), "set isPending to true");
                BaseProxy.this.isPending = true;
            } else {
                if (BaseProxy.this.isPending) {
                    BaseProxy.this.innerPostReq(false);
                } else {
                    // Cleared before the cancel check so the proxy can accept a new postReq
                    // whether or not this outcome is delivered.
                    BaseProxy.this.isBusy = false;
                    if (BaseProxy.this.isCancelled) {
                        ALog.d(getLogTag(), "the req has been cancelled, so ignore onError");
                    } else {
                        BaseProxy.this.preOnErrorcallback();
                        if (BaseProxy.this.callback != null) {
                            BaseProxy.this.callback.onError(BaseProxy.Callback.ERROR_UNKNOWN,
                                    BaseProxy.Callback.DEF_ERROR_MSG);
                        }
                    }
                }
            }
        }
    }

    //---- protected methods -----------------------------------------------------------------
    protected void initIfNecessary() {
        // Created once and reused by every later request on this proxy.
        if (this.messager == null) {
            this.messager = new Messager();
        }
        if (this.listener == null) {
            this.listener = new Listener();
        }
    }
}
