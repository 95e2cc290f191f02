/*
 * Builds and parses the protobuf messages for each stage of a connection: authentication, proxy
 * host lookup, login, heartbeat and logout. Every build method returns a ProtoRequest that pairs
 * the command and sub-command codes with the serialized message. Every parse method decodes bytes
 * with one shared Wire instance and uses Wire.get to replace absent fields with defaults. The
 * factory returns a new nested proto object from each create call, except the kick-off call, which
 * returns null; the connect and disconnect protos get the factory's Context so they can read the
 * device id. The authority proto keeps the SSOAuthType from its last build call and copies it into
 * the parsed result. Host lists from both the auth and the proxy-list responses become dotted IPv4
 * strings through ip2Str.
 */
package com.tencent.qqgamemi.mgc.core;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.squareup.wire.Wire;
import com.tencent.mgcproto.authsvr.AccountType;
import com.tencent.mgcproto.authsvr.AuthTokenReq;
import com.tencent.qt.protocol.pb.AuthTokenRsp;
import com.tencent.mgcproto.authsvr.ServiceProxyListReq;
import com.tencent.mgcproto.authsvr.ServiceProxyListRsp;
import com.tencent.mgcproto.authsvr.authsvr_cmd_types;
import com.tencent.mgcproto.authsvr.authsvr_subcmd_types;
import com.tencent.mgcproto.serviceproxy.HelloReq;
import com.tencent.mgcproto.serviceproxy.HelloRsp;
import com.tencent.mgcproto.serviceproxy.QTLoginReq;
import com.tencent.mgcproto.serviceproxy.QTLoginRsp;
import com.tencent.mgcproto.serviceproxy.QTLogoutReq;
import com.tencent.mgcproto.serviceproxy.QTLogoutRsp;
import com.tencent.mgcproto.serviceproxy.serviceproxy_cmd_types;
import com.tencent.mgcproto.serviceproxy.serviceproxy_subcmd;
import com.tencent.qqgamemi.log.ALog;
import com.tencent.qqgamemi.mgc.connection.AuthStatus;
import com.tencent.qqgamemi.mgc.connection.NetworkAddress;
import com.tencent.qqgamemi.mgc.connection.ProtoFactory;
import com.tencent.qqgamemi.mgc.connection.SSOAuthType;
import com.tencent.qt.base.net.NetworkEngine;
import com.tencent.qt.protocol.pb.AuthTokenErrCode;
import com.tencent.qt.protocol.pb.AuthTokenWithOpenidReq;
import com.tencent.qt.protocol.pb.AuthTokenWithOpenidResp;
import com.tencent.qt.protocol.pb.ServiceCmd;
import com.tencent.qt.protocol.pb.ServiceSubCmd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

//mgc proto
public class MGCProtoFactory implements ProtoFactory {

    /**
     * All nested proto classes share this logger and the Wire instance below, because they are
     * static and owned by the outer class.
     */
    private static final ALog.ALogger logger = new ALog.ALogger("MGCProtoFactory"); 
    private static final Wire sWire = new Wire();

    /**
     * Held only to pass on to the connect and disconnect protos, which need it for the device id
     * lookup.
     */
    private Context mContext;

    public MGCProtoFactory(Context context) {
        this.mContext = context;
    }

    /**
     * A new instance is returned on every call, so the auth type stored by one build call is
     * visible only to parse calls on that same object.
     */
    @Override
    public AuthorityProto createAuthorityProto() {
        return new MGCAuthorityProto();
    }

    @Override
    public ConnectProto createConnectProto() {
        return new MGCConnectProto(mContext);
    }

    @Override
    public DisconnectProto createDisconnectProto() {
        return new MGCDisconnectProto(mContext);
    }

    @Override
    public HeartbeatProto createHeartbeatProto() {
        return new MGCHeartbeatProto();
    }

    @Override
    public QueryHostProto createQueryHostProto() {
        return new MGCQueryHostProto();
    }

    /**
     * Returns null, so callers must handle having no kick-off proto.
     */
    @Override
    public KickOffProto createKickOffProto() {
        return null;
    }

    /**
     * Null passes through as null, so an unset string stays an absent protobuf field instead of
     * becoming an empty one.
     */
    public static ByteString encodePbString(String str) {
        return str == null ? null : ByteString.encodeUtf8(str);
    }

    public static String decodePbString(ByteString stream) {
        return stream == null ? null : stream.utf8();
    }

    /**
     * getDeviceId needs the READ_PHONE_STATE permission, and from Android 10 on it throws
     * SecurityException for apps. That gives null, as a missing id does, and callers then leave
     * machine_code out.
     */
    public static String queryDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static String ip2Str(int ipAddr) {
        // Widening to an unsigned long keeps negative ints from sign-extending. For example, -1
        // becomes 0xffffffff and prints as 255.255.255.255.
        long unsigned = 0xffffffffL & ipAddr;
        StringBuffer sb = new StringBuffer();
        sb.append(unsigned & 0xff).append(".");
        sb.append(unsigned >>> 8 & 0xff).append(".");
        sb.append(unsigned >>> 16 & 0xff).append(".");
        sb.append(unsigned >>> 24 & 0xff);
        return sb.toString();
    }

    //authority impl
    public static class MGCAuthorityProto implements AuthorityProto {
    	/**
    	 * Set by whichever build method ran last, and read by parseNewResponse. If nothing has
    	 * been built on this instance yet, the result carries a null authType.
    	 */
    	private SSOAuthType authType;
    	
        /**
         * Builds an AuthTokenReq for the auth server from an account name and a signature. The
         * signature goes into st_buf, and clientType is sent as st_type.
         */
        @Override
        public ProtoRequest buildQQRequest(String account, byte[] stSig,
                long openAppId, int areaId, int clientType) {
        	
        	this.authType = SSOAuthType.QQ;
            AuthTokenReq.Builder builder = new AuthTokenReq.Builder();
            //account
            builder.account_name(encodePbString(account));
            builder.account_type(AccountType.AccountType_QQ.getValue());

            //client type
            builder.client_type(NetworkEngine.CLIENT_TYPE);
            builder.areaid(areaId);

            //token
            builder.st_type(clientType);
            builder.openappid(openAppId);
            // stSig must be non-null, because its length is read here.
            builder.st_buf(ByteString.of(stSig, 0, stSig.length));

            //to byte[]
            byte[] data = builder.build().toByteArray();

            // Both this builder and buildWXRequest send the same command and sub-command, so the
            // server can tell the two requests apart only by account_type and by which token field
            // is filled.
            int cmd = authsvr_cmd_types.CMD_AUTHSVR.getValue();
            int subCmd = authsvr_subcmd_types.SUBCMD_AUTH_TOKEN.getValue();

            return new ProtoRequest(cmd, subCmd, data);
        }

        /**
         * Same message as buildQQRequest, but the openid is used as the account name and the token
         * is sent as a UTF-8 access_token instead of st_buf.
         */
        @Override
        public ProtoRequest buildWXRequest(String openid,
                String accessToken, long openAppId, int areaId, int clientType) {
        	
        	this.authType = SSOAuthType.WX;
            AuthTokenReq.Builder builder = new AuthTokenReq.Builder();
            //account
            builder.account_name(encodePbString(openid));
            builder.account_type(AccountType.AccountType_WeChat.getValue());

            //client type
            builder.client_type(NetworkEngine.CLIENT_TYPE);
            builder.areaid(areaId);

            //token
            builder.st_type(clientType);
            builder.openappid(openAppId);
            builder.access_token(encodePbString(accessToken));

            //to byte[]
            byte[] data = builder.build().toByteArray();

            int cmd = authsvr_cmd_types.CMD_AUTHSVR.getValue();
            int subCmd = authsvr_subcmd_types.SUBCMD_AUTH_TOKEN.getValue();

            return new ProtoRequest(cmd, subCmd, data);
        }

        /**
         * Builds an AuthTokenWithOpenidReq for the ticket server. This is the request whose
         * response parseResponse decodes.
         */
        @Override
        public ProtoRequest buildRequest(String openid, String accessToken, String openAppId,
                int areaId, SSOAuthType authType) {

        	this.authType = authType;
            AuthTokenWithOpenidReq.Builder builder = new AuthTokenWithOpenidReq.Builder();
            //authentication type
            builder.authen_type(authType.getCode());

            // For SSOAuthType.QQ, the app id string must be numeric, because Long.valueOf throws
            // NumberFormatException otherwise (for example, "1001" becomes 1001L). For any other
            // type, it is sent unchanged as UTF-8 bytes in wxappid.
            if (authType == SSOAuthType.QQ) {
                builder.openappid(Long.valueOf(openAppId));
            } else {
                builder.wxappid(encodePbString(openAppId));
            }

            //client type
            builder.client_type(NetworkEngine.CLIENT_TYPE);
            builder.areaid(areaId);

            builder.access_token(encodePbString(accessToken));
            builder.openid(encodePbString(openid));

            //to byte[]
            byte[] data = builder.build().toByteArray();

            int cmd = ServiceCmd.CMD_TICKETSVR.getValue();
            int subCmd = ServiceSubCmd.SUBCMD_AUTH_TOKEN_WITH_OPENID.getValue();

            return new ProtoRequest(cmd, subCmd, data);
        }

        @Override
        public AuthorityResult parseResponse(byte[] in) throws IOException {
            return parseNewResponse(in);
        }

        /**
         * Returns null only when parsing gives no message. Otherwise it returns a filled result,
         * even when the status is an error, so callers must check status before using the tokens
         * or hosts.
         */
        public AuthorityResult parseNewResponse(byte[] in) throws IOException {
            AuthorityResult response = null;
            // Parses as AuthTokenWithOpenidResp, which matches the message sent by buildRequest.
            // The two older builders send AuthTokenReq instead.
            AuthTokenWithOpenidResp rsp = sWire.parseFrom(in, AuthTokenWithOpenidResp.class);

            if (rsp == null) {
                logger.e("authorize error: server returned null");
                return response;
            }

            response = new AuthorityResult();
            response.authType = this.authType;
            
            // A missing result field becomes -1, which convertStatus then maps like any other
            // code.
            int serverStatus = Wire.get(rsp.result, -1);
            response.status = convertStatus(serverStatus);
            // The fallbacks here and below come from defaults declared on AuthTokenRsp, even
            // though the parsed message is AuthTokenWithOpenidResp.
            response.serverErrMsg = decodePbString(Wire.get(rsp.errmsg, AuthTokenRsp.DEFAULT_ERRMSG));

            if (response.status.getErrorCode() != 0) {
                logger.e("authorize error: status=" + serverStatus + ", echo=" + response.serverErrMsg);
            }

            // uuid and openid are copied as they are and may be null. qt_access_token goes through
            // decodePbString, which also turns absence into null.
            response.uuid = rsp.qt_uuid;
            response.openid = rsp.qt_openid;

            response.qtAuth = Wire.get(rsp.qt_auth, AuthTokenRsp.DEFAULT_QT_AUTH).toByteArray();
            response.qtToken = Wire.get(rsp.qt_token, AuthTokenRsp.DEFAULT_QT_AUTH).toByteArray();
            response.qtAccessToken = decodePbString(rsp.qt_access_token);
            response.expiresSec = Wire.get(rsp.expires, AuthTokenRsp.DEFAULT_EXPIRES);

            //handle host info
            List<Integer> srcIps = Wire.get(rsp.iplist, AuthTokenRsp.DEFAULT_IPLIST);
            List<Integer> srcPorts = Wire.get(rsp.portlist, AuthTokenRsp.DEFAULT_PORTLIST);

            int ipListLen = srcIps.size();
            int portListLen = srcPorts.size();

            logger.i("query proxy response: ipListLen=" + ipListLen + ", portListLen=" + portListLen);

            // A length mismatch is only logged. The loop below pairs entries by index and drops
            // the extras. For example, 3 IPs and 2 ports give at most 2 addresses.
            if (ipListLen != portListLen) {
                logger.w("query proxy warning: ip list length don't equals host list len");
            }

            int maxLen = Math.min(ipListLen, portListLen);
            List<NetworkAddress> addrList = new ArrayList<NetworkAddress>();

            for (int i = 0; i < maxLen; i++) {
                NetworkAddress h = new NetworkAddress();
                Integer port = srcPorts.get(i);
                Integer ipAddr = srcIps.get(i);
                int ipVal = Wire.get(ipAddr, 0);

                // Pairs whose IP or port is zero are skipped, so the host list can be shorter than
                // both input lists, or empty.
                if (ipVal == 0 || port.intValue() == 0) {
                    logger.w("query proxy warning: illegal ip address, IP=" + ipVal + ", port=" + port + ", index=" + i);
                    continue;
                }

                h.ipAddr = ip2Str(ipVal);
                h.port = port;
                addrList.add(h);
            }
            //host
            response.hostsList = addrList;

            return response;
        }

        /**
         * Maps the server's result code to an AuthStatus. UuidFail, InnerTimeOut and InnerError
         * give USE_CACHE; UnknowAccount and QQAuthFail give ERROR_UNKNOW.
         */
        private AuthStatus convertStatus(int serverCode) {
        	//handle response status
            AuthStatus authStatus = null;

            if (serverCode != AuthTokenErrCode.AuthTokenErrCode_Success.getValue()) {
                if (serverCode == AuthTokenErrCode.AuthTokenErrCode_UnknowAccount.getValue()) {
                    authStatus = AuthStatus.ERROR_UNKNOW;

                } else if (serverCode == AuthTokenErrCode.AuthTokenErrCode_QQAuthFail.getValue()) {
                    authStatus = AuthStatus.ERROR_UNKNOW;

                } else if (serverCode == AuthTokenErrCode.AuthTokenErrCode_QQAuthFail.getValue()) {
                    authStatus = AuthStatus.ERROR_UNKNOW;

                } else if (serverCode == AuthTokenErrCode.AuthTokenErrCode_UuidFail.getValue()) {
                    authStatus = AuthStatus.USE_CACHE;

                } else if (serverCode == AuthTokenErrCode.AuthTokenErrCode_InnerTimeOut.getValue()) {
                    authStatus = AuthStatus.USE_CACHE;

                } else if (serverCode == AuthTokenErrCode.AuthTokenErrCode_InnerError.getValue()) {
                    authStatus = AuthStatus.USE_CACHE;

                } else if (serverCode == AuthTokenErrCode.AuthTokenErrCode_InnerError.getValue()) {
                    authStatus = AuthStatus.USE_CACHE;

                } else {
                    // Any code that matches none of the listed values falls through to
                    // ERROR_UNKNOW.
                    authStatus = AuthStatus.ERROR_UNKNOW;
                }
            } else {
                authStatus = AuthStatus.AUTH_SUCCESS;
            }

            return authStatus;
        }
    }

    //query proxy ip list impl
    public static class MGCQueryHostProto implements QueryHostProto {

        /**
         * clientType here is supplied by the caller, whereas the auth builders always use
         * NetworkEngine.CLIENT_TYPE.
         */
        @Override
        public ProtoRequest buildRequest(int clientType) {
        	//build protobuf data
        	ServiceProxyListReq.Builder builder = new ServiceProxyListReq.Builder();
        	builder.client_type(clientType);
        	//to byte[]
        	byte[] data = builder.build().toByteArray();
        	//build protobuf cmd
        	int cmd = authsvr_cmd_types.CMD_AUTHSVR.getValue();
        	int subCmd = authsvr_subcmd_types.SUBCMD_SERVICEPROXY_LIST.getValue();
        	//return protobuf request
        	return new ProtoRequest(cmd, subCmd, data);
        }

        @Override
        public List<NetworkAddress> parseResponse(byte[] in) throws IOException {
        	// Stays null when parsing gives no message or result is absent. Any other result
        	// value, zero or not, yields a list, which may be empty after filtering.
        	List<NetworkAddress> response = null;
        	//parse protobuf data
        	ServiceProxyListRsp rsp = sWire.parseFrom(in, ServiceProxyListRsp.class);
        	//check protobuf is null
            if (rsp == null) {
                logger.e("query proto error: server returned null");
                return response;
            }
            //fetch response status
            int serverStatus = Wire.get(rsp.result, -1);
            //check status code
            if (serverStatus != -1) {
            	//fetch int ipList
                List<Integer> srcIps = Wire.get(rsp.iplist, ServiceProxyListRsp.DEFAULT_IPLIST);
                // Uses the same index pairing and zero filtering as parseNewResponse. The list
                // built here is the only place the hosts are returned.
                List<Integer> srcPorts = Wire.get(rsp.portlist, ServiceProxyListRsp.DEFAULT_PORTLIST);
                //ip list length
                int ipListLen = srcIps.size();
                int portListLen = srcPorts.size();

                logger.i("query proxy response: ipListLen=" + ipListLen + ", portListLen=" + portListLen);

                if (ipListLen != portListLen) {
                    logger.w("query proxy warning: ip list length don't equals host list len");
                }
                //ip list max length
                int maxLen = Math.min(ipListLen, portListLen);
                response = new ArrayList<NetworkAddress>();
                //parse ip list
                for (int i = 0; i < maxLen; i++) {
                    NetworkAddress h = new NetworkAddress();
                    Integer port = srcPorts.get(i);
                    Integer ipAddr = srcIps.get(i);
                    int ipVal = Wire.get(ipAddr, 0);
                    
                    if (ipVal == 0 || port.intValue() == 0) {
                        logger.w("query proxy warning: illegal ip address, IP=" + ipVal + ", port=" + port + ", index=" + i);
                        continue;
                    }

                    h.ipAddr = ip2Str(ipVal);
                    h.port = port;
                    response.add(h);
                }
                
            } else {
                logger.e("query proto error: code=" + serverStatus);
            }
            
            return response;
        }
    }

    //heartbeat impl
    public static class MGCHeartbeatProto implements HeartbeatProto {

        @Override
        public ProtoRequest buildRequest() {
        	//build protobuf data
            HelloReq.Builder builder = new HelloReq.Builder();
            //cur time
            builder.cur_time((int) (System.currentTimeMillis() / 1000));
            //to byte[]
            byte[] data = builder.build().toByteArray();
            //build protobuf cmd
            int cmd = serviceproxy_cmd_types.CMD_SERVICEPROXY.getValue();
            // The request carries only the current time in seconds since the epoch, narrowed to
            // int.
            int subCmd = serviceproxy_subcmd.SUBCMD_SERVICEPROXY_HELLO.getValue();
            //return protobuf request
            return new ProtoRequest(cmd, subCmd, data);
        }

        /**
         * Returns -1 for no message, a nonzero status, or a missing hello_time; -2 when the server
         * asks to close the TCP connection; otherwise the server's hello_time.
         */
        @Override
        public int parseResponse(byte[] in) throws IOException {
            int response = -1;
            //parse protobuf data
            HelloRsp rsp = sWire.parseFrom(in, HelloRsp.class);
            //check protobuf is null
            if (rsp == null) {
                logger.e("heartbeat error: server returned null");
                return response;
            }
            //fetch response status
            int serverStatus = Wire.get(rsp.result, -1);
            //check status code
            if (serverStatus == 0) {
            	//server requires closing tcp, need reconnect
                boolean closeTcp = Wire.get(rsp.close_tcp, 0) == 1;
                // close_tcp counts only when it equals exactly 1. A missing field defaults to 0
                // and means keep the connection open.
                if (closeTcp) {
                    logger.e("server require reconnect!");
                    response = -2;//close tcp
                } else {
                    //next heartbeat interval
                    response = Wire.get(rsp.hello_time, -1);
                }
            } else {
                logger.e("heartbeat error: status=" + serverStatus);
            }
            
            return response;
        }
    }

    //connect impl
    public static class MGCConnectProto implements ConnectProto {
        private Context context;

        public MGCConnectProto(Context context) {
            this.context = context;
        }

        /**
         * qtToken must be non-null, because its length is read. uuid and qtOpenid may be null and
         * are then left out of the message.
         */
        @Override
        public ProtoRequest buildRequest(String uuid, String qtOpenid, byte[] qtToken) {
        	QTLoginReq.Builder builder = new QTLoginReq.Builder();
            builder.uuid(encodePbString(uuid));
            builder.openid(encodePbString(qtOpenid));
            builder.qt_token(ByteString.of(qtToken, 0, qtToken.length));

            // machine_code is set only when a device id is available, so a denied permission gives
            // a login request without it instead of an error.
            String deviceId = queryDeviceId(this.context);
            if (deviceId != null) {
            	builder.machine_code(encodePbString(deviceId));
            }
            //to byte[]
            byte[] data = builder.build().toByteArray();
            //build protobuf cmd
            int cmd = serviceproxy_cmd_types.CMD_SERVICEPROXY.getValue();
            int subCmd = serviceproxy_subcmd.SUBCMD_SERVICEPROXY_QTLOGIN.getValue();
            //return protobuf request
            return new ProtoRequest(cmd, subCmd, data);
        }

        /**
         * Returns the server's result code as it is, or -1 when parsing gives no message or the
         * result field is absent. Zero is the only value this method treats as success.
         */
        @Override
        public int parseResponse(byte[] in) throws IOException {
            int response = -1;
            //parse protobuf data
            QTLoginRsp rsp = sWire.parseFrom(in, QTLoginRsp.class);
            //check protobuf is null
            if (rsp == null) {
                logger.e("login error: server returned null");
                return response;
            }
            //fetch response status
            int serverStatus = Wire.get(rsp.result, -1);
            // errMsg is read raw from the message and is used only in the log line, not returned.
            response = serverStatus;

            //check status code
            if (serverStatus != 0) {
            	String serverErrMsg = rsp.errMsg;
                logger.e("login error: status=" + serverStatus + ", echo=" + serverErrMsg);
            }
            
            return response;
        }
    }

    //disconnect impl
    public static class MGCDisconnectProto implements DisconnectProto {
        private Context context;

        public MGCDisconnectProto(Context context) {
            this.context = context;
        }

        /**
         * Mirrors MGCConnectProto.buildRequest field for field, but sends a QTLogoutReq under the
         * logout sub-command.
         */
        @Override
        public ProtoRequest buildRequest(String uuid, String qtOpenid, byte[] qtToken) {
        	QTLogoutReq.Builder builder = new QTLogoutReq.Builder();
            builder.uuid(encodePbString(uuid));
            builder.openid(encodePbString(qtOpenid));
            builder.qt_token(ByteString.of(qtToken, 0, qtToken.length));

            // Looked up again at logout instead of being reused from login, so the value sent
            // depends on the permission state at this moment.
            String deviceID = queryDeviceId(this.context);
            if (deviceID != null) {
            	builder.machine_code(encodePbString(deviceID));
            }
            //to byte[]
            byte[] data = builder.build().toByteArray();
            //build protobuf cmd
            int cmd = serviceproxy_cmd_types.CMD_SERVICEPROXY.getValue();
            int subCmd = serviceproxy_subcmd.SUBCMD_SERVICEPROXY_QTLOGOUT.getValue();
            //return protobuf request
            return new ProtoRequest(cmd, subCmd, data);
        }

        /**
         * Same contract as the connect parser: the raw result code, -1 when it is absent or
         * parsing gives no message, and zero for success.
         */
        @Override
        public int parseResponse(byte[] in) throws IOException {
        	int response = -1;
            //parse protobuf data
        	QTLogoutRsp rsp = sWire.parseFrom(in, QTLogoutRsp.class);
            //check protobuf is null
            if (rsp == null) {
                logger.e("logout error: server returned null");
                return response;
            }
            //fetch response status
            int serverStatus = Wire.get(rsp.result, -1);
            // The status is returned even when it is an error. Only the log line below separates
            // failure from success here.
            response = serverStatus;
            //check status code
            if (serverStatus != 0) {
            	String serverErrMsg = rsp.errMsg;
            	logger.e("logout error: status=" + serverStatus + ", echo=" + serverErrMsg);
            }
            
            return response;
        }
    }
}
