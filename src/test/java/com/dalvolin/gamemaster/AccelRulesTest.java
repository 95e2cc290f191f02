/*
 * Robolectric tests for the accelerator's data rules, without running the engine. They check the
 * JSON that JsonSerializer writes for launch, session and link reports, and how LinkInfo.parse
 * maps a raw link message and resolves its uid through a SessionIdStore. They also check that
 * GameSettings reloads what it saved and that ids are checked before reports are built. LINK is
 * shared with GameMasterTest, which swaps in a real uid.
 */
package com.dalvolin.gamemaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.dalvolin.accel.model.VersionInfo;
import com.dalvolin.accel.model.EventRecord;
import com.dalvolin.accel.model.LinkInfo;
import com.dalvolin.accel.model.ReportSource;
import com.dalvolin.accel.model.SessionInfo;
import com.dalvolin.accel.model.StartType;
import com.dalvolin.accel.model.Task;
import com.dalvolin.core.InvalidIdException;
import com.dalvolin.net.IdValidator;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;

/** The rules the accelerator's jobs rest on: report JSON, link messages, settings, the id gate. */
@RunWith(RobolectricTestRunner.class)
public class AccelRulesTest {
	/**
	 * Sample engine link message with uid 7, an 'extra' array and an 'effect.note' key; the parse
	 * test expects parsing to succeed with those keys present and expects names such as UDP and
	 * PROXY_FAIL to come out as numbers.
	 */
	static final String LINK = "{\"uid\":7,\"ip\":\"10.0.0.2\",\"port\":5000,\"protocal\":\"UDP\",\"extra\":[1],"
			+ "\"network\":{\"type\":\"MOBILE_4G\",\"detail\":\"lte\",\"quality\":{\"qos\":\"QOS_SUCCESS\",\"qosID\":\"q1\",\"duration\":9}},"
			+ "\"stat\":\"PROXY_FAIL\",\"directDelay\":80,"
			+ "\"effect\":{\"direct\":{\"delayAvg\":80.5,\"delaySD\":3},\"note\":\"x\",\"proxy\":{\"delayAvg\":40},\"duration\":12}}";

	/**
	 * Decodes the serializer output with the platform default charset.
	 */
	private static JSONObject json(byte[] bytes) throws Exception {
		return new JSONObject(new String(bytes));
	}

	@Test
	public void startAndEventReportsCarryIdVersionAndType() throws Exception {
		VersionInfo version = VersionInfo.create("1.3.6", "ch1");
		JSONObject start = json(JsonSerializer.INSTANCE.encodeLaunch(
				new Task("d-1", StartType.START, 113, 2, null, null, version, ReportSource.ANDROID_SDK)));
		assertEquals("d-1", start.getJSONObject("id").getString("id"));
		assertEquals(1, start.getInt("startType"));
		assertEquals(113, start.getInt("nodeNum"));
		assertEquals(2, start.getInt("gameNum"));
		assertEquals("1.3.6", start.getJSONObject("version").getString("number"));
		assertEquals("ch1", start.getJSONObject("version").getString("channel"));
		assertEquals(ReportSource.ANDROID_SDK.value, start.getInt("type"));

		EventRecord event = new EventRecord("tg_delay", 5, Collections.singletonMap("avg", "40"));
		JSONObject events = json(JsonSerializer.INSTANCE.encodeSession(
				new SessionInfo("s-1", ReportSource.ANDROID_SDK, version, Collections.singletonList(event))));
		JSONObject first = events.getJSONArray("events").getJSONObject(0);
		assertEquals("tg_delay", first.getString("id"));
		// a single parameter is written without its key
		assertFalse(first.getJSONArray("paras").getJSONObject(0).has("key"));
		assertEquals("40", first.getJSONArray("paras").getJSONObject(0).getString("value"));
		assertEquals("ch1", events.getJSONObject("version").getString("channel"));
		// equal records hash alike, and an event is reported under the session it is given
		assertEquals(event.hashCode(), new EventRecord("tg_delay", 5, new HashMap<>(Collections.singletonMap("avg", "40"))).hashCode());
		assertEquals("s-2", GameMasterUtils.createAccelRecommendEvent("s-2", true, 1, 3).sessionId);
	}

	@Test
	public void linkMessageSkipsUnknownKeysAndEncodesForTheLinksReport() throws Exception {
		SessionIdStore sessions = new SessionIdStore();
		sessions.putIfAbsent(7, "sess-7");
		// Uid 7 is resolved through the store, so the parsed uid becomes the stored session id
		// 'sess-7'.
		LinkInfo link = LinkInfo.parse(LINK, sessions);
		assertEquals("sess-7", link.uid);
		assertEquals(40f, link.effect.proxy.delayAvg, 0f);
		assertEquals(12, link.effect.duration);

		JSONObject out = json(JsonSerializer.INSTANCE.encodeList(Collections.singletonList(link)))
				.getJSONArray("links").getJSONObject(0);
		assertEquals("sess-7", out.getJSONObject("id").getString("id"));
		assertEquals(5000, out.getInt("port"));
		// Names in LINK come out as numbers (UDP 2, PROXY_FAIL 6, MOBILE_4G 4, QOS_SUCCESS 2), so
		// renumbering any of those enums fails here.
		assertEquals(2, out.getInt("protocal"));
		assertEquals(6, out.getInt("stat"));
		assertEquals(4, out.getJSONObject("network").getInt("type"));
		assertEquals(2, out.getJSONObject("network").getJSONObject("quality").getInt("qos"));
		assertEquals(80.5, out.getJSONObject("effect").getJSONObject("direct").getDouble("delayAvg"), 0.01);
		assertEquals(12, out.getJSONObject("effect").getInt("duration"));
	}

	@Test
	public void linkMessageWithoutSessionOrPortIsRejected() throws Exception {
		try {
			// With an empty store, uid 7 is unknown and parse throws InvalidIdException.
			LinkInfo.parse(LINK, new SessionIdStore());
			fail();
		} catch (InvalidIdException expected) {
		}
		SessionIdStore sessions = new SessionIdStore();
		sessions.putIfAbsent(7, "sess-7");
		try {
			// A known uid but no port or other fields makes parse throw IOException instead.
			LinkInfo.parse("{\"uid\":7,\"ip\":\"10.0.0.2\"}", sessions);
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void settingsSurviveASaveAndReload() throws Exception {
		// Settings live in config.dalvolin in the app's data directory; the file is written by
		// hand with an extra 'future' object, and loading must still read the known keys.
		GameMasterUtils.initDirs(RuntimeEnvironment.getApplication());
		File file = GameMasterUtils.getDataFile("config.dalvolin");
		file.getParentFile().mkdirs();
		try (FileWriter writer = new FileWriter(file)) {
			writer.write("{\"future\":{\"a\":1},\"stt\":50,\"auto_start\":2,\"drsm\":3}");
		}
		// Reflection calls the no-argument constructor, which loads from the file, so each
		// newInstance is a fresh load.
		Constructor<GameSettings> load = GameSettings.class.getDeclaredConstructor();
		load.setAccessible(true);
		GameSettings settings = load.newInstance();
		assertEquals(50, settings.getStartTime());
		assertEquals(2, settings.getAutoStart());
		assertEquals(3, settings.getStartReportDay());

		// Two setStartTime calls in a row: the later value, 70, must be the one saved.
		settings.setStartTime(40);
		settings.setStartTime(70);
		settings.setStartReportDay(20000);
		settings.setAutoStart(9);
		// The reload polls every 20 ms for up to 5 s until the last write (autoStart 9) shows up
		// in the file.
		long end = System.currentTimeMillis() + 5000;
		GameSettings reloaded;
		do {
			Thread.sleep(20);
			reloaded = load.newInstance();
		} while (reloaded.getAutoStart() != 9 && System.currentTimeMillis() < end);
		assertEquals(70, reloaded.getStartTime());
		assertEquals(20000, reloaded.getStartReportDay());
		assertEquals(9, reloaded.getAutoStart());
	}

	@Test
	public void reportsNeedAValidId() throws Exception {
		// Empty and null ids are invalid, and building a SessionInfo or Task with one throws.
		assertFalse(IdValidator.isValid(""));
		assertFalse(IdValidator.isValid(null));
		try {
			new SessionInfo("", ReportSource.ANDROID_SDK, null, null);
			fail();
		} catch (InvalidIdException expected) {
		}
		try {
			new Task(null, StartType.START, 0, 0, null, null, null, ReportSource.ANDROID_SDK);
			fail();
		} catch (InvalidIdException expected) {
		}
		// parseSessionId reads the nested id.id from a reply, returns null when the inner id is
		// missing, and passes over other keys at both levels.
		assertNull(ReportHandler.parseSessionId("{\"id\":{\"other\":1}}".getBytes()));
		assertEquals("n1", ReportHandler.parseSessionId("{\"x\":[1],\"id\":{\"k\":2,\"id\":\"n1\"}}".getBytes()));
	}
}
