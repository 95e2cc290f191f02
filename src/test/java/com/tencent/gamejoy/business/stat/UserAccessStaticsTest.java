/*
 * Robolectric tests for the UserAccessStatics singleton, which records user action rows in a
 * ReportDataTable that are then uploaded to GameJoyServer. Each test records actions and triggers
 * or waits for an upload. It then polls until the server's reports hold the expected rows, the
 * table is empty, and the private static bIsSending flag, read by reflection, is false. The tests
 * cover rows added while uploads run, back-to-back uploads that send each row once, and uploads
 * started by a new instance or by 180 seconds of looper time. They also cover QMi rows stored at
 * the sixth or when old, and rows kept after a failed upload.
 */
package com.tencent.gamejoy.business.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.tencent.component.protocol.DefaultGameJoyProtocolManager;
import com.tencent.component.protocol.IProtocolAgent;
import com.tencent.component.protocol.ProtocolRequest;
import com.tencent.qqgamemi.protocol.BasePlatformRequest;
import com.tencent.tmgp.sgame.SGameActivity;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.GameJoyServer;

/** The last test replaces the singleton's protocol agent for good, so the order is fixed. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UserAccessStaticsTest {
	private Context context;
	/**
	 * A separate table on the app context, used only to read which rows are still stored.
	 */
	private ReportDataTable table;

	@Before
	public void start() throws Exception {
		context = Robolectric.buildActivity(SGameActivity.class).setup().get().getApplicationContext();
		GameJoyServer.start();
		// reports is a static list on the server, so it is cleared at the start of every test.
		GameJoyServer.reports.clear();
		table = new ReportDataTable(context);
	}

	/**
	 * Reads the private static bIsSending by reflection, the only way these tests have to see
	 * whether an upload is in flight.
	 */
	private static boolean sending() throws Exception {
		Field flag = UserAccessStatics.class.getDeclaredField("bIsSending");
		flag.setAccessible(true);
		return flag.getBoolean(null);
	}

	/** Waits until the server holds count reports, the table is empty and the upload is over. */
	private List<String> awaitUploaded(int count) throws Exception {
		// Polls up to 200 times at 50 ms, about 10 s; all three conditions must hold together, so
		// rows already counted by the server but still in the table, or an upload still running,
		// keep the loop waiting.
		for (int i = 0; i < 200 && !(GameJoyServer.reports.size() >= count && table.readAll().isEmpty() && !sending()); i++) {
			Thread.sleep(50);
		}
		List<String> sent = new ArrayList<String>();
		// Copies under the list's lock so an add from another thread cannot break the iteration.
		synchronized (GameJoyServer.reports) {
			for (TReportData report : GameJoyServer.reports) {
				// Each row becomes reportType:content, for example 801:b|5|info, so tests compare
				// plain strings.
				sent.add(report.reportType + ":" + new String(report.content, "utf-8"));
			}
		}
		// Fails if the loop ran out while rows were still stored.
		assertTrue(table.readAll().isEmpty());
		return sent;
	}

	/** Sends until count rows arrived, then checks that each arrived once. */
	private void assertUploadedOnce(UserAccessStatics statics, int count) throws Exception {
		// Calls sendData up to 100 times, 100 ms apart, until the server has count rows; repeated
		// calls while a send runs must not resend rows.
		for (int i = 0; i < 100 && GameJoyServer.reports.size() < count; i++) {
			statics.sendData();
			Thread.sleep(100);
		}
		List<String> sent = awaitUploaded(count);
		assertEquals(count, sent.size());
		// Equal set and list sizes mean no row arrived twice; this relies on each added row's text
		// being distinct.
		assertEquals(count, new HashSet<String>(sent).size());
	}

	@Test
	public void actionsRecordedDuringUploadsAllArriveOnce() throws Exception {
		UserAccessStatics statics = UserAccessStatics.getInstance();
		// A second thread adds 500 distinct rows while the test thread keeps calling sendData, so
		// adds and uploads overlap.
		Thread game = new Thread(() -> {
			for (int i = 0; i < 500; i++) {
				statics.addCommonCtrlAction(1, "n" + i);
			}
		});
		game.start();
		while (game.isAlive()) {
			statics.sendData();
			Thread.sleep(20);
		}
		assertUploadedOnce(statics, 500);
	}

	@Test
	public void backToBackUploadsSendEachStoredRowOnce() throws Exception {
		UserAccessStatics statics = UserAccessStatics.getInstance();
		// 30 rounds of 5 rows, 150 in total; each round calls sendData twice in a row, so the
		// second call meets the first still running.
		for (int round = 0; round < 30; round++) {
			for (int i = 0; i < 5; i++) {
				statics.addCommonCtrlAction(round, "r" + i);
			}
			statics.sendData();
			statics.sendData();
			Thread.sleep(20);
		}
		assertUploadedOnce(statics, 150);
	}

	@Test
	public void commonControlAndDetailVisitsAreSavedAndSentByTheTimer() throws Exception {
		UserAccessStatics statics = UserAccessStatics.getInstance();
		statics.addDetailVisit("a", "b", 0, "c", UserAccessStatics.PAGE_EXPOSURE, "x", "y");
		statics.addCommonCtrlAction(5, "info");
		// saveAll writes the pending actions to the table, which then holds both rows.
		statics.saveAll();
		assertEquals(2, table.readAll().size());
		// Constructing a new instance and idling the main looper starts an upload of the stored
		// rows; the server receives the 801 row before the 800 row.
		new UserAccessStatics();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("801:b|5|info", "800:a|b|x_y|c|001|100"), awaitUploaded(2));

		GameJoyServer.reports.clear();
		statics.addCommonCtrlAction(6, "later");
		statics.saveAll();
		// Advancing the looper 180 s triggers the next timed upload, which carries only the newly
		// saved row.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(180, TimeUnit.SECONDS);
		assertEquals(Arrays.asList("801:b|6|later"), awaitUploaded(1));
	}

	@Test
	public void dopActionsGoUpWithTheQMiRows() throws Exception {
		long now = System.currentTimeMillis();
		UserAccessStatics statics = UserAccessStatics.getInstance();
		statics.addQMiAction(1, now, "g", "m", "p");
		// No sendData or saveAll is called: the one QMi row plus six dop rows reach the server by
		// themselves, QMi first and the last dop row carrying i = 5.
		for (int i = 0; i < 6; i++) {
			statics.addQMiDopAction(1, 2, 3, 4, 5, i, "mid", "qua", "var");
		}
		List<String> sent = awaitUploaded(7);
		assertEquals(7, sent.size());
		// The five-argument addQMiAction leaves the last field null, which shows in the content.
		assertEquals("404:1|" + now + "|g|m|p|null", sent.get(0));
		assertEquals("404:1|2|3|4|5|5|mid|qua|var", sent.get(6));
	}

	@Test
	public void qmiActionsAreStoredAtTheSixthOrWhenOldAndUploaded() throws Exception {
		UserAccessStatics.setProtocolRuntimeConfig(BasePlatformRequest.sRuntimeConfig);
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName("com.tencent.tmgp.sgame", SGameActivity.class.getName());
		// Makes an sgame activity the top running task before the static addQMiAction below is
		// called.
		Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		UserAccessStatics statics = UserAccessStatics.getInstance();

		// 301000 ms ago is just over 300 s old, so this single row is stored and uploaded at once
		// instead of waiting for six rows.
		long old = System.currentTimeMillis() - 301000;
		statics.addQMiAction(1, old, "g", "m", "p");
		assertEquals(Arrays.asList("404:1|" + old + "|g|m|p|null"), awaitUploaded(1));
		assertEquals(2, GameJoyServer.lastHead.appId);

		GameJoyServer.reports.clear();
		// Rows 2 to 6 are five fresh rows, one short of six, so nothing is stored yet; the static
		// call then adds the sixth and all six are uploaded.
		for (int i = 2; i <= 6; i++) {
			statics.addQMiAction(i, System.currentTimeMillis(), "g", "m", "p", "x");
		}
		assertTrue(table.readAll().isEmpty());
		UserAccessStatics.addQMiAction(7, "menu", context);
		List<String> sent = awaitUploaded(6);
		assertEquals(6, sent.size());
		assertTrue(sent.get(5), sent.get(5).matches("404:7\\|\\d+\\|com.tencent.tmgp.sgame\\|menu\\|com.tencent.tmgp.sgame\\|null"));
	}

	@Test
	public void uploadFailureKeepsTheRowsAndTheNextUploadSendsThem() throws Exception {
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("localhost"));
		closed.close();
		final String refused = "http://localhost:" + closed.getLocalPort() + "/service";
		final AtomicInteger sends = new AtomicInteger();
		UserAccessStatics statics = UserAccessStatics.getInstance();
		// The first send goes to the refused port, and every later one passes null as the url to
		// the manager.
		statics.setProtocolAgent(new IProtocolAgent() {
			@Override
			public int send(ProtocolRequest request) {
				return send(request, sends.getAndIncrement() == 0 ? refused : null);
			}

			@Override
			public int send(ProtocolRequest request, String url) {
				return DefaultGameJoyProtocolManager.getInstance().send(request, url);
			}

			@Override
			public void cancel(ProtocolRequest request) {
			}
		});
		statics.addCommonCtrlAction(9, "kept");
		statics.sendData();
		// Waits until the first send has started and the upload is over; the row must then still
		// be in the table and the server empty.
		for (int i = 0; i < 200 && (sends.get() == 0 || sending()); i++) {
			Thread.sleep(50);
		}
		assertEquals(1, table.readAll().size());
		assertTrue(GameJoyServer.reports.isEmpty());

		// This second upload takes the null-url path and delivers the kept row.
		statics.sendData();
		List<String> sent = awaitUploaded(1);
		assertEquals(1, sent.size());
		assertTrue(sent.get(0).endsWith("|9|kept"));
	}
}
