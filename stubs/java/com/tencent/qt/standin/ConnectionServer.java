// Stand-in for the connection layer's sign-in and access servers (outside, not rebuilt): one
// loopback listener speaking NetworkEngine's frame with the project's messages and cryptor. It
// signs in MSDK accounts (checked against MsdkAccount.current), WeChat tokens and registered QQ st
// signatures, hands out itself as the access host, verifies the tickets it issued, answers hellos,
// logouts and Room_Enter. The run steers it through its public fields.
package com.tencent.qt.standin;

import com.squareup.wire.Wire;
import com.tencent.mgcproto.authsvr.AccountType;
import com.tencent.mgcproto.authsvr.AuthTokenReq;
import com.tencent.mgcproto.authsvr.ServiceProxyListRsp;
import com.tencent.mgcproto.authsvr.authsvr_cmd_types;
import com.tencent.mgcproto.authsvr.authsvr_subcmd_types;
import com.tencent.mgcproto.serviceproxy.HelloRsp;
import com.tencent.mgcproto.serviceproxy.QTLoginReq;
import com.tencent.mgcproto.serviceproxy.QTLoginRsp;
import com.tencent.mgcproto.serviceproxy.QTLogoutRsp;
import com.tencent.mgcproto.serviceproxy.Room_EnterReq;
import com.tencent.mgcproto.serviceproxy.Room_EnterRsp;
import com.tencent.mgcproto.serviceproxy.serviceproxy_cmd_types;
import com.tencent.mgcproto.serviceproxy.serviceproxy_subcmd;
import com.tencent.msdk.MsdkAccount;
import com.tencent.qqgamemi.mgc.connection.ConnectionManager;
import com.tencent.qqgamemi.mgc.core.ChecksumUtils;
import com.tencent.qqgamemi.mgc.pb.cryptor;
import com.tencent.qt.base.net.Message;
import com.tencent.qt.base.net.NetworkEngine;
import com.tencent.qt.protocol.pb.AuthTokenErrCode;
import com.tencent.qt.protocol.pb.AuthTokenWithOpenidReq;
import com.tencent.qt.protocol.pb.AuthTokenWithOpenidResp;
import com.tencent.qt.protocol.pb.ServiceCmd;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okio.ByteString;

public class ConnectionServer {
	public static final String HOST = "127.0.0.8";
	public static final int PORT = 14000;
	/** Room_Enter's subcommand under CMD_SERVICEPROXY */
	public static final int SUBCMD_ROOM_ENTER = 16;
	private static final int AUTHSVR = authsvr_cmd_types.CMD_AUTHSVR.getValue();
	private static final int PROXY = serviceproxy_cmd_types.CMD_SERVICEPROXY.getValue();
	private static ConnectionServer sServer;

	public volatile int helloMillis = 5000;
	public volatile boolean closeTcpOnNextHello;
	/** reads requests and answers none */
	public volatile boolean silent;
	public final AtomicInteger signIns = new AtomicInteger();
	public final AtomicInteger logins = new AtomicInteger();
	public final AtomicInteger hellos = new AtomicInteger();
	public final AtomicInteger logouts = new AtomicInteger();

	private final Wire wire = new Wire();
	private final SecureRandom random = new SecureRandom();
	private final Map<ByteString, byte[]> sessionKeys = new ConcurrentHashMap<ByteString, byte[]>();
	private final Map<ByteString, byte[]> stKeys = new ConcurrentHashMap<ByteString, byte[]>();
	private final List<Socket> clients = new CopyOnWriteArrayList<Socket>();

	/** Starts the server once per JVM. */
	public static synchronized ConnectionServer start() throws IOException {
		if (sServer == null) {
			final ServerSocket listener = new ServerSocket();
			listener.setReuseAddress(true);
			listener.bind(new InetSocketAddress(HOST, PORT));
			final ConnectionServer server = new ConnectionServer();
			daemon(new Runnable() {
				public void run() {
					try {
						while (true) {
							final Socket socket = listener.accept();
							server.clients.add(socket);
							daemon(new Runnable() {
								public void run() {
									server.serve(socket);
								}
							});
						}
					} catch (IOException e) {
						System.err.println("stand-in server stopped: " + e);
					}
				}
			});
			sServer = server;
		}
		return sServer;
	}

	private static void daemon(Runnable task) {
		Thread thread = new Thread(task, "ConnectionServer");
		thread.setDaemon(true);
		thread.start();
	}

	/** What the QQ sign-in would have given the client: its st signature and the key with it. */
	public void registerSt(byte[] stSig, byte[] stKey) {
		stKeys.put(ByteString.of(stSig), stKey);
	}

	/** The session key issued with a ticket, null when none was. */
	public byte[] sessionKey(byte[] qtToken) {
		return sessionKeys.get(ByteString.of(qtToken));
	}

	/** Forgets every ticket issued, so logging in with one answers 2 (expired). */
	public void forgetTickets() {
		sessionKeys.clear();
	}

	/** Drops every client connection. */
	public void dropClients() throws IOException {
		for (Socket socket : clients) {
			clients.remove(socket);
			socket.close();
		}
	}

	private void serve(Socket socket) {
		byte[] key = ConnectionManager.DEFAULT_KEY;
		try {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			while (true) {
				Message msg = NetworkEngine.readFrame(in);
				byte[] body = cryptor.decrypt(msg.payload, 0, msg.payload.length, key);
				if (body == null) {
					break;
				}
				if (silent) {
					continue;
				}
				msg.payload = body;
				byte[] answer = answer(msg);
				if (answer != null) {
					Message reply = Message.createMessage(msg.command, msg.subcmd, msg.clientType, msg.sequenceNumber, answer, null, null);
					out.write(NetworkEngine.packFrame(reply, 0, key));
				}
				if (msg.command == PROXY && msg.subcmd == serviceproxy_subcmd.SUBCMD_SERVICEPROXY_QTLOGIN.getValue()
						&& wire.parseFrom(answer, QTLoginRsp.class).result == 0) {
					key = sessionKey(wire.parseFrom(body, QTLoginReq.class).qt_token.toByteArray());
				}
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			clients.remove(socket);
			try {
				socket.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	private byte[] answer(Message msg) throws IOException {
		if (msg.command == AUTHSVR && msg.subcmd == authsvr_subcmd_types.SUBCMD_AUTH_TOKEN.getValue()) {
			AuthTokenReq req = wire.parseFrom(msg.payload, AuthTokenReq.class);
			String account = req.account_name.utf8();
			if (Integer.valueOf(AccountType.AccountType_QQ.getValue()).equals(req.account_type)) {
				return signIn(account, req.st_buf == null ? null : stKeys.get(req.st_buf));
			}
			String token = req.access_token == null ? null : req.access_token.utf8();
			return signIn(account, isSignedIn(account, token) ? ChecksumUtils.md5(token.getBytes("UTF-8")) : null);
		}
		if (msg.command == AUTHSVR && msg.subcmd == authsvr_subcmd_types.SUBCMD_SERVICEPROXY_LIST.getValue()) {
			return new ServiceProxyListRsp.Builder().result(0).iplist(Collections.singletonList(ipOf(HOST)))
					.portlist(Collections.singletonList(PORT)).build().toByteArray();
		}
		if (msg.command == ServiceCmd.CMD_TICKETSVR.getValue()) {
			AuthTokenWithOpenidReq req = wire.parseFrom(msg.payload, AuthTokenWithOpenidReq.class);
			String openid = req.openid == null ? null : req.openid.utf8();
			String token = req.access_token == null ? null : req.access_token.utf8();
			byte[] key = null;
			if (isSignedIn(openid, token)) {
				String md5 = ChecksumUtils.MD5Str32(token.getBytes("UTF-8"));
				key = ChecksumUtils.MD5Str32(md5.getBytes()).getBytes();
			}
			return signIn(openid, key);
		}
		if (msg.command != PROXY) {
			return null;
		}
		if (msg.subcmd == serviceproxy_subcmd.SUBCMD_SERVICEPROXY_HELLO.getValue()) {
			hellos.incrementAndGet();
			int closeTcp = closeTcpOnNextHello ? 1 : 0;
			closeTcpOnNextHello = false;
			return new HelloRsp.Builder().result(0).close_tcp(closeTcp).hello_time(helloMillis).build().toByteArray();
		}
		if (msg.subcmd == serviceproxy_subcmd.SUBCMD_SERVICEPROXY_QTLOGIN.getValue()) {
			logins.incrementAndGet();
			QTLoginReq req = wire.parseFrom(msg.payload, QTLoginReq.class);
			boolean issued = req.qt_token != null && sessionKeys.containsKey(req.qt_token);
			return new QTLoginRsp.Builder().result(issued ? 0 : 2).errMsg(issued ? null : "ticket not issued here")
					.build().toByteArray();
		}
		if (msg.subcmd == serviceproxy_subcmd.SUBCMD_SERVICEPROXY_QTLOGOUT.getValue()) {
			logouts.incrementAndGet();
			return new QTLogoutRsp.Builder().result(0).build().toByteArray();
		}
		if (msg.subcmd == SUBCMD_ROOM_ENTER) {
			Room_EnterReq req = wire.parseFrom(msg.payload, Room_EnterReq.class);
			return new Room_EnterRsp.Builder().result(0).errMsg(req.nick.utf8()).roomid(req.roomid).sub_roomid(req.sub_roomid)
					.build().toByteArray();
		}
		return null;
	}

	private static boolean isSignedIn(String openid, String token) {
		MsdkAccount account = MsdkAccount.current;
		return account != null && account.openid.equals(openid) && account.accessToken.equals(token);
	}

	/** A ticket for the account with a new session key sealed under the client's key, or a refusal without one. */
	private byte[] signIn(String account, byte[] clientKey) {
		if (clientKey == null) {
			return new AuthTokenWithOpenidResp.Builder().result(AuthTokenErrCode.AuthTokenErrCode_QQAuthFail.getValue())
					.errmsg(ByteString.encodeUtf8("sign-in refused")).build().toByteArray();
		}
		signIns.incrementAndGet();
		byte[] sessionKey = new byte[16];
		byte[] qtToken = new byte[16];
		random.nextBytes(sessionKey);
		random.nextBytes(qtToken);
		sessionKeys.put(ByteString.of(qtToken), sessionKey);
		return new AuthTokenWithOpenidResp.Builder().result(0)
				.qt_uuid(UUID.nameUUIDFromBytes(account.getBytes()).toString()).qt_openid("qt-" + account)
				.iplist(Collections.singletonList(ipOf(HOST))).portlist(Collections.singletonList(PORT))
				.qt_auth(ByteString.of(cryptor.encrypt(sessionKey, 0, 16, clientKey)))
				.qt_token(ByteString.of(qtToken)).expires(7200)
				.qt_access_token(ByteString.encodeUtf8(UUID.randomUUID().toString())).build().toByteArray();
	}

	/** The address as the servers send it: the first octet in the low byte. */
	private static int ipOf(String host) {
		String[] octets = host.split("\\.");
		int ip = 0;
		for (int i = 3; i >= 0; i--) {
			ip = ip << 8 | Integer.parseInt(octets[i]);
		}
		return ip;
	}
}
