/*
 * Fetches the list of access-layer addresses with a single request over channel 1 of the shared
 * NetworkEngine. requestQuery sets the engine's default key and bootstrap hosts, builds the
 * request through the injected QueryHostProto, and sends it. mAuthMessageHandler then parses the
 * reply with the same proto and reports either a non-empty address list or a negative error code.
 * The mIsQuering flag allows one query at a time. Call setHosts, setTickets and setQueryHostProto
 * before requestQuery, because it reads all of them.
 */
package com.tencent.qqgamemi.mgc.connection;

import com.tencent.qqgamemi.log.ALog;
import com.tencent.qqgamemi.util.CollectionUtils;
import com.tencent.qt.base.net.Message;
import com.tencent.qt.base.net.MessageHandler;
import com.tencent.qt.base.net.NetworkEngine;
import com.tencent.qt.base.net.Request;

import java.util.List;

/**
 * 查询接入层IP/port信息. 
 *
 */
public class HostsQuerier {
    private static final ALog.ALogger logger = new ALog.ALogger("ConnectionMgr", "HostsQuerier");
    
    private String mIpAddr;
    private int mPort;
    private List<NetworkAddress> mHosts;
    private byte[] mDefaultKey;
    private long mIdentity;
    private int mClientType;
    /**
     * True from just before sending until the send fails, times out or a reply arrives. While it
     * is true, requestQuery returns without sending.
     */
    private boolean mIsQuering;
    
    private OnQueryResultListener mOnQueryResultListener;
    private ProtoFactory.QueryHostProto mQueryHostProto;
    
    public HostsQuerier() {
    }
    
    public void setHost(String ipAddr, int port) {
        mIpAddr = ipAddr;
        mPort = port;
    }
    
    public void setHosts(List<NetworkAddress> hosts) {
        mHosts = hosts;
    }
    
    public void setQueryHostProto(ProtoFactory.QueryHostProto queryHostProto) {
        mQueryHostProto = queryHostProto; 
    }
    
    public void setTickets(byte[] defaultKey, long identity, int clientType) {
    	mDefaultKey = defaultKey;
    	mIdentity = identity;
    	mClientType = clientType;
    }
    
    public void setOnQueryResultListener(OnQueryResultListener listener) {
        mOnQueryResultListener = listener;
    }
    
    /**
     * A call made during an active query only logs a warning, and that call gets no callback.
     */
    public void requestQuery() {
        if (mIsQuering) {
            logger.w("already started query");
            return ;
        }
        logger.i("start query host address");
        prepareAuthorize();
        ProtoFactory.ProtoRequest request = mQueryHostProto.buildRequest(mClientType);
        mIsQuering = true;
        if (NetworkEngine.shareEngine().sendRequest(
                    1,
                    request.command,
                    request.subcmd,
                    request.data,
                    request.reverve,
                    request.extra,
                    mAuthMessageHandler,
                    20000) == -1) {
            // On a -1 return the flag is cleared here and ERROR_CODE_NETWORK is reported at once,
            // without waiting for the handler.
            mIsQuering = false;
            handleAuthError(OnQueryResultListener.ERROR_CODE_NETWORK);
        }
    }
    
    private MessageHandler mAuthMessageHandler = new MessageHandler() {
        @Override
        public void onTimeout(Request request) {
            logger.e("authorize message Timeout");
            // Cleared first, so the listener can start a new query from onError.
            mIsQuering = false;
            handleAuthError(OnQueryResultListener.ERROR_CODE_TIMEOUT);
        }

        @Override
        public void onMessage(Request request, Message message) {
            // Cleared before parsing, so a parse exception or an empty list still leaves the
            // querier idle. A null or empty list and any exception both map to ERROR_CODE_UNKNOWN,
            // so onQueryResult only receives a non-empty list.
            mIsQuering = false;
            
            try {
                List<NetworkAddress> result = mQueryHostProto.parseResponse(message.payload);
                if (CollectionUtils.isEmpty(result)) {
                    logger.i("null host list");
                    handleAuthError(OnQueryResultListener.ERROR_CODE_UNKNOWN);
                } else {
                    handleAuthResult(result);
                }
            } catch (Exception e) {
                logger.e("authorize message error: " + e);
                handleAuthError(OnQueryResultListener.ERROR_CODE_UNKNOWN);
            }
        }
        
        @Override
        public boolean match(int command, int subcmd, int seq) {
            return false;
        }
    };
    
    /**
     * Same setup as in Authorizer: both write the key and hosts of the engine's channel 1. mHosts
     * must be non-null, because its size is read first.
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
    
    private void handleAuthError(int errorCode)  {
        if (mOnQueryResultListener != null) {
            mOnQueryResultListener.onError(errorCode);
        }
    }
    
    private void handleAuthResult(List<NetworkAddress> result)  {
        if (mOnQueryResultListener != null) {
            mOnQueryResultListener.onQueryResult(result);
        }
    }
    
    /**
     * All error codes are negative and go to onError; a successful query goes to onQueryResult
     * instead.
     */
    public interface OnQueryResultListener {
        int ERROR_CODE_UNKNOWN = -2;
        int ERROR_CODE_TIMEOUT = -3;
        int ERROR_CODE_NETWORK = -4;
        int ERROR_CODE_SERVER = -5;
        
        /**
         * 查询失败回调. 
         * @param errorCode 错误码. 
         */
        void onError(int errorCode);
        
        void onQueryResult(List<NetworkAddress> result);
    }
}
