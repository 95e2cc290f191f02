/*
 * Runs one authentication exchange against the access layer and turns the reply into a QTTicket
 * plus a host list. startAuthorize loads the default key and candidate hosts into channel 1 of the
 * shared NetworkEngine, asks the subclass to build the request, and sends it with
 * mAuthMessageHandler. A send failure, a timeout and a reply all end in handleAuthResult, which
 * checks the reply and reports to the listener. Subclasses supply the request, the reply parser
 * and the key decryption. Call setHosts, setDefaultKey and setIdentity before startAuthorize,
 * since prepareAuthorize reads them.
 */
package com.tencent.qqgamemi.mgc.connection;

import android.text.TextUtils;

import com.tencent.qqgamemi.log.ALog;
import com.tencent.qqgamemi.util.CollectionUtils;
import com.tencent.qt.base.net.Message;
import com.tencent.qt.base.net.MessageHandler;
import com.tencent.qt.base.net.NetworkEngine;
import com.tencent.qt.base.net.Request;

import java.io.IOException;
import java.util.List;

/**
 * 接入层认证的基类. 
 * 
 *
 */
public abstract class Authorizer {
    private static final ALog.ALogger logger = new ALog.ALogger("ConnectionMgr", "Authorizer");
    
    /**
     * Receives the outcome. With no listener set, results are dropped, because both notify methods
     * skip a null listener.
     */
    public interface OnAuthorizeListener {
        /**
         * 认证成功回调. 
         * @param qtTicket 认证得到的ticket, 用于登陆接入系统. 
         * @param network 认证得到的接入层地址列表. 
         */
        void onAuthorizeSuccess(QTTicket qtTicket, List<NetworkAddress> network);
        /**
         * 认证失败回调. 
         * @param code 认证失败的状态. 
         */
        void onAuthorizeError(AuthStatus code);
    }
    
    private String mIpAddr;
    private int mPort;
    private List<NetworkAddress> mHosts;
    private byte[] mDefaultKey;
    private long mIdentity;
    
    private OnAuthorizeListener mOnAuthorizeListener;
    
    public Authorizer() {
    }
    
    public void setOnAuthorizeListener(OnAuthorizeListener listener) {
        mOnAuthorizeListener = listener;
    }
    public void setHost(String ipAddr, int port) {
        mIpAddr = ipAddr;
        mPort = port;
    }
    
    public void setHosts(List<NetworkAddress> hosts) {
        mHosts = hosts;
    }
    
    public void setDefaultKey(byte[] defaultKey) {
        mDefaultKey = defaultKey;
    }
    
    public void setIdentity(long identity) {
        mIdentity = identity;
    }
    
    /**
     * clientType, openAppId and areaId are passed only to buildRequest. A return of -1 from
     * sendRequest is reported at once as ERROR_NETWORK; any other return leaves the outcome to
     * mAuthMessageHandler.
     */
    public void startAuthorize(int clientType, long openAppId, int areaId) {
        logger.i("start authorize");
        prepareAuthorize();
        ProtoFactory.ProtoRequest request = buildRequest(openAppId, areaId, clientType);
        if (NetworkEngine.shareEngine().sendRequest(
                    1,
                    request.command,
                    request.subcmd,
                    request.data,
                    request.reverve,
                    request.extra,
                    mAuthMessageHandler,
                    20000) == -1) {
            handleAuthResult(AuthStatus.ERROR_NETWORK, null);
        }
    }
    
    /**
     * Each hook runs once per attempt: buildRequest before sending, parseResponse on a reply, and
     * decryptQTKey only for a complete successful reply.
     */
    protected abstract ProtoFactory.AuthorityResult parseResponse(byte[] data) throws IOException;
    protected abstract ProtoFactory.ProtoRequest buildRequest(long openAppId, int areaId, int clientType);
    protected abstract byte[] decryptQTKey(byte[] authKey);
    
    /**
     * Turns engine callbacks into statuses: a timeout gives TIMEOUT, a parse exception
     * ERROR_SERVER, a null parse result ERROR_UNKNOW, and otherwise the status the parser put in
     * the result.
     */
    private MessageHandler mAuthMessageHandler = new MessageHandler() {
        @Override
        public void onTimeout(Request request) {
            logger.e("authorize message Timeout");
            handleAuthResult(AuthStatus.TIMEOUT, null);
        }

        @Override
        public void onMessage(Request request, Message message) {
            ProtoFactory.AuthorityResult result;
            try {
                result = parseResponse(message.payload);
            } catch (Exception e) {
                logger.e("authorize message error: " + e);
                handleAuthResult(AuthStatus.ERROR_SERVER, null);
                return ;
            }
            if (result == null) {
                logger.e("onMessage: null result");
                handleAuthResult(AuthStatus.ERROR_UNKNOW, null);
            } else {
                handleAuthResult(result.status, result);
            }
        }
        
        @Override
        public boolean match(int command, int subcmd, int seq) {
            return false;
        }
    };
    
    /**
     * mHosts must be non-null here, as its size is read first. The two arrays are sized to the
     * list for NetworkAddress.split to fill, then handed to the engine as channel 1's hosts.
     */
    private void prepareAuthorize() {
        NetworkEngine.shareEngine().setDefultkey(mIdentity, mDefaultKey);
        String[] ips = new String[mHosts.size()];
        int[] ports = new int[mHosts.size()];
        NetworkAddress.split(mHosts, ips, ports);
        
        logger.i("prepareAuthorize, host[0]=" + (CollectionUtils.isEmpty(mHosts) ? "null" : mHosts.get(0)));
        NetworkEngine.shareEngine().setHosts(
                1,
                ips,
                ports);
    }
    
    /**
     * Only AUTH_SUCCESS goes on to the detailed check. Every other status, including any the
     * parser returned, reaches the listener unchanged as an error.
     */
    private void handleAuthResult(AuthStatus status, final ProtoFactory.AuthorityResult authResult)  {
        switch (status) {
        case AUTH_SUCCESS:
            handleAuthDetail(authResult);
            break;
            
        default:
            notifyAuthorizeError(status);
            break;
        }
    }
    
    /**
     * A reply marked AUTH_SUCCESS but missing a required field is turned into ERROR_SERVER, so the
     * listener never receives a partial ticket.
     */
    private void handleAuthDetail(ProtoFactory.AuthorityResult authResult) {
        logger.i("handleAuthDetail: authResult=" + authResult);
        if (! isAuthResultComplete(authResult)) {
            logger.e("handleAuthDetail: auth result is not complete");
            notifyAuthorizeError(AuthStatus.ERROR_SERVER);
            return ;
        }
        QTTicket qtTicket = convertToQTTicket(authResult);
        List<NetworkAddress> hosts = authResult.hostsList;
        logger.i("handleAuthDetail: qtTicket=" + qtTicket + ", host.size=" + (hosts != null ? hosts.size() : 0));
        notifyAuthorizeSuccess(qtTicket, hosts);
    }
    
    /**
     * All six fields must be present and non-empty. For example, a reply with uuid and openid set
     * but a zero-length qtToken returns false. The hostsList check means every success callback
     * carries at least one host.
     */
    private boolean isAuthResultComplete(ProtoFactory.AuthorityResult result) {
        return ! TextUtils.isEmpty(result.uuid)
                && ! TextUtils.isEmpty(result.openid)
                && result.qtAuth != null && result.qtAuth.length != 0
                && result.qtToken != null && result.qtToken.length != 0
                && result.hostsList != null && result.hostsList.size() != 0
                && ! TextUtils.isEmpty(result.qtAccessToken);
    }
    
    /**
     * The ticket stores the decrypted qtAuth as qtKey, not the raw bytes. The array fields are
     * assigned by reference, not copied.
     */
    private QTTicket convertToQTTicket(ProtoFactory.AuthorityResult result) {
        QTTicket qtTicket = new QTTicket();
        qtTicket.uuid = result.uuid;
        qtTicket.qtOpenid = result.openid;
        qtTicket.qtToken = result.qtToken;
        qtTicket.qtAccessToken = result.qtAccessToken;
        qtTicket.qtKey = decryptQTKey(result.qtAuth);
        qtTicket.qtTokenExpireSec = result.expiresSec; 
        return qtTicket;
    }
    
    private AuthStatus convertError(int err) {
        switch (err) {
        case 0:
        case -2:
            return AuthStatus.USE_CACHE;
        case -1:
            return AuthStatus.ERROR_UNKNOW;
        default:
            return AuthStatus.ERROR_UNKNOW;
        }
    }
    
    private void notifyAuthorizeSuccess(QTTicket qtTicket, List<NetworkAddress> network) {
        if (mOnAuthorizeListener != null) {
            mOnAuthorizeListener.onAuthorizeSuccess(qtTicket, network);
        }
    }
    
    private void notifyAuthorizeError(AuthStatus status) {
        if (mOnAuthorizeListener != null) {
            mOnAuthorizeListener.onAuthorizeError(status);
        }
    }    
}
