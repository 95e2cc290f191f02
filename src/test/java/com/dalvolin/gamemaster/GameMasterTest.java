/*
 * Robolectric tests that drive GameMaster end to end against the accelstub engine and HTTP
 * servers, reading what reached them through AccelServers.received and AccelEngine. setUp
 * initializes GameMaster once, guarded by a static flag, after an off-main-thread attempt that
 * must fail; it then waits for the engine config and a valid id. Each test uses mark to look only
 * at requests sent after its setUp. waitFor pumps the Robolectric main looper, optionally moving
 * its clock, so timers posted there fire. tearDown stops acceleration and waits until the request
 * log stops growing, so late reports don't spill into the next test.
 */
package com.dalvolin.gamemaster;

import static accelstub.AccelServers.REPORT;
import static accelstub.AccelServers.since;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dalvolin.core.util.IoUtils;
import com.dalvolin.net.IdValidator;
import com.dalvolin.vpn.VPNJni;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import accelstub.AccelEngine;
import accelstub.AccelServers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Every accelerator job run from GameMaster against the stand-in engine and servers. */
@RunWith(RobolectricTestRunner.class)
public class GameMasterTest {
	/**
	 * Static so the one-time init in setUp runs only for the first test.
	 */
	private static boolean initialized;
	/**
	 * Exception thrown by the off-main-thread init, checked later in
	 * initStartsTheEngineOnceOnTheMainThread.
	 */
	private static RuntimeException offMainInit;
	private final Context app = RuntimeEnvironment.getApplication();
	private final int uid = app.getApplicationInfo().uid;
	/**
	 * Size of AccelServers.received at the end of setUp; since(mark, ...) limits a check to this
	 * test's requests.
	 */
	private int mark;

	static boolean init() {
		return init("app-1", "ch1", "node.example");
	}

	private static boolean init(String appId, String channel, String reportHost) {
		// Passes the absolute path of the native library; 'auth-data' and 1234 later show up in
		// the engine's init args and in its int value 19.
		return GameMaster.init(RuntimeEnvironment.getApplication(), new File("target/native/libvpnjni.so").getAbsolutePath(),
				appId, channel, "auth-data", 1234, reportHost, "tok");
	}

	/** Waits for the condition, running the main looper and moving the clock by step seconds. */
	static void waitFor(int step, BooleanSupplier condition) throws InterruptedException {
		// Fails with 'timed out' after 10 s of real time. Each round idles the main looper, moving
		// its clock by step seconds, then sleeps 10 ms so background threads can progress.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(step));
		}
	}

	/**
	 * Step 0 runs the main-looper tasks already due, without moving the clock.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		waitFor(0, condition);
	}

	@Before
	public void setUp() throws Exception {
		AccelServers.start();
		if (!initialized) {
			initialized = true;
			// a first try off the main thread throws and leaves nothing of its values behind
			Thread other = new Thread(() -> {
				try {
					init("app-0", "stale", "stale.example");
				} catch (RuntimeException e) {
					offMainInit = e;
				}
			});
			other.start();
			other.join();
			// The real init runs on the test thread and must succeed; setUp then waits for config
			// value 107 to become 7 and for the node probe task to finish.
			assertTrue(init());
			waitFor(() -> AccelEngine.intValue(107) == 7 && NodeDataManager.getInstance().task == null);
		}
		// Waits for a valid id before each test, because some tests clear or replace it.
		waitFor(() -> IdValidator.isValid(IdValidator.getInstance().getId()));
		mark = AccelServers.received.size();
	}

	@After
	public void tearDown() throws Exception {
		// Resets server behaviour that single tests switch on, before stopping acceleration.
		AccelServers.failures.clear();
		AccelServers.startWithoutId = false;
		GameMaster.stop();
		waitFor(() -> !AccelEngine.proxyStarted());
		// lets the reports of this test finish before the next one starts
		for (int count = -1; count != AccelServers.received.size(); Thread.sleep(200)) {
			count = AccelServers.received.size();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Idles the main looper first so queued status messages are posted, then drains the queue
	 * until pollMessage returns null.
	 */
	private List<String> messages() {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> list = new ArrayList<>();
		for (String message; (message = GameMaster.pollMessage()) != null; ) {
			list.add(message);
		}
		return list;
	}

	private void startSession() throws Exception {
		assertTrue(GameMaster.start());
		// Waits for the accepted gaming report and for one link report attempt, whatever its
		// status.
		waitFor(() -> since(mark, "POST " + REPORT + "gaming -> 201").size() == 1);
		waitFor(() -> since(mark, "/link -> ").size() == 1);
	}

	private static void setNetwork(int type, int subtype) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A negative type clears the active network, which simulates having no connection.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, subtype, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void initStartsTheEngineOnceOnTheMainThread() throws Exception {
		String[] args = AccelEngine.initArgs().split("\\|");
		// The init args are '|'-separated, and the first two are checked as a pair.
		assertEquals("18800|18900", args[0] + "|" + args[1]);
		// the built-in node table goes to the engine, the key passes the 8-character check
		assertTrue(args[2].contains(":125.67.237.21,"));
		assertTrue(args[3].length() >= 8);
		assertEquals("auth-data", args[6]);
		assertEquals("1.3.6", AccelEngine.stringValue(7));
		assertEquals("ch1", AccelEngine.stringValue(8));
		assertEquals(1234, AccelEngine.intValue(19));
		// The supported-uid list has colon-separated entries, each ending with a comma.
		assertEquals(uid + ":com.tencent.tmgp.sgame:1:0,", AccelEngine.supportUid());
		assertTrue(since(0, "POST " + REPORT + "android/id -> 201").get(0).contains("\"version\":{\"number\":\"1.3.6\""));
		assertFalse(since(0, "GET /api/v1/client/config/sdk_udp -> 200").isEmpty());

		// A second init returns false, and the message from the earlier off-main attempt names the
		// main thread.
		assertFalse(init());
		assertTrue(offMainInit.getMessage().contains("main thread"));
	}

	@Test
	public void startReportsTheGameAndKeepsTheSessionAlive() throws Exception {
		// Day 0 is not today, so this start sends the daily start report.
		GameSettings.getInstance().setStartReportDay(0);
		assertTrue(GameMaster.start());
		assertEquals(2, AccelEngine.mode());
		assertTrue(AccelEngine.proxyStarted());
		waitFor(() -> since(mark, "/link -> 201").size() == 1);
		assertEquals(1, since(mark, "POST " + REPORT + "android/start -> 201").size());
		assertEquals(1, since(mark, "POST " + REPORT + "gaming -> 201", "\"PkgName\":\"com.tencent.tmgp.sgame\"").size());
		waitFor(() -> since(mark, REPORT + "event", "\"id\":\"start\"").size() == 1);
		// the start report is sent once a day, and the day is saved in config.dalvolin
		File settings = GameMasterUtils.getDataFile("config.dalvolin");
		waitFor(() -> settings.exists() && new String(readAll(settings)).contains("\"drsm\":" + IoUtils.getDayNumber()));
		// Moving the looper 30 s per round brings a second link report, while the start report is
		// still not repeated.
		waitFor(30, () -> since(mark, "/link -> 201").size() == 2);
		assertEquals(1, since(mark, "android/start").size());
	}

	private static byte[] readAll(File file) {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			// A missing or unreadable file yields no bytes, so wait conditions just try again.
			return new byte[0];
		}
	}

	@Test
	public void linkMessagesGoOutInEightsAndStopEndsTheSession() throws Exception {
		startSession();
		String link = AccelRulesTest.LINK.replace("\"uid\":7", "\"uid\":" + uid);
		// Nine link messages: eight go in the first links report, counted by occurrences of "ip",
		// and the ninth is sent at stop, which makes two links reports in all.
		for (int i = 0; i < 9; i++) {
			VPNJni.onLinkMessage(link);
		}
		waitFor(() -> since(mark, "POST " + REPORT + "gaming/links -> 201").size() == 1);
		assertEquals(8, since(mark, "gaming/links").get(0).split("\"ip\"", -1).length - 1);
		assertTrue(GameMaster.stop());
		waitFor(() -> !AccelEngine.proxyStarted());
		waitFor(() -> since(mark, REPORT + "event", "\"id\":\"stop\"").size() == 1);
		waitFor(() -> since(mark, "DELETE " + REPORT + "gaming/g").size() == 1);
		assertEquals(2, since(mark, "gaming/links").size());
	}

	@Test
	public void aStopRightAfterStartEndsThatSessionAfterItsLinks() throws Exception {
		// No wait after start: stop must still send the pending links before the session DELETE,
		// as the last two gaming requests show.
		assertTrue(GameMaster.start());
		VPNJni.onLinkMessage(AccelRulesTest.LINK.replace("\"uid\":7", "\"uid\":" + uid));
		assertTrue(GameMaster.stop());
		waitFor(() -> since(mark, "DELETE " + REPORT + "gaming/g").size() == 1);
		List<String> sent = since(mark, REPORT + "gaming");
		assertTrue(sent.toString(), sent.get(sent.size() - 1).startsWith("DELETE"));
		assertTrue(sent.toString(), sent.get(sent.size() - 2).startsWith("POST " + REPORT + "gaming/links"));
	}

	@Test
	public void statusIsReadThroughGameMaster() throws Exception {
		assertTrue(GameMaster.start());
		assertEquals(1, GameMaster.getAccelState());
		// While accelerating, server info is a percentage from 60 to 79; after stop it is '---'.
		assertTrue(GameMaster.getServerInfo(), GameMaster.getServerInfo().matches("(6|7)\\d%"));
		VPNJni.onGameDelayDetectResult(41);
		waitFor(() -> GameMaster.getAccelTime() == 41);
		// The value from getSessionId grows by one after a repair callback.
		long repairs = GameMaster.getSessionId();
		VPNJni.onRepairConnection(1, 1, true, 0);
		waitFor(() -> GameMaster.getSessionId() == repairs + 1);
		assertTrue(GameMaster.stop());
		assertEquals(0, GameMaster.getAccelState());
		assertEquals("---", GameMaster.getServerInfo());
		// without acceleration the shown delay is scaled up
		VPNJni.onGameDelayDetectResult(40);
		waitFor(() -> GameMaster.getAccelTime() == 100);
	}

	@Test
	public void statusMessagesAreKeptAndPolledAsJson() throws Exception {
		// Drains messages left over from earlier tests.
		messages();
		// A reported delay of 70 appears as 140 in the message.
		VPNJni.onGameDelayDetectResult(70);
		// the engine reports each repair step some time apart
		int[][] steps = {{5, 1, 1, 0}, {6, 1, 0, 0}, {6, 1, 0, 5}, {7, 2, 0, 0}};
		for (int[] step : steps) {
			VPNJni.onRepairConnection(step[0], step[1], step[2] == 1, step[3]);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(List.of("{\"msg_netdelay\":{\"delay\":140}}", "{\"msg_repair\":{\"state\":\"start\"}}",
				"{\"msg_repair\":{\"state\":\"success\"}}", "{\"msg_repair\":{\"state\":\"start\"}}",
				"{\"msg_repair\":{\"state\":\"fail\"}}", "{\"msg_repair\":{\"state\":\"start\"}}"), messages());
		// an unfinished repair fails after 45 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
		assertEquals(List.of("{\"msg_repair\":{\"state\":\"fail\"}}"), messages());

		// Of 40 delay messages only 32 are kept, the oldest eight dropped, so the first kept is
		// 1008 scaled by 14/10 with integer division, giving 1411.
		for (int i = 0; i < 40; i++) {
			VPNJni.onGameDelayDetectResult(1000 + i);
		}
		List<String> kept = messages();
		assertEquals(32, kept.size());
		assertEquals("{\"msg_netdelay\":{\"delay\":" + (1008 * 14 / 10) + "}}", kept.get(0));
	}

	@Test
	public void foregroundChangesReachTheEngine() throws Exception {
		GameMaster.onForegroundChanged(true);
		// Going to the foreground sends the app uid to engine value 4; going to the background
		// sends -1.
		waitFor(() -> AccelEngine.intValue(4) == uid);
		GameMaster.onForegroundChanged(false);
		waitFor(() -> AccelEngine.intValue(4) == -1);
	}

	@Test
	public void networkChangesReachTheEngineAndProbeNodes() throws Exception {
		messages();
		// Moves the last check time far into the past so the next network change may probe nodes.
		NodeDataManager.lastCheckTime = Long.MIN_VALUE / 2;
		// Mobile UMTS maps to network class 3, wifi to 1 and no network to -1, both in the engine
		// and in the change messages.
		setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_UMTS);
		NetworkMonitor.getInstance().callback.onAvailable(null);
		waitFor(() -> AccelEngine.intValue(1) == 3);
		// The probe checks /gamer/version exactly once.
		waitFor(() -> NodeDataManager.getInstance().task == null && since(mark, "GET /gamer/version").size() == 1);
		setNetwork(ConnectivityManager.TYPE_WIFI, 0);
		NetworkMonitor.getInstance().callback.onAvailable(null);
		waitFor(() -> AccelEngine.intValue(1) == 1);
		setNetwork(-1, 0);
		NetworkMonitor.getInstance().callback.onLost(null);
		waitFor(() -> AccelEngine.intValue(1) == -1);
		assertEquals(List.of("{\"msg_network_change\":{\"class\":3}}", "{\"msg_network_change\":{\"class\":1}}",
				"{\"msg_network_change\":{\"class\":-1}}"), messages());
	}

	@Test
	public void udpProxyConfigIsCachedAndRevalidated() throws Exception {
		// A config value set on the server reaches engine value 107 and is cached in
		// udp_proxy_config.dalvolin.
		AccelServers.config.put("recommendation_accel_sd", 70);
		ConfigFetchTask.start(app, GameMaster.preferTestServer());
		waitFor(() -> AccelEngine.intValue(107) == 70);
		assertEquals(5, AccelEngine.intValue(105));
		String cached = new String(readAll(GameMasterUtils.getDataFile("udp_proxy_config.dalvolin")));
		assertTrue(cached, cached.contains("\"recommendation_accel_sd\":70"));

		AccelServers.config.put("recommendation_accel_sd", 7);
		// A fresh fetch of the changed server value replaces the cached 70 with 7.
		ConfigFetchTask.start(app, false);
		waitFor(() -> AccelEngine.intValue(107) == 7);
	}

	@Test
	public void notModifiedConfigKeepsTheCache() throws Exception {
		// An unchanged server config answers 304, and the cached file keeps its content.
		ConfigFetchTask.start(app, false);
		waitFor(() -> since(mark, "GET /api/v1/client/config/sdk_udp -> ").size() == 1);
		assertEquals(1, since(mark, "sdk_udp -> 304").size());
		assertTrue(new String(readAll(GameMasterUtils.getDataFile("udp_proxy_config.dalvolin"))).contains("\"echo_measure_time\":1"));
	}

	@Test
	public void nodeListIsDownloadedSavedAndSentAsText() throws Exception {
		String text = AccelEngine.stringValue(13);
		assertEquals(8, text.split(",").length);
		assertTrue(text, text.contains("8:10.6.0.8,"));
		assertTrue(new String(readAll(GameMasterUtils.getDataFile("accel_nodes"))).startsWith("|*|\n2\n"));
		// the same version is not downloaded again
		NodeDataManager.lastCheckTime = Long.MIN_VALUE / 2;
		assertTrue(NodeDataManager.getInstance().startProbe());
		waitFor(() -> NodeDataManager.getInstance().task == null);
		assertEquals(1, since(mark, "/gamer/version").size());
		assertEquals(0, since(mark, "/gamer/sdk/nodes").size());
	}

	@Test
	public void startReplyWithoutIdAsksForANewOne() throws Exception {
		// A start reply without an id makes the client ask for a new one, and the stop event
		// carries that new id.
		AccelServers.startWithoutId = true;
		GameSettings.getInstance().setStartReportDay(0);
		String old = IdValidator.getInstance().getId();
		assertTrue(GameMaster.start());
		waitFor(() -> since(mark, "POST " + REPORT + "android/id -> 201").size() == 1);
		waitFor(() -> IdValidator.isValid(IdValidator.getInstance().getId()) && !old.equals(IdValidator.getInstance().getId()));
		String id = IdValidator.getInstance().getId();
		assertTrue(GameMaster.stop());
		waitFor(() -> since(mark, REPORT + "event", "\"id\":\"stop\"", "{\"id\":\"" + id + "\"}").size() == 1);
	}

	@Test
	public void aFailingReportIsRetriedOnce() throws Exception {
		// The server fails gaming reports; exactly two attempts are seen, and no more after 30 s
		// of looper time plus 300 ms.
		AccelServers.failures.put(REPORT + "gaming", 5);
		assertTrue(GameMaster.start());
		waitFor(2, () -> since(mark, "POST " + REPORT + "gaming -> 500").size() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		Thread.sleep(300);
		assertEquals(2, since(mark, "POST " + REPORT + "gaming -> ").size());
	}

	@Test
	public void reportsWaitForAValidId() throws Exception {
		String id = IdValidator.getInstance().getId();
		// Without an id, acceleration still starts but no report reaches the server; restoring the
		// id lets the next delay event through with its dr parameter.
		IdValidator.getInstance().setDalvolinId(null);
		GameSettings.getInstance().setStartReportDay(0);
		assertTrue(GameMaster.start());
		assertTrue(AccelEngine.proxyStarted());
		VPNJni.onTencentSGameDelayInfo(0, 40, 0.5f);
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		assertEquals(0, since(mark, REPORT).size());

		IdValidator.getInstance().setDalvolinId(id);
		VPNJni.onTencentSGameDelayInfo(0, 40, 0.5f);
		waitFor(() -> since(mark, REPORT + "event", "\"id\":\"tg_delay\"", "{\"key\":\"dr\",\"value\":\"0.5\"}").size() == 1);
	}

	@Test
	public void engineCallbacksAddRepairTimeAndSaveLogs() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI, 0);
		long before = GameSettings.getInstance().getStartTime();
		// A game-connected callback raises the saved start time by at least 200, and saveToFile
		// writes engine logs to the log directory.
		VPNJni.onGameConnected(0, 0);
		waitFor(() -> GameSettings.getInstance().getStartTime() >= before + 200);
		VPNJni.saveToFile("engine.log", "line 1");
		assertEquals("line 1", new String(readAll(GameMasterUtils.getLogFile("engine.log"))));
	}
}
