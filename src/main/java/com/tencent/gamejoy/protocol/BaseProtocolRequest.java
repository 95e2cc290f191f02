/*
 * A subclass supplies the command body, the class of the answer body and the two callbacks, and
 * this base wraps the body in a package request. The head is filled from the runtime config and
 * the two flags at the moment the request is built, so they must be set before sending. The
 * framework decodes the answer as TPkgRsp, afterDecode moves the first command's code, message and
 * decoded body into the ProtocolResponse, and afterRequestFinish picks the callback from that
 * code. sendMessage lets subclasses post results to a handler they are given.
 */
package com.tencent.gamejoy.protocol;

import android.os.Handler;

import com.qq.taf.jce.JceStruct;
import com.tencent.component.protocol.JceProtocolRequest;
import com.tencent.component.protocol.ProtocolResponse;
import com.tencent.gamejoy.global.constants.ClientCode;

import java.util.ArrayList;

import TelreZo.TBodyCmdContainerReq;
import TelreZo.TCmdReq;
import TelreZo.TCmdRsp;
import TelreZo.TPkgReq;
import TelreZo.TPkgReqHead;
import TelreZo.TPkgRsp;

/**
 * 业务协议基类：请求包为包头加一个命令(TCmdReq)，返回包取 TCmdRsp 的返回码和包体
 */
public abstract class BaseProtocolRequest extends JceProtocolRequest {

    /**
     * Written into every head as protocolVer, with or without a runtime config.
     */
    private static final short PROTOCOL_VERSION = 1;

    /**
     * Off by default, so device fields stay unset in the head unless a subclass asks for them.
     */
    private boolean mNeedDeviceInfo = false;
    /**
     * On by default; the login fields are still skipped when no runtime config is set.
     */
    private boolean mNeedLoginStatus = true;
    private ProtocolRuntimeConfig mRuntimeConfig;
    private Handler mHandler;

    /**
     * 协议公共参数
     */
    public interface ProtocolRuntimeConfig {
        long getAppId();

        String getAppVer();

        String getChannel();

        String getCoChannel();

        String getUUID();

        long getUin();

        String getQIMEI();

        short getProductForm();

        String getSdkAppId();

        boolean isRooted();

        byte[] getSign(short svcType);

        byte[] getEncData(short svcType);

        short getSybStType();

        byte[] getSybStData();

        String getOpenId(short svcType);

        int getLoginType();
    }

    public void setNeedDeviceInfo(boolean needDeviceInfo) {
        mNeedDeviceInfo = needDeviceInfo;
    }

    public void setNeedLoginStatus(boolean needLoginStatus) {
        mNeedLoginStatus = needLoginStatus;
    }

    public void setProtocolRuntimeConfig(ProtocolRuntimeConfig config) {
        mRuntimeConfig = config;
    }

    /**
     * May be null: the head then carries no common parameters.
     */
    protected ProtocolRuntimeConfig getRuntimeConfig() {
        return mRuntimeConfig;
    }

    /**
     * The handler that sendMessage posts to.
     */
    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    protected void sendMessage(int what, int arg1, int arg2, Object obj) {
        // The field is read once, so the null check and the send use the same handler even if
        // setHandler runs in between; with no handler the message is dropped.
        Handler handler = mHandler;
        if (handler != null) {
            handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
        }
    }

    public abstract JceStruct getReqJceStruct();

    /**
     * The class of the command's body; null when the answer carries none.
     */
    public abstract Class<? extends JceStruct> getResponseClass();

    public abstract void onRequestSuccess(ProtocolResponse response);

    public abstract void onRequestFailed(ProtocolResponse response);

    @Override
    protected String createCmdString(int cmd) {
        // Gives a readable command label, for example a request class named FooRequest with cmd 12
        // yields "FooRequest(12)".
        return getClass().getSimpleName() + "(" + cmd + ")";
    }

    @Override
    public Class<? extends JceStruct> getJceRespClass() {
        // The framework decodes the whole package, which afterDecode relies on when it casts to
        // TPkgRsp.
        return TPkgRsp.class;
    }

    @Override
    public JceStruct buildReqJceDatas() {
        ArrayList<TCmdReq> cmdReqs = new ArrayList<TCmdReq>();
        // The package always carries exactly one command, holding the subclass's cmd, the sequence
        // number and the WUP-encoded body.
        cmdReqs.add(new TCmdReq(getCmd(), getSeqNo(), encodeWup(getReqJceStruct())));
        return new TPkgReq(buildHead(), new TBodyCmdContainerReq(cmdReqs));
    }

    private TPkgReqHead buildHead() {
        TPkgReqHead head = new TPkgReqHead();
        head.protocolVer = PROTOCOL_VERSION;
        ProtocolRuntimeConfig config = getRuntimeConfig();
        if (config != null) {
            head.appId = config.getAppId();
            head.appVer = config.getAppVer();
            head.channel = config.getChannel();
            head.coChannel = config.getCoChannel();
            head.uuid = config.getUUID();
            head.qimei = config.getQIMEI();
            head.productForm = config.getProductForm();
            head.sdkAppId = config.getSdkAppId();
            // The boolean is sent as an int: 1 when rooted, 0 otherwise.
            head.rooted = config.isRooted() ? 1 : 0;
        }
        if (mNeedDeviceInfo) {
            // Device fields come from the static values and getters of ProtocolDeviceInfoUtil, not
            // from the runtime config.
            head.deviceName = ProtocolDeviceInfoUtil.UA_deviceName;
            head.osVersion = ProtocolDeviceInfoUtil.Release_Version;
            head.dpi = ProtocolDeviceInfoUtil.DPI;
            head.screenSize = ProtocolDeviceInfoUtil.screenSize;
            head.imei = ProtocolDeviceInfoUtil.getIMEI();
            head.mac = ProtocolDeviceInfoUtil.getMAC();
            head.imsi = ProtocolDeviceInfoUtil.getIMSI();
            head.cpuFreq = ProtocolDeviceInfoUtil.getMaxCPUFreq();
            head.totalRam = ProtocolDeviceInfoUtil.getTotalRam();
            head.openglVersion = ProtocolDeviceInfoUtil.getOpenglVersion();
        }
        if (mNeedLoginStatus && config != null) {
            // The login type, cast to short, selects which openid, sign and encrypted data the
            // config returns, while the head's loginType keeps the int value.
            short svcType = (short) config.getLoginType();
            head.uin = config.getUin();
            head.loginType = config.getLoginType();
            head.openId = config.getOpenId(svcType);
            head.sign = config.getSign(svcType);
            head.encData = config.getEncData(svcType);
            head.sybStType = config.getSybStType();
            head.sybStData = config.getSybStData();
        }
        return head;
    }

    @Override
    protected void afterDecode(JceStruct respJceStruct, ProtocolResponse response) {
        // A transport or decode failure is passed on untouched, so its code reaches
        // onRequestFailed.
        if (response.getResultCode() != ClientCode.SUCCESS) {
            return;
        }
        TPkgRsp pkgRsp = (TPkgRsp) respJceStruct;
        // A package with no body or an empty command list becomes PROTOCOL_NO_RESP with its
        // standard message.
        if (pkgRsp.body == null || pkgRsp.body.cmdRsps == null || pkgRsp.body.cmdRsps.isEmpty()) {
            response.setResultCode(ClientCode.PROTOCOL_NO_RESP);
            response.setResultMsg(ClientCode.getErroMessage(ClientCode.PROTOCOL_NO_RESP));
            return;
        }
        // Only the first command's answer is read, matching the single command the request sends.
        TCmdRsp cmdRsp = pkgRsp.body.cmdRsps.get(0);
        response.setResultCode(cmdRsp.result);
        response.setResultMsg(cmdRsp.message);
        // The body is decoded only when the command succeeded and the subclass names a response
        // class; with a null class the response carries only code and message.
        if (cmdRsp.result == ClientCode.SUCCESS && getResponseClass() != null) {
            try {
                response.setBusiResponse(decodeWup(getResponseClass(), cmdRsp.body));
            } catch (RuntimeException e) {
                // A decode failure turns the success into HTTP_RESPONSE_DECODE_FAIL and keeps the
                // exception's message as the result text.
                response.setResultCode(ClientCode.HTTP_RESPONSE_DECODE_FAIL);
                response.setResultMsg(e.getMessage());
            }
        }
    }

    /**
     * The request's own callback first, then its listener.
     */
    @Override
    protected void afterRequestFinish(ProtocolResponse response) {
        // A null response skips both callbacks but still reaches the base class.
        if (response != null) {
            if (response.getResultCode() == ClientCode.SUCCESS) {
                onRequestSuccess(response);
            } else {
                onRequestFailed(response);
            }
        }
        super.afterRequestFinish(response);
    }
}
