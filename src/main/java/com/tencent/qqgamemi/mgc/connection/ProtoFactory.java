/*
 * Declares a factory for one codec per protocol exchange (authority, connect, heartbeat,
 * disconnect, host query, kick-off), plus the shared carriers ProtoRequest and AuthorityResult. A
 * codec's buildRequest packs its arguments into a ProtoRequest with a command, a subcommand and
 * payload bytes. Its parseResponse turns raw reply bytes back into an int status, a host list or
 * an AuthorityResult, and throws IOException on bytes it cannot decode. In the shown code,
 * QTConnector copies all five ProtoRequest fields into NetworkEngine calls, and the authorizers
 * delegate to AuthorityProto.
 */
package com.tencent.qqgamemi.mgc.connection;

import com.tencent.qqgamemi.mgc.pb.Base16;

import java.io.IOException;
import java.util.List;

public interface ProtoFactory
{
	AuthorityProto createAuthorityProto();
	ConnectProto createConnectProto();
	HeartbeatProto createHeartbeatProto();
	DisconnectProto createDisconnectProto();
	QueryHostProto createQueryHostProto();
	KickOffProto createKickOffProto();
	
	public static class ProtoRequest
	{
		/**
		 * Leaves reverve and extra null; QTConnector passes them to NetworkEngine as they are,
		 * null included.
		 */
		public ProtoRequest(int command, int subcmd, byte[] data)
		{ this.command = command; this.subcmd = subcmd; this.data = data; }
		
		public int command;
		public int subcmd;
		public byte[] data;
		
		public byte[] reverve;
		public byte[] extra;
	}
	
    public static class AuthorityResult
    {
        public static final int STATUS_SUCCESS = 0;
        public static final int STATUS_FAILED = -1;
        public static final int STATUS_USE_CACHE = -2;
        
        @Override
        public String toString()
        {
            // Prints qtAuth and qtToken as Base16 text and the host list only by its size, which
            // counts as 0 when the list is null.
            return "AuthorityResult{status" + status + ", authType=" + authType +
                    ", uuid=" + uuid + openid +
                    ", qtAuth=" + Base16.encode(qtAuth) +
                    ", qtToken=" + Base16.encode(qtToken) + 
                    ", qtAccessToken=" + qtAccessToken +
                    ", expiresSec=" + expiresSec +
                    ", hostsList.size=" + (hostsList != null ? hostsList.size() : 0) + "}";
        }
        
        public AuthStatus status;
        public String serverErrMsg;
        
        public SSOAuthType authType;

        //authentication result
        public String uuid;
        public String openid;
        /**
         * The authorizers decrypt this into the QT key: QQAuthorizer with its stored key,
         * WXAuthorizer with the MD5 of the access token.
         */
        public byte[] qtAuth;

        public byte[] qtToken;
        public String qtAccessToken;
        public long expiresSec;                 // uuid expire second

        public List<NetworkAddress> hostsList;
    }
    
	public interface AuthorityProto
	{
		public ProtoRequest buildRequest(String openid, String accessToken,
                String openAppId, int areaId, SSOAuthType authType);
		public AuthorityResult parseResponse(byte[] response) throws IOException;

        /**
         * Takes the QQ account as a string plus its stweb signature; openAppId is a long here,
         * unlike the String in buildRequest.
         */
        public ProtoRequest buildQQRequest(String uin, byte[] stweb,
                long openAppId, int areaId, int clientType);
        public ProtoRequest buildWXRequest(
                String openid, String acctoken,
                long openAppId, int areaId, int clientType);
	}
	
	
	public interface ConnectProto
	{
		public ProtoRequest buildRequest(String vid, String openid, byte[] qtToken);
		/**
		 * QTConnector reads 0 as success, 1 as a server side error, 2 as an expired ticket and
		 * anything else as unknown.
		 */
		public int parseResponse(byte[] response) throws IOException;
	}
	
	public interface HeartbeatProto
	{
		public ProtoRequest buildRequest();
		/**
		 * QTConnector treats a result of 0 or more as the hello interval in milliseconds and a
		 * negative one as a failed hello.
		 */
		public int parseResponse(byte[] response) throws IOException;
	}
	
	public interface DisconnectProto
	{
		public ProtoRequest buildRequest(String vid, String openid, byte[] qtToken);
		public int parseResponse(byte[] response) throws IOException;
	}
	
	public interface QueryHostProto
	{
		public ProtoRequest buildRequest(int clientType);
		public List<NetworkAddress> parseResponse(byte[] response) throws IOException;
	}
	
	public interface KickOffProto
	{
		public int getCommand();
		public int getSubcommand();
	}
}
