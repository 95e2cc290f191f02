/*
 * Robolectric tests for the connection layer, run against a local ConnectionServer whose counters
 * and switches the tests read and set. MSDK tickets lead to a sign-in that caches a ticket and
 * access hosts, a TCP connection kept alive by hellos, and finally a logout. A ConnectionMonitor
 * registered in setUp logs each authorize and connection event as code:reason. The helpers poll
 * that log while draining the main looper, or advance the looper's clock for timers. Other tests
 * drive the authorizers, the hosts querier and a BaseProxy subclass directly and collect their
 * callbacks in results. tearDown resets the server switches and logs out, waiting for 1003:0 so no
 * ticket or connection is left for the next test.
 */
package com.tencent.qqgamemi.mgc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.component.ComponentContext;
import com.tencent.mgcproto.serviceproxy.Room_EnterReq;
import com.tencent.mgcproto.serviceproxy.Room_EnterRsp;
import com.tencent.mgcproto.serviceproxy.serviceproxy_cmd_types;
import com.tencent.msdk.MsdkAccount;
import com.tencent.qqgamemi.mgc.connection.Authorizer;
import com.tencent.qqgamemi.mgc.connection.AuthStatus;
import com.tencent.qqgamemi.mgc.connection.ConnectionManager;
import com.tencent.qqgamemi.mgc.connection.ConnectionMonitor;
import com.tencent.qqgamemi.mgc.connection.HostsQuerier;
import com.tencent.qqgamemi.mgc.connection.LicenseCache;
import com.tencent.qqgamemi.mgc.connection.NetworkAddress;
import com.tencent.qqgamemi.mgc.connection.QQAuthorizer;
import com.tencent.qqgamemi.mgc.connection.QTTicket;
import com.tencent.qqgamemi.mgc.connection.SSOAuthType;
import com.tencent.qqgamemi.mgc.connection.WXAuthorizer;
import com.tencent.qqgamemi.mgc.core.MGCContext;
import com.tencent.qqgamemi.mgc.core.MGCProtoFactory;
import com.tencent.qqgamemi.mgc.login.MGCTicketsManager;
import com.tencent.qqgamemi.mgc.protomessager.OnProtoMessagerListener;
import com.tencent.qqgamemi.mgc.protomessager.ProtoError;
import com.tencent.qqgamemi.mgc.protomessager.ProtoMessager;
import com.tencent.qqgamemi.protocol.pbproxy.BaseProxy;
import com.tencent.qt.standin.ConnectionServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class ConnectionLayerTest {
	private static final MsdkAccount ACCOUNT = new MsdkAccount("open-1", "token-1", "1104466820", 1);
	/**
	 * Entries look like 2001:0, event code then reason, from both monitor callbacks in arrival
	 * order.
	 */
	private final List<String> events = new ArrayList<String>();
	private final List<Object> results = new ArrayList<Object>();
	private ConnectionServer server;
	private ConnectionMonitor monitor;

	@Before
	public void setUp() throws Exception {
		ComponentContext.setContext(RuntimeEnvironment.getApplication());
		server = ConnectionServer.start();
		MsdkAccount.current = ACCOUNT;
		monitor = MGCContext.getConnectionManager().createConnectionMonitor();
		monitor.startMonitor(new ConnectionMonitor.OnConnectionMonitorListener() {
			@Override
			public void onAuthorizeEvent(int eventCode, int reason, String uuid) {
				events.add(eventCode + ":" + reason);
			}

			@Override
			public void onConnectionEvent(int eventCode, int reason, String uuid) {
				events.add(eventCode + ":" + reason);
			}
		});
	}

	@After
	public void tearDown() {
		// The switches are reset first so the logout below is answered normally.
		server.silent = false;
		server.closeTcpOnNextHello = false;
		MGCTicketsManager.getInstance().onMSDKLogout();
		// waitFor checks whether the log contains the event at all, so after a test that already
		// logged 1003:0 this returns at once.
		waitFor("1003:0");
		monitor.stopMonitor();
	}

	private void waitFor(BooleanSupplier condition) {
		// Up to 1000 rounds of draining the main looper and sleeping 10 ms; on failure the message
		// prints both events and results.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue(events + " " + results, condition.getAsBoolean());
	}

	private void waitFor(final String event) {
		// Matches an exact code:reason entry anywhere in the log, not only the latest one.
		waitFor(() -> events.contains(event));
	}

	private static void advance(int millis) {
		// Moves the looper's clock forward and runs whatever falls due, such as hellos and
		// timeouts; it does not wait for other threads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private QTTicket cachedTicket() {
		// Loads a fresh LicenseCache so the test sees what was persisted; null means no ticket is
		// stored.
		LicenseCache cache = new LicenseCache(RuntimeEnvironment.getApplication());
		cache.load();
		return cache.getQtTicket();
	}

	@Test
	public void msdkTicketsSignInConnectKeepAliveReuseTheCacheAndLogOut() {
		int signIns = server.signIns.get();
		MGCTicketsManager.getInstance().onMSDKTicketsUpdates();
		waitFor("2001:0");
		// The log must be exactly these two events, in this order.
		assertEquals("[1001:0, 2001:0]", events.toString());
		LicenseCache cache = new LicenseCache(RuntimeEnvironment.getApplication());
		cache.load();
		QTTicket ticket = cache.getQtTicket();
		// The cached key must equal the session key the server derives for the cached token.
		assertArrayEquals(server.sessionKey(ticket.getQtToken()), ticket.getQtKey());
		assertEquals("[127.0.0.8:14000]", cache.getHosts().toString());
		assertEquals(SSOAuthType.QQ, cache.getAuthType());
		assertEquals("open-1", cache.getSSOIdentity());
		assertEquals(ticket.getUuid(), MGCContext.getConnectionManager().getUUid());

		int hellos = server.hellos.get();
		// Five seconds of looper time let the keep-alive send at least one more hello.
		advance(5000);
		waitFor(() -> server.hellos.get() > hellos);

		events.clear();
		// Passing the account explicitly starts a fresh sign-in: the server's count rises by
		// exactly one.
		MGCTicketsManager.getInstance().onMSDKTicketsUpdates(ACCOUNT);
		waitFor("2001:0");
		assertEquals(signIns + 1, server.signIns.get());

		int logouts = server.logouts.get();
		MGCTicketsManager.getInstance().onMSDKLogout();
		waitFor("1003:0");
		waitFor(() -> server.logouts.get() > logouts);
		// After logout neither the cache nor the manager keeps a ticket or a uuid.
		assertNull(cachedTicket());
		assertNull(MGCContext.getConnectionManager().getUUid());
	}

	@Test
	public void aRefusedSignInReportsTheError() {
		// A stale token makes the server refuse the sign-in; the event carries ERROR_UNKNOW's code
		// and nothing is cached.
		MGCTicketsManager.getInstance().onMSDKTicketsUpdates(new MsdkAccount("open-1", "stale", "wxapp", 2));
		waitFor("1002:" + AuthStatus.ERROR_UNKNOW.getErrorCode());
		assertNull(cachedTicket());
	}

	private void authorize(Authorizer authorizer) {
		// Wires the default hosts and key and a listener that appends either the ticket or the
		// AuthStatus to results, then starts authorizing.
		authorizer.setHosts(ConnectionManager.AUTH_HOSTS);
		authorizer.setDefaultKey(ConnectionManager.DEFAULT_KEY);
		authorizer.setOnAuthorizeListener(new Authorizer.OnAuthorizeListener() {
			@Override
			public void onAuthorizeSuccess(QTTicket qtTicket, List<NetworkAddress> network) {
				results.add(qtTicket);
			}

			@Override
			public void onAuthorizeError(AuthStatus code) {
				results.add(code);
			}
		});
		authorizer.startAuthorize(9, 42, 0);
	}

	@Test
	public void qqAndWxAuthorizersDecryptTheSessionKeyWithTheirKeys() {
		MGCProtoFactory factory = new MGCProtoFactory(RuntimeEnvironment.getApplication());
		byte[] stKey = "st-key-of-10001!".getBytes();
		// Only st {1, 2, 3} is registered with this key, so the first QQ authorizer succeeds and
		// the third, with st {9}, must fail.
		server.registerSt(new byte[] {1, 2, 3}, stKey);
		authorize(new QQAuthorizer(10001, new byte[] {1, 2, 3}, stKey, factory.createAuthorityProto()));
		authorize(new WXAuthorizer("open-1", "token-1", factory.createAuthorityProto()));
		authorize(new QQAuthorizer(10002, new byte[] {9}, stKey, factory.createAuthorityProto()));
		waitFor(() -> results.size() == 3);
		// The first two results are tickets whose keys must match the server's session keys; the
		// indexes rely on results arriving in call order.
		for (int i = 0; i < 2; i++) {
			QTTicket ticket = (QTTicket) results.get(i);
			assertArrayEquals(server.sessionKey(ticket.getQtToken()), ticket.getQtKey());
		}
		assertEquals(AuthStatus.ERROR_UNKNOW, results.get(2));
	}

	@Test
	public void hostsQuerierGivesTheAccessHostsOrTimesOut() {
		HostsQuerier querier = new HostsQuerier();
		querier.setHosts(ConnectionManager.AUTH_HOSTS);
		querier.setQueryHostProto(new MGCProtoFactory(RuntimeEnvironment.getApplication()).createQueryHostProto());
		querier.setTickets(ConnectionManager.DEFAULT_KEY, ConnectionManager.IDENTITY, 43);
		querier.setOnQueryResultListener(new HostsQuerier.OnQueryResultListener() {
			@Override
			public void onError(int errorCode) {
				results.add(errorCode);
			}

			@Override
			public void onQueryResult(List<NetworkAddress> result) {
				results.add(result.toString());
			}
		});
		querier.requestQuery();
		waitFor(() -> results.size() == 1);
		assertEquals("[127.0.0.8:14000]", results.get(0));

		// With the server silent the second query gets no reply; 20 s of looper time pass the
		// querier's timeout, which must land as the second result.
		server.silent = true;
		querier.requestQuery();
		advance(20000);
		assertEquals(HostsQuerier.OnQueryResultListener.ERROR_CODE_TIMEOUT, results.get(1));
	}

	@Test
	public void connectionReconnectsOnCloseTcpReportsABrokenLinkAndSignsInAgainWhenExpired() throws Exception {
		MGCTicketsManager.getInstance().onMSDKTicketsUpdates();
		waitFor("2001:0");
		int logins = server.logins.get();
		events.clear();
		// The server closes the TCP link at the next hello; the 5 s advance triggers one, and the
		// client must log in again and report 2001:0 once more.
		server.closeTcpOnNextHello = true;
		advance(5000);
		waitFor("2001:0");
		assertEquals(logins + 1, server.logins.get());

		// Dropping clients is reported as 2002:4 and leaves the connection closed.
		server.dropClients();
		waitFor("2002:4");
		assertTrue(!MGCContext.getConnectionManager().isConnectionOpened());

		int signIns = server.signIns.get();
		events.clear();
		// With the server forgetting tickets, reopening makes the cached ticket fail with 1003:2,
		// then a new sign-in and connection follow, one more sign-in counted on the server.
		server.forgetTickets();
		MGCContext.getConnectionManager().requestOpenConnecction();
		waitFor("2001:0");
		assertEquals("[1003:2, 1001:0, 2001:0]", events.toString());
		assertEquals(signIns + 1, server.signIns.get());
	}

	@Test
	public void aLogoutWhileTheSignInRunsLeavesNothingCachedAndNoConnection() throws Exception {
		int signIns = server.signIns.get();
		MGCTicketsManager.getInstance().onMSDKTicketsUpdates();
		MGCTicketsManager.getInstance().onMSDKLogout();
		// The sign-in reaches the server after the logout; 30 rounds of draining give its late
		// reply time to arrive, and it must change nothing: only the logout event, no cached
		// ticket, no connection.
		waitFor(() -> server.signIns.get() > signIns);
		for (int i = 0; i < 30; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("[1003:0]", events.toString());
		assertNull(cachedTicket());
		assertFalse(MGCContext.getConnectionManager().isConnectionOpened());
	}

	@Test
	public void anExpiredCachedTicketBeforeMsdkTicketsIsClearedAndTheNextTicketsSignIn() throws Exception {
		MGCTicketsManager.getInstance().onMSDKTicketsUpdates();
		waitFor("2001:0");
		server.dropClients();
		waitFor("2002:4");
		// Nulls each static field of MGCContext or MGCTicketsManager whose type is that class or
		// ConnectionManager, so both singletons and the manager are gone.
		for (Class<?> owner : new Class<?>[] {MGCContext.class, MGCTicketsManager.class}) {
			for (Field field : owner.getDeclaredFields()) {
				if (field.getType() == owner || field.getType() == ConnectionManager.class) {
					field.setAccessible(true);
					field.set(null, null); // a new process: no manager, no MSDK tickets yet
				}
			}
		}
		server.forgetTickets();
		events.clear();
		MGCContext.getConnectionManager().requestOpenConnecction();
		// Opening with only the expired cached ticket clears it and logs 1003:2; the MSDK tickets
		// that follow then sign in and connect.
		waitFor("1003:2");
		assertNull(cachedTicket());
		MGCTicketsManager.getInstance().onMSDKTicketsUpdates();
		waitFor("2001:0");
		assertEquals("[1003:2, 1001:0, 2001:0]", events.toString());
	}

	/** The plug-in's business code hands in BaseProxy subclasses like this one. */
	private class RoomEnterProxy extends BaseProxy<Integer, Room_EnterRsp> {
		RoomEnterProxy() {
			super(Room_EnterRsp.class);
			// The listener records each ProtoError in results, then runs the default handling, so
			// a failed request shows, for example, TIMEOUT followed by -1 from the callback.
			listener = new Listener() {
				@Override
				public void onError(ProtoError protoError) {
					results.add(protoError);
					super.onError(protoError);
				}
			};
		}

		/** The queue's timeout runs on the wall clock, the engine's on the looper's. */
		void setTimeout(int millis) {
			// initIfNecessary creates messager on first use, so it must run before the field is
			// touched.
			initIfNecessary();
			messager.setTimeout(millis);
		}

		ProtoMessager<Integer, Room_EnterRsp, Boolean> messager() {
			initIfNecessary();
			return messager;
		}

		@Override
		protected byte[] convertParamToPBBuf(Integer roomid) {
			// The reply for room 7 is expected as 7:nick, which parseRspPB builds from roomid and
			// errMsg.
			return new Room_EnterReq.Builder().roomid(roomid).uuid(ByteString.encodeUtf8("u"))
					.nick(ByteString.encodeUtf8("nick")).build().toByteArray();
		}

		@Override
		protected void parseRspPB(Room_EnterRsp rsp) {
			callback.onResponse(rsp.roomid + ":" + rsp.errMsg);
		}

		@Override
		protected int getCommand() {
			return serviceproxy_cmd_types.CMD_SERVICEPROXY.getValue();
		}

		@Override
		protected int getSubCmd() {
			return ConnectionServer.SUBCMD_ROOM_ENTER;
		}
	}

	/**
	 * Shared by every proxy call: responses, errno values and cancels are appended to results as
	 * they come.
	 */
	private final BaseProxy.Callback<Object> callback = new BaseProxy.Callback<Object>() {
		@Override
		public void onResponse(Object rsp) {
			results.add(rsp);
		}

		@Override
		public void onError(Integer errno, String reason) {
			results.add(errno);
		}

		@Override
		public void onCancel() {
			results.add("canceled");
		}
	};

	@Test
	public void businessRequestsWaitForTheConnectionAndTimeOutOrCancel() throws Exception {
		RoomEnterProxy proxy = new RoomEnterProxy();
		proxy.setTimeout(100);
		proxy.postReq(callback, 7);
		// With no connection, the 100 ms queue timeout runs on the wall clock, hence the 200 ms
		// sleep; advancing the looper 100 ms then lets the engine side report, giving the
		// ProtoError and errno -1.
		Thread.sleep(200);
		advance(100);
		assertEquals("[TIMEOUT, -1]", results.toString());

		results.clear();
		// A request queued before sign-in is sent once the connection opens.
		proxy.postReq(callback, 7);
		MGCTicketsManager.getInstance().onMSDKTicketsUpdates();
		waitFor(() -> results.contains("7:nick"));

		results.clear();
		server.silent = true;
		// With a silent server, cancel reports at once and the engine's timeout still fires as a
		// ProtoError after 100 ms of looper time; the next request then times out fully, adding
		// TIMEOUT and -1.
		proxy.postReq(callback, 8);
		proxy.cancelReq();
		advance(100);
		assertEquals("[canceled, TIMEOUT]", results.toString());
		proxy.postReq(callback, 9);
		advance(100);
		assertEquals("[canceled, TIMEOUT, TIMEOUT, -1]", results.toString());
	}

	@Test
	public void aCanceledRequestsLateReplyIsDroppedWhenASecondSendIsBusy() {
		ProtoMessager<Integer, Room_EnterRsp, Boolean> messager = new RoomEnterProxy().messager();
		OnProtoMessagerListener<Room_EnterRsp, Boolean> listener = new OnProtoMessagerListener<Room_EnterRsp, Boolean>() {
			@Override
			public void onResult(Boolean status, Room_EnterRsp rsp) {
				results.add(rsp.roomid);
			}

			@Override
			public void onError(ProtoError error) {
				results.add(error);
			}
		};
		messager.setOnProtoMessagerListener(listener);
		// Request 7 is canceled, and 8 is sent while 7 still occupies the messager; once the
		// connection opens, the only result is BUSY: 8 is refused and 7's late reply is not
		// delivered.
		messager.sendRequest(7);
		messager.cancelAllRequest();
		messager.setOnProtoMessagerListener(listener);
		messager.sendRequest(8);
		MGCTicketsManager.getInstance().onMSDKTicketsUpdates();
		waitFor(() -> !messager.isRunning());
		assertEquals("[BUSY]", results.toString());
	}
}
