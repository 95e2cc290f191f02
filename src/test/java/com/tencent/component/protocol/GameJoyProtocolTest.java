/*
 * Robolectric tests that drive protocol requests through the DefaultGameJoyProtocolManager
 * singleton against GameJoyServer. Each test sets GameJoyServer's static reply fields beforehand
 * and reads its lastHead afterward. Every request reports back through an Answer, whose latch lets
 * the test thread block until one of the two request callbacks has run. The tests cover how a
 * start-info reply reaches both the callback and StartItemProvider, and how the server type picks
 * URL and channel. They also cover plugin list and plugin config replies, and failure codes for an
 * unserved command, a refused connect, an undecodable body, a timeout and a cancel. The rest check
 * ClientCode's error mapping and JCE struct round trips.
 */
package com.tencent.component.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.taf.jce.JceDecodeException;
import com.qq.taf.jce.JceInputStream;
import com.tencent.component.ComponentContext;
import com.tencent.gamejoy.global.constants.ClientCode;
import com.tencent.qqgamemi.data.StartItem;
import com.tencent.qqgamemi.protocol.CorePluginListRequest;
import com.tencent.qqgamemi.protocol.PluginConfigRequest;
import com.tencent.qqgamemi.protocol.StartInfoRequest;
import com.tencent.qqgamemi.start.StartItemCallBack;
import com.tencent.qqgamemi.start.StartItemProvider;
import com.tencent.tmgp.sgame.SGameActivity;

import org.apache.http.conn.ConnectionPoolTimeoutException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import RalvoMex.NETWORKTYPE;
import RalvoMex.PLUGINDOWNLOADMODEL;
import RalvoMex.TBodyGetGameJoyRecordingConfReq;
import RalvoMex.TBodyGetGameJoyRecordingConfRsp;
import RalvoMex.TBodyQmiGamePageListRsp;
import RalvoMex.TBodyQmiStartRsp;
import RalvoMex.TQmiPlugInVerInfo;
import RalvoMex.TQmiUnitBaseInfo;
import TelreZo.TPkgReqHead;
import TelreZo.TPkgRspHead;
import TelreZo.TQueryConfigCondition;
import TelreZo.TStringConfigResult;
import standin.GameJoyServer;

@RunWith(RobolectricTestRunner.class)
public class GameJoyProtocolTest {
	/**
	 * Shared singleton, so a server type set by one test would persist into the next; start() puts
	 * it back to the public type before each test.
	 */
	private final DefaultGameJoyProtocolManager manager = DefaultGameJoyProtocolManager.getInstance();

	/** The caller's listener: records the answer. */
	static class Answer implements ProtocolRequestListener, StartItemCallBack {
		/**
		 * Only the two request callbacks count this down; onGetStartInfo does not, so await
		 * returns on success or failure alone.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		/**
		 * Volatile so values written by the callback's thread are visible to the test thread that
		 * reads them after await.
		 */
		volatile boolean success;
		volatile ProtocolResponse response;
		volatile StartItem startItem;

		@Override
		public void onRequestSucessed(int cmd, ProtocolRequest request, ProtocolResponse response) {
			// success is set only here, so a failure or cancel leaves it false, which the cancel
			// test asserts.
			success = true;
			this.response = response;
			done.countDown();
		}

		@Override
		public void onRequestFailed(int cmd, ProtocolRequest request, ProtocolResponse response) {
			// The failure path also keeps the response so tests can check its result code and
			// message.
			this.response = response;
			done.countDown();
		}

		@Override
		public void onGetStartInfo(StartItem item) {
			startItem = item;
		}

		ProtocolResponse await() throws InterruptedException {
			// Fails the test after 20 seconds instead of hanging when neither callback fires;
			// either callback may have stored the returned response.
			assertTrue(done.await(20, TimeUnit.SECONDS));
			return response;
		}
	}

	/**
	 * Attaches a fresh Answer as the protocol listener and passes url to the manager unchanged;
	 * tests give null or a localhost URL pointing at a closed or silent port.
	 */
	private static Answer send(ProtocolRequest request, String url) {
		Answer answer = new Answer();
		request.setProtocolRequestListener(answer);
		DefaultGameJoyProtocolManager.getInstance().send(request, url);
		return answer;
	}

	/**
	 * The same Answer is passed as StartItemCallBack and set as protocol listener, so one object
	 * sees both the start item and the request outcome.
	 */
	private StartInfoRequest startInfo(Answer answer) {
		StartInfoRequest request = new StartInfoRequest(5, answer);
		request.setProtocolRequestListener(answer);
		return request;
	}

	@Before
	public void start() throws Exception {
		// Building and setting up the activity gives the application context before requests are
		// made; the server is started and the server type reset for every test.
		Robolectric.buildActivity(SGameActivity.class).setup();
		GameJoyServer.start();
		manager.setServerType(AbstractGameJoyProtocolManager.SERVER_TYPE_PUBLIC);
	}

	@Test
	public void startInfoIsDecodedStoredAndHandedToTheCallback() throws Exception {
		// The canned start reply: the test later reads timestamp 7 back from the decoded body and
		// the second URL from the callback's jumpUrl.
		GameJoyServer.startInfo = new TBodyQmiStartRsp(7, "http://api.example/start.png", "http://api.example/go");
		Answer answer = new Answer();
		StartInfoRequest request = startInfo(answer);
		manager.send(request);
		ProtocolResponse response = answer.await();
		assertTrue(answer.success);
		assertEquals(7, ((TBodyQmiStartRsp) response.getBusiResponse()).timestamp);
		assertEquals("http://api.example/go", answer.startItem.jumpUrl);
		// assertSame: the provider must hold the very StartItem handed to the callback.
		assertSame(answer.startItem, StartItemProvider.getInstance().getStartInfo());
		// device info asked for: the head carries it
		assertEquals(Build.BRAND + "%" + Build.MANUFACTURER + "%" + Build.MODEL, GameJoyServer.lastHead.deviceName);
		assertEquals(3, GameJoyServer.lastHead.productForm);
	}

	@Test
	public void serverTypePicksUrlAndChannel() throws Exception {
		// Each server type maps to its own URL constant; only the develop type is actually sent,
		// to check the channel in the request head.
		manager.setServerType(AbstractGameJoyProtocolManager.SERVER_TYPE_DEVELOP);
		assertEquals(DefaultGameJoyProtocolManager.SERVER_URL_DEVELOP, manager.getServerUrl());
		Answer answer = new Answer();
		manager.send(startInfo(answer));
		answer.await();
		assertEquals("1213621173", GameJoyServer.lastHead.channel);
		manager.setServerType(AbstractGameJoyProtocolManager.SERVER_TYPE_TEST);
		assertEquals(DefaultGameJoyProtocolManager.SERVER_URL_TEST, manager.getServerUrl());
		manager.setServerType(AbstractGameJoyProtocolManager.SERVER_TYPE_PRE_PUBLIC);
		assertEquals(DefaultGameJoyProtocolManager.SERVER_URL_PRE_PUBLIC, manager.getServerUrl());
	}

	@Test
	public void corePluginListGivesThePluginNames() throws Exception {
		// plugins is a static list on the server, so it is cleared to drop entries from earlier
		// tests.
		GameJoyServer.plugins.clear();
		GameJoyServer.plugins.add(new TQmiUnitBaseInfo("recorder", 3));
		GameJoyServer.plugins.add(new TQmiUnitBaseInfo("helper", 1));
		ArrayList<TQmiPlugInVerInfo> local = new ArrayList<TQmiPlugInVerInfo>();
		local.add(new TQmiPlugInVerInfo("recorder", 2));
		// The local list names recorder at 2 while the server has 3; the test only checks that the
		// reply lists both names in the server's order.
		Answer answer = send(new CorePluginListRequest("com.tencent.tmgp.sgame", 12, local), null);
		List<TQmiUnitBaseInfo> list = ((TBodyQmiGamePageListRsp) answer.await().getBusiResponse()).gameList;
		assertEquals("recorder", list.get(0).pluginName);
		assertEquals("helper", list.get(1).pluginName);
	}

	@Test
	public void pluginConfigIsPostedToTheHandlerAndListener() throws Exception {
		// The server's recording config reply; its conf string must come back inside the handler's
		// message.
		GameJoyServer.recordingConf = new TBodyGetGameJoyRecordingConfRsp(4, "{\"fps\":30}");
		final List<Message> messages = new ArrayList<Message>();
		PluginConfigRequest request = new PluginConfigRequest(1, "utf-8", "com.tencent.tmgp.sgame", 12, 99L, 2, "1080p");
		// The handler runs on the main looper, which Robolectric drains only when idled;
		// Message.obtain copies msg because the looper recycles the original after handleMessage
		// returns.
		request.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		});
		Answer answer = send(request, null);
		answer.await();
		// await only waits for the listener; the handler's message stays queued until the main
		// looper is idled here.
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertTrue(answer.success);
		Message msg = messages.get(0);
		assertEquals(PluginConfigRequest.MSG_GET_RECORD_AGENT, msg.what);
		assertEquals(0x6979, msg.arg2);
		assertEquals("{\"fps\":30}", ((TBodyGetGameJoyRecordingConfRsp) ((ProtocolResponse) msg.obj).getBusiResponse()).conf);
	}

	@Test
	public void failuresReachTheListenerWithCodeAndMessage() throws Exception {
		// a command the server does not serve; no device info asked
		Answer answer = new Answer();
		StartInfoRequest request = startInfo(answer);
		request.setCmd(4242);
		request.setNeedDeviceInfo(false);
		manager.send(request);
		assertEquals(-1, answer.await().getResultCode());
		assertEquals("cmd not served: 4242", answer.response.getResultMsg());
		assertNull(answer.startItem);
		assertEquals("", GameJoyServer.lastHead.deviceName);

		// connection refused
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
		closed.close();
		answer = send(startInfo(new Answer()), "http://localhost:" + closed.getLocalPort() + "/service");
		// A refused connect maps to HTTP_EXP_SOCKET_EXCEPTION, and the user message ends with that
		// code in brackets, -10008.
		assertEquals(ClientCode.HTTP_EXP_SOCKET_EXCEPTION, answer.await().getResultCode());
		assertEquals("网络繁忙，请稍后重试(-10008)", answer.response.getResultMsg());

		// an answer that does not decode
		answer = new Answer();
		// Calls onRequestSuccess directly with three bytes, skipping the network; failing to
		// decode them must reach the listener as HTTP_RESPONSE_DECODE_FAIL.
		startInfo(answer).onRequestSuccess(3, new byte[] {1, 2, 3});
		assertEquals(ClientCode.HTTP_RESPONSE_DECODE_FAIL, answer.await().getResultCode());
	}

	@Test
	public void timeoutAndCancelOfAPendingRequest() throws Exception {
		// A backlog of 50 lets the connect complete, but nothing ever accepts or answers, so the
		// request hangs until its own 300 ms timeout.
		ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
		String url = "http://localhost:" + silent.getLocalPort() + "/service";
		StartInfoRequest request = startInfo(new Answer());
		request.setTimeout(300);
		Answer answer = send(request, url);
		// Timeout is reported as result code 7 with message request timeout; the cancel below
		// gives 8.
		assertEquals(7, answer.await().getResultCode());
		assertEquals("request timeout", answer.response.getResultMsg());

		request = startInfo(new Answer());
		answer = send(request, url);
		manager.cancel(request);
		assertEquals(8, answer.await().getResultCode());
		assertFalse(answer.success);
		// The socket stays open to the end so the second request is still pending when cancel
		// runs.
		silent.close();
	}

	@Test
	public void errorCodes() {
		assertEquals(-11404, ClientCode.convertHttpErrorCode(404));
		assertEquals(-10005, ClientCode.getErrorCodeFromException(new ConnectionPoolTimeoutException()));
		assertEquals(-10009, ClientCode.getErrorCodeFromException(new SocketTimeoutException()));
		// A null exception still yields a code, -10013, instead of throwing.
		assertEquals(-10013, ClientCode.getErrorCodeFromException(null));
		assertEquals("网络繁忙，请稍后重试(-10004)", ClientCode.getErroMessage(-10004));
		// Confirms the context set up by the activity belongs to the sgame package.
		assertEquals(ComponentContext.getContext().getPackageName(), "com.tencent.tmgp.sgame");
	}

	@Test
	public void structsRoundTripAndAMissingRequiredTagThrows() {
		// The values probe edge cases: a negative int, 70000 beyond 16 bits, 1L << 40 beyond 32
		// bits, and a null last argument; equals must hold on the decoded copy.
		TBodyGetGameJoyRecordingConfReq req = new TBodyGetGameJoyRecordingConfReq(-3, "enc", "pkg", 70000, 1L << 40, 0, null);
		assertEquals(req, JceProtocolRequest.decodeWup(TBodyGetGameJoyRecordingConfReq.class, JceProtocolRequest.encodeWup(req)));

		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		rows.add(new ArrayList<String>(Arrays.asList("a", "b")));
		// A nested struct holding a list of string lists; the round trip is checked field by
		// field.
		TStringConfigResult result = new TStringConfigResult(new TQueryConfigCondition("svc", new ArrayList<String>(Arrays.asList("k"))), rows);
		TStringConfigResult back = JceProtocolRequest.decodeWup(TStringConfigResult.class, JceProtocolRequest.encodeWup(result));
		assertEquals("svc", back.queryConfigCondition.svcId);
		assertEquals(rows, back.strResults);

		TPkgReqHead head = new TPkgReqHead();
		// 300 does not fit in a byte, and the byte array must come back as the same two bytes.
		head.sybStData = new byte[] {5, 6};
		head.sybStType = 300;
		TPkgReqHead headBack = JceProtocolRequest.decodeWup(TPkgReqHead.class, JceProtocolRequest.encodeWup(head));
		assertArrayEquals(new byte[] {5, 6}, headBack.sybStData);
		assertEquals(300, headBack.sybStType);

		try {
			// An empty stream has none of the response head's required fields, so readFrom must
			// throw; fail() catches a silent default instead.
			new TPkgRspHead().readFrom(new JceInputStream(new byte[0]));
			fail();
		} catch (JceDecodeException expected) {
		}
		// convert works both by numeric value and by name, and returns the shared enum instances.
		assertSame(NETWORKTYPE.NETWORKTYPE_3G, NETWORKTYPE.convert(3));
		assertSame(NETWORKTYPE.NETWORKTYPE_WIFI, NETWORKTYPE.convert("NETWORKTYPE_WIFI"));
		assertSame(PLUGINDOWNLOADMODEL.PLUGINDOWNLOADMODEL_AUTO, PLUGINDOWNLOADMODEL.convert(1));
		assertEquals("PLUGINDOWNLOADMODEL_NORMAL", PLUGINDOWNLOADMODEL.convert("PLUGINDOWNLOADMODEL_NORMAL").toString());
	}
}
