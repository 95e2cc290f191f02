/*
 * Drives one server connection through the shared NetworkEngine singleton. Callers first set the
 * protos, tickets, hosts and identity; openConnection then registers ConnectProtoHolder as the
 * engine's hello and verify helper, passes it the hosts and keys, and connects. The engine calls
 * back into the holder to build and check the ticket verification and the heartbeat, and verify
 * results become ConnectionEventHandler callbacks. closeConnection only sends a logout request.
 * The engine is shut down if that send fails, or when the logout reply or timeout arrives, unless
 * openConnection ran again in between. mIsConnectionOpened is the state shared by these paths.
 */
package com.tencent.qqgamemi.mgc.connection;

import com.tencent.qqgamemi.log.ALog;
import com.tencent.qqgamemi.util.CollectionUtils;
import com.tencent.qt.base.net.HelloHelper;
import com.tencent.qt.base.net.Message;
import com.tencent.qt.base.net.MessageHandler;
import com.tencent.qt.base.net.NetworkEngine;
import com.tencent.qt.base.net.Request;
import com.tencent.qt.base.net.VerifyHelper;

import java.io.IOException;
import java.util.List;

public class QTConnector
{
    public interface ConnectionEventHandler
    {
        public void onConnectionEstablished();
        public void onConnectionBroken(ConnectError reason);
        public void onVerifyError(ConnectError reason);
    }

    public void setConnectionEventHandler(ConnectionEventHandler handler)
    {
        mConnectionEventHandler = handler;
    }

    public void setProto(ProtoFactory.ConnectProto connProto,
            ProtoFactory.DisconnectProto discProto, ProtoFactory.HeartbeatProto heartbeatProto)
    {
        mDisconnectProto = discProto;
        // The holder keeps references to both protos, so setProto must run before openConnection
        // registers the holder with the engine.
        mConnectProtoHolder = new ConnectProtoHolder(connProto, heartbeatProto);
    }

    public void setTickets(String uuid,
            String openid, byte[] qtToken, byte[] qtKey, 
            byte[] defaultKey)
    {
        mUuid = uuid;
        mQTOpenid = openid;
        mQTToken = qtToken;
        mQTKey = qtKey;
        mDefaultKey = defaultKey;
    }

    public void setHosts(List<NetworkAddress> hosts)
    {
        mHosts = hosts;
    }

    public void setIdentity(long identity)
    {
        mIdentity = identity;
    }

    /**
     * Requires setProto, setTickets and setHosts first: startupNetworkEngine hands the holder,
     * keys and hosts to the engine before connect.
     */
    public void openConnection()
    {
        logger.i("open connection");

        startupNetworkEngine();

        NetworkEngine.shareEngine().connect();
        mIsConnectionOpened = true;
    }

    public void closeConnection()
    {
        logger.i("in  closeConnection");

        // A repeated close only logs, so at most one logout request goes out for each open.
        if (!mIsConnectionOpened) {
            logger.w("ignore close connection for already is");
            return;
        }

        mIsConnectionOpened = false;

        // The engine keeps running until the logout reply, its timeout or a failed send, handled
        // by mDisconnectMessageHandler or below.
        sendLogoutRequest();
    }

    public void closeConnectAndShutdown()
    {
        logger.i("close connect and shutdown NetworkEngine immediately!");

        // Skips the logout request and tears the engine down at once; used on verify failure and
        // after logout completes.
        mIsConnectionOpened = false;

        shutdownNetworkEngine();
    }

    private void startupNetworkEngine()
    {
        // The log checks for an empty host list, but setupProxyHosts below calls hosts.size(), so
        // mHosts must be non-null.
        logger.i("startup network engine, host[0]=" + (CollectionUtils.isEmpty(mHosts) ? "null" : mHosts.get(0)));
        
        NetworkEngine.shareEngine().setHelloHelper(mConnectProtoHolder);
        NetworkEngine.shareEngine().setVerifyHelper(mConnectProtoHolder);
        NetworkEngine.shareEngine().setOnBrokenListener(mBrokenListener);
        
        setupProxyHosts(mHosts);

        // Hands the engine the identity, the default key and the QT key from setTickets; a call to
        // setTickets afterwards does not reach the engine until the next open.
        NetworkEngine.shareEngine().onLogin(mIdentity, mDefaultKey, mQTKey);

        mIsNetworkEngineTurnOn = true;
    }

    private void shutdownNetworkEngine()
    {
        logger.i("shutdown network engine");

        // The warning only logs; onLogout is still called even when the engine is already off.
        if (!mIsNetworkEngineTurnOn) {
            logger.w("ignore shutdown engine for already is");
        }

        mIsNetworkEngineTurnOn = false;
        NetworkEngine.shareEngine().onLogout();
    }

    public boolean isConnectionOpened()
    {
        return mIsConnectionOpened;
    }

    private void sendLogoutRequest()
    {
        ProtoFactory.ProtoRequest orgRequest = mDisconnectProto.buildRequest(mUuid, mQTOpenid, mQTToken);
        int command = orgRequest.command;
        int subcmd = orgRequest.subcmd;
        byte[] data = orgRequest.data;
        byte[] reserve = orgRequest.reverve;
        byte[] extra = orgRequest.extra;
        
        int priority = 0;
        // Timeout value handed to NetworkEngine for the logout reply; on expiry
        // mDisconnectMessageHandler.onTimeout runs.
        int timeout = 2000;
        
        int result = NetworkEngine.shareEngine().sendRequest(priority, command, subcmd, data, reserve, extra, mDisconnectMessageHandler, timeout);
        
        // When the engine reports -1 the request was not sent, so the engine is shut down here
        // instead of waiting on the handler.
        if (result == -1)
        {
        	logger.i("closeConnection: can't send logout request, result=" + result);
        	
        	shutdownNetworkEngine();
        }
    }

    private void setupProxyHosts(List<NetworkAddress> hosts)
    {
        // The two arrays line up by index with hosts; for example, two hosts give ips[0]/ports[0]
        // and ips[1]/ports[1].
        String[] ips = new String[hosts.size()];
        int[] ports = new int[hosts.size()];
        splitNetworkAddresses(hosts, ips, ports);
        NetworkEngine.shareEngine().setHosts(0, ips, ports);
    }

    private void splitNetworkAddresses(List<NetworkAddress> hosts, String[] ips, int[] ports)
    {
        NetworkAddress.split(hosts, ips, ports);
    }
    
    // 0: success, 1: server side error, 2: ticket expired, others: unknown
    private void handleVerifyResultAsync(int verifyResult)
    {
    	// onSTReponse passes -1 for an empty payload and -2 for a parse failure; both fall to the
    	// default case and report UNKNOW.
    	switch (verifyResult)
    	{
    	case 0:
    	{
    		logger.i("establish connect success");
    		notifyConnectionEstablished();
    		
    		break;
    	}
    	case 1:
    	{
    		notifyVerifyError(ConnectError.SERVER_SIDE_ERROR);
    		
    		break;
    	}
    	case 2:
    	{
    		notifyVerifyError(ConnectError.TICKET_EXPIRED);
    		
    		break;
    	}
    	default:
    	{
    		notifyVerifyError(ConnectError.UNKNOW);
    		
    		break;
    	}
    	}
    	
    	// The handler hears of the error before the connection is torn down; success keeps the
    	// engine running.
    	if (verifyResult != 0)
    	{
    		closeConnectAndShutdown();
    	}
    }
    
    private void notifyConnectionEstablished()
    {
        if (mConnectionEventHandler != null)
        {
            mConnectionEventHandler.onConnectionEstablished();
        }
    }
    
    private void notifyVerifyError(ConnectError reason)
    {
        if (mConnectionEventHandler != null)
        {
            mConnectionEventHandler.onVerifyError(reason);
        }
    }
    
    private void notifyConnectionBroken(ConnectError reason)
    {
        if (mConnectionEventHandler != null)
        {
            mConnectionEventHandler.onConnectionBroken(reason);
        }
    }
    
    private static final ALog.ALogger logger = new ALog.ALogger("ConnectionMgr", "QTConnector");

    private ConnectionEventHandler mConnectionEventHandler;

    private ConnectProtoHolder mConnectProtoHolder;
    private ProtoFactory.DisconnectProto mDisconnectProto;

    private boolean mIsConnectionOpened;
    private boolean mIsNetworkEngineTurnOn;

    private List<NetworkAddress> mHosts;
    private long mIdentity;
    
    private String mUuid;
    private String mQTOpenid;
    private byte[] mQTToken;
    private byte[] mQTKey;
    private byte[] mDefaultKey;
    
    /**
     * Implements both engine callbacks: verification builds the connect request from the ticket
     * fields, and the heartbeat records the interval from each good hello.
     */
    private class ConnectProtoHolder implements HelloHelper, VerifyHelper
    {
        private ProtoFactory.ConnectProto connectProto;
        private ProtoFactory.HeartbeatProto heartbeatProto;

        /**
         * Stays 0 until the first hello with a non-negative result.
         */
        private int intervalMillsec;

        public ConnectProtoHolder(ProtoFactory.ConnectProto connectProto, ProtoFactory.HeartbeatProto heartbeatProto)
        {
            this.connectProto = connectProto;
            this.heartbeatProto = heartbeatProto;
        }
        
        @Override
        public Request getSTRequest(boolean withlogin)
        {
        	logger.i("in getSTRequest: withlogin=" + withlogin + ", mUuid=" + mUuid);

            // Reads the outer mUuid, mQTOpenid and mQTToken when called, so the values from the
            // latest setTickets are used.
            ProtoFactory.ProtoRequest orgRequest = this.connectProto.buildRequest(mUuid, mQTOpenid, mQTToken);

            int command = orgRequest.command;
            int subcmd = orgRequest.subcmd;
            byte[] data = orgRequest.data;
            byte[] reserve = orgRequest.reverve;
            byte[] extra = orgRequest.extra;
            
            return Request.createEncryptRequest(command, subcmd, data, reserve, extra);
        }

        @Override
        public int onSTReponse(Message msg)
        {
            logger.i("in onSTReponse");

            int result;

            // The loop serves only as a block to break out of; each path breaks on its first pass.
            while (true)
            {
                if (msg.payload == null || msg.payload.length == 0)
                {
                	logger.e("onSTReponse: null result");
                	
                    handleVerifyResultAsync(-1);
                    // Empty or unparsable replies return 1 to the engine whatever code was
                    // reported; otherwise the parsed code goes back, for example 2 after
                    // TICKET_EXPIRED was reported and the engine shut down.
                    result = 1;
                    
                    break;
                }

                try
                {
                    result = this.connectProto.parseResponse(msg.payload);
                }
                catch (IOException e)
                {
                    logger.e("parse st response error: " + e);
                    handleVerifyResultAsync(-2);
                    result = 1;
                    break;
                }
                
                handleVerifyResultAsync(result);
                break;
            }

            return result;
        }

        @Override
        public Request getHello()
        {   
            logger.v("in getHello: mUuid=" + mUuid);
            
            ProtoFactory.ProtoRequest orgRequest = this.heartbeatProto.buildRequest();

            int command = orgRequest.command;
            int subcmd = orgRequest.subcmd;
            byte[] data = orgRequest.data;
            byte[] reserve = orgRequest.reverve;
            byte[] extra = orgRequest.extra;
            
            return Request.createEncryptRequest(command, subcmd, data, reserve, extra);
        }

        @Override
        public boolean isHelloOK(Message msg)
        {
            int result;
            try
            {
                result = heartbeatProto.parseResponse(msg.payload);
            }
            catch (IOException e)
            {
                logger.e("Error occurs when say hello to server: uuid=" + mUuid + ", error=" + e);
                return false;
            }
            
            logger.v("in isHelloOK: mUuid=" + mUuid + ", result=" + result);
            
            // A result of 30000, for example, makes getHelloInterval return 30000; a negative one
            // keeps the previous interval and reports the hello as failed.
            if (result >= 0)
            {
                 intervalMillsec = result;
            }

            return result >= 0;
        }
        
        @Override
        public int getHelloInterval()
        {
            return intervalMillsec;
        }
    }
    
    /**
     * The engine runs this when the link breaks; it only reports NETWORK_BROKEN and changes no
     * flags.
     */
    private Runnable mBrokenListener = new Runnable()
    {
        @Override
        public void run()
        {
            notifyConnectionBroken(ConnectError.NETWORK_BROKEN);
        }
    };

    private MessageHandler mDisconnectMessageHandler = new MessageHandler()
    {
        @Override
        public boolean match(int cmd, int subcmd, int extend)
        {
            // Always returns false, so this handler matches no command by its numbers.
            return false;
        }

        @Override
        public void onTimeout(Request request)
        {
        	logger.e("Logout message Timeout");
            
        	// A true flag here means openConnection ran after closeConnection, so tearing down the
        	// engine would cut the new connection.
        	if (mIsConnectionOpened)
        	{
        		logger.w("need not close network engine because there is new connection request");
        	}
        	else
        	{
        		closeConnectAndShutdown();
        	}
        }
        
        @Override
        public void onMessage(Request request, Message result)
        {
        	try
        	{
        		// The status is only logged; any exception, including one from a null payload, is
        		// caught so the shutdown check below still runs.
        		int status = mDisconnectProto.parseResponse(result.payload);
            
                logger.i("Logout message status: " + status);
        	}    
            catch (Exception e)
            {
                logger.e("Logout message error: " + e);
            }
            
            if (mIsConnectionOpened)
        	{
        		logger.w("need not close network engine because there is new connection request");
        	}
        	else
        	{
        		closeConnectAndShutdown();
        	}
        }
    };
}
