/*
 * Checks, under Robolectric, that the connection layer's protobuf messages from MGCProtoFactory
 * encode and decode as expected. Requests are built and parsed back with Wire, and sign-in,
 * heartbeat and login answers are built with their Builders and fed to the parsers. The results
 * are then compared field by field. The tests also round-trip the cryptor cipher, save and reload
 * LicenseCache through the application, and test DeviceDetectUtil's screen and hardware gate
 * against resource qualifiers set at run time.
 */
package com.tencent.qqgamemi.mgc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.wire.Wire;
import com.tencent.mgcproto.authsvr.AuthTokenReq;
import com.tencent.mgcproto.serviceproxy.HelloRsp;
import com.tencent.mgcproto.serviceproxy.QTLoginReq;
import com.tencent.mgcproto.serviceproxy.QTLoginRsp;
import com.tencent.qqgamemi.mgc.connection.AuthStatus;
import com.tencent.qqgamemi.mgc.connection.LicenseCache;
import com.tencent.qqgamemi.mgc.connection.NetworkAddress;
import com.tencent.qqgamemi.mgc.connection.ProtoFactory;
import com.tencent.qqgamemi.mgc.connection.QTTicket;
import com.tencent.qqgamemi.mgc.connection.SSOAuthType;
import com.tencent.qqgamemi.mgc.core.MGCProtoFactory;
import com.tencent.qqgamemi.mgc.pb.cryptor;
import com.tencent.qqgamemi.util.DeviceDetectUtil;
import com.tencent.qt.protocol.pb.AuthTokenWithOpenidReq;
import com.tencent.qt.protocol.pb.AuthTokenWithOpenidResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ConnectionProtoTest {
	/**
	 * One Wire instance parses every built request back into its generated class, so the tests
	 * check the encoded bytes rather than builder state.
	 */
	private final Wire wire = new Wire();
	private final MGCProtoFactory factory = new MGCProtoFactory(RuntimeEnvironment.getApplication());

	@Test
	public void signInRequestsCarryTheAccount() throws Exception {
		ProtoFactory.AuthorityProto proto = factory.createAuthorityProto();
		// After the account and ticket bytes come 42, 3 and 9; the assertions show 42 landing in
		// openappid and 9 in st_type, while 3 is not checked.
		ProtoFactory.ProtoRequest qq = proto.buildQQRequest("10001", new byte[] {7, 8}, 42L, 3, 9);
		AuthTokenReq qqReq = wire.parseFrom(qq.data, AuthTokenReq.class);
		// The request carries its command and subcommand beside the encoded body, so both are
		// checked apart from the parsed message.
		assertEquals(13824, qq.command);
		assertEquals(1, qq.subcmd);
		assertEquals("10001", qqReq.account_name.utf8());
		// account_type tells the two builders apart: 1 for buildQQRequest here, 2 for
		// buildWXRequest below, which puts its token in access_token instead of st_buf.
		assertEquals(Integer.valueOf(1), qqReq.account_type);
		assertEquals(ByteString.of(new byte[] {7, 8}), qqReq.st_buf);
		assertEquals(Long.valueOf(42), qqReq.openappid);
		assertEquals(Integer.valueOf(9), qqReq.st_type);

		AuthTokenReq wxReq = wire.parseFrom(proto.buildWXRequest("wx-open", "wx-token", 42L, 3, 9).data, AuthTokenReq.class);
		assertEquals(Integer.valueOf(2), wxReq.account_type);
		assertEquals("wx-token", wxReq.access_token.utf8());

		// buildRequest takes the app id as a string; for SSOAuthType.QQ it is parsed into the
		// numeric openappid, while for SSOAuthType.WX it is copied as text into wxappid and
		// authen_type becomes 2.
		ProtoFactory.ProtoRequest msdk = proto.buildRequest("open-1", "token-1", "1104466820", 3, SSOAuthType.QQ);
		AuthTokenWithOpenidReq msdkReq = wire.parseFrom(msdk.data, AuthTokenWithOpenidReq.class);
		assertEquals(Long.valueOf(1104466820L), msdkReq.openappid);
		assertEquals("open-1", msdkReq.openid.utf8());
		assertEquals("token-1", msdkReq.access_token.utf8());
		assertEquals(Integer.valueOf(43), msdkReq.client_type);
		AuthTokenWithOpenidReq wxMsdk = wire.parseFrom(proto.buildRequest("o", "t", "wxapp", 3, SSOAuthType.WX).data, AuthTokenWithOpenidReq.class);
		assertEquals("wxapp", wxMsdk.wxappid.utf8());
		assertEquals(Integer.valueOf(2), wxMsdk.authen_type);
	}

	@Test
	public void signInAnswerGivesTicketAndHosts() throws Exception {
		int ip = 127 | 8 << 24;
		// Three addresses, one of them zero, are paired against two ports, and the parser is
		// expected to turn them into a single host: the first address with the first port.
		byte[] answer = new AuthTokenWithOpenidResp.Builder().result(0).qt_uuid("u-1").qt_openid("qo-1")
				.iplist(Arrays.asList(ip, 0, ip)).portlist(Arrays.asList(14000, 80))
				.qt_auth(ByteString.of(new byte[] {1})).qt_token(ByteString.of(new byte[] {2}))
				.qt_access_token(ByteString.encodeUtf8("at")).expires(7200).build().toByteArray();
		ProtoFactory.AuthorityResult result = factory.createAuthorityProto().parseResponse(answer);
		assertEquals(AuthStatus.AUTH_SUCCESS, result.status);
		assertEquals("u-1", result.uuid);
		assertEquals("qo-1", result.openid);
		assertEquals("at", result.qtAccessToken);
		assertEquals(7200, result.expiresSec);
		assertEquals(1, result.hostsList.size());
		assertEquals("127.0.0.8:14000", result.hostsList.get(0).serialString());

		// Nonzero results map to statuses instead of throwing: 3 gives USE_CACHE and 2 gives
		// ERROR_UNKNOW.
		assertEquals(AuthStatus.USE_CACHE, statusOf(3));
		assertEquals(AuthStatus.ERROR_UNKNOW, statusOf(2));
	}

	/**
	 * Only the result field is set, so these cases also show that parseResponse returns a status
	 * when uuid, hosts and tokens are missing.
	 */
	private AuthStatus statusOf(int code) throws Exception {
		byte[] answer = new AuthTokenWithOpenidResp.Builder().result(code).build().toByteArray();
		return factory.createAuthorityProto().parseResponse(answer).status;
	}

	@Test
	public void connectionProtosReadTheServerAnswers() throws Exception {
		ProtoFactory.HeartbeatProto hello = factory.createHeartbeatProto();
		// The heartbeat parser folds the answer into one int: hello_time (5000) on success, -2
		// when close_tcp is set even with result 0, and -1 when result is nonzero.
		assertEquals(5000, hello.parseResponse(new HelloRsp.Builder().result(0).hello_time(5000).build().toByteArray()));
		assertEquals(-2, hello.parseResponse(new HelloRsp.Builder().result(0).close_tcp(1).hello_time(5000).build().toByteArray()));
		assertEquals(-1, hello.parseResponse(new HelloRsp.Builder().result(1).build().toByteArray()));

		ProtoFactory.ConnectProto login = factory.createConnectProto();
		QTLoginReq req = wire.parseFrom(login.buildRequest("u-1", "qo-1", new byte[] {5}).data, QTLoginReq.class);
		assertEquals("u-1", req.uuid.utf8());
		assertEquals(ByteString.of(new byte[] {5}), req.qt_token);
		// The login parser returns the server's result code as is, here 2.
		assertEquals(2, login.parseResponse(new QTLoginRsp.Builder().result(2).errMsg("expired").build().toByteArray()));
	}

	@Test
	public void cryptorDecryptUndoesEncrypt() {
		// Sixteen-byte key; lengths 0 to 19 cover the empty input and both sides of each 8-byte
		// block boundary up to the third block.
		byte[] key = "0123456789abcdef".getBytes();
		for (int len = 0; len < 20; len++) {
			byte[] data = new byte[len];
			Arrays.fill(data, (byte) len);
			byte[] sealed = cryptor.encrypt(data, 0, len, key);
			// Output is padded to whole 8-byte blocks whatever the input length, including an
			// empty input.
			assertEquals(0, sealed.length % 8);
			assertArrayEquals(data, cryptor.decrypt(sealed, 0, sealed.length, key));
		}
		byte[] sealed = cryptor.encrypt(new byte[] {1, 2, 3}, 0, 3, key);
		// Decrypt reports failure as null rather than throwing: both a different key and a
		// ciphertext one byte short fail.
		assertNull(cryptor.decrypt(sealed, 0, sealed.length, "fedcba9876543210".getBytes()));
		assertNull(cryptor.decrypt(sealed, 0, sealed.length - 1, key));
		assertNull(cryptor.encrypt(new byte[] {1}, 0, 1, new byte[8]));
	}

	@Test
	public void licenseCacheKeepsAllOrNothing() {
		// LicenseCache persists through the application, so a second instance on the same
		// application sees what the first saved.
		LicenseCache cache = new LicenseCache(RuntimeEnvironment.getApplication());
		QTTicket ticket = new QTTicket();
		ticket.uuid = "u-1";
		ticket.qtOpenid = "qo-1";
		ticket.qtToken = new byte[] {1, 2};
		ticket.qtAccessToken = "at";
		ticket.qtKey = new byte[] {3, 4};
		ticket.qtTokenExpireSec = 7200;
		cache.setQTTicket(ticket);
		cache.setHosts(Arrays.asList(new NetworkAddress("127.0.0.8", 14000), new NetworkAddress("host", 80)));
		cache.setAuthType(SSOAuthType.WX);
		cache.setSSOIdentity("open-1");
		// save writes the ticket, hosts, auth type and identity together, and load on a fresh
		// instance reads all of them back.
		cache.save();

		LicenseCache loaded = new LicenseCache(RuntimeEnvironment.getApplication());
		loaded.load();
		assertEquals("u-1", loaded.getQtTicket().getUuid());
		assertArrayEquals(new byte[] {3, 4}, loaded.getQtTicket().getQtKey());
		assertEquals(7200, loaded.getQtTicket().getQtTokenExpireSec());
		assertEquals("[127.0.0.8:14000, host:80]", loaded.getHosts().toString());
		assertEquals(SSOAuthType.WX, loaded.getAuthType());
		assertEquals("open-1", loaded.getSSOIdentity());

		// With an empty host list, the whole record counts as absent after reload, not just the
		// hosts: ticket and auth type come back null.
		cache.setHosts(Collections.<NetworkAddress>emptyList());
		cache.save();
		loaded.load();
		assertNull(loaded.getQtTicket());
		assertNull(loaded.getAuthType());

		// The first instance still holds its ticket in memory, so restoring one host and saving
		// again brings back a complete record.
		cache.setHosts(Arrays.asList(new NetworkAddress("host", 80)));
		cache.save();
		loaded.load();
		assertTrue(loaded.getQtTicket().isComplete());
		// clear wipes what is stored, so the next load finds neither ticket nor identity.
		loaded.clear();
		loaded.load();
		assertNull(loaded.getQtTicket());
		assertNull(loaded.getSSOIdentity());
	}

	@Test
	public void deviceNeedsCoresMemoryAndALongSideOf1280() {
		// At mdpi one dp is one pixel, so 1279 by 720 falls one short of the 1280 long side, while
		// 720 by 1280 meets it whatever the orientation.
		RuntimeEnvironment.setQualifiers("w1279dp-h720dp-mdpi");
		assertEquals(false, DeviceDetectUtil.isResolutionFit(RuntimeEnvironment.getApplication()));
		RuntimeEnvironment.setQualifiers("w720dp-h1280dp-mdpi");
		assertTrue(DeviceDetectUtil.isResolutionFit(RuntimeEnvironment.getApplication()));
		// The expected value is computed on the host with the same thresholds, at least 4 cores
		// and 1800 as getTotalMemory reports it, so the check holds on any machine.
		boolean enough = Runtime.getRuntime().availableProcessors() >= 4 && DeviceDetectUtil.getTotalMemory() >= 1800;
		assertEquals(enough, DeviceDetectUtil.isDeviceEnable(RuntimeEnvironment.getApplication()));
	}
}
