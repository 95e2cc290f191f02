/*
 * Runs the game's side of the accelerator against the local servers in AccelServers. GameMaster is
 * initialised with the built native library, started once IdValidator holds a valid id, fed one
 * link message as the engine would send it, and stopped. Each step waits by polling
 * AccelServers.received, and everything the servers logged is printed at the end.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalvolin.gamemaster.GameMaster;
import com.dalvolin.net.IdValidator;
import com.dalvolin.vpn.VPNJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import accelstub.AccelServers;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The game's part with the accelerator: init, start, one link message from the engine's side,
 * stop; prints what the stand-in servers received.
 */
@RunWith(RobolectricTestRunner.class)
public class AcceleratorExample {
	/**
	 * Polls up to 500 times, idling the main looper and sleeping 10 ms each round, so it gives up
	 * after about 5 seconds without failing.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static boolean received(String part) {
		// Searches from index 0, so a match logged by an earlier step also counts.
		return !AccelServers.since(0, part).isEmpty();
	}

	@Test
	public void accelerate() throws Exception {
		AccelServers.start();
		Context app = RuntimeEnvironment.getApplication();
		System.out.println("init: " + GameMaster.init(app, new File("target/native/libvpnjni.so").getAbsolutePath(),
				"app-1", "channel-1", "auth-data", 0, "node.example", "token-1"));
		waitFor(() -> IdValidator.isValid(IdValidator.getInstance().getId()));
		System.out.println("start: " + GameMaster.start() + ", accelerating: " + GameMaster.getAccelState());
		waitFor(() -> received("/gaming -> 201"));
		// The message is JSON built from the app's own uid with a sample address, port and
		// protocol.
		VPNJni.onLinkMessage("{\"uid\":" + app.getApplicationInfo().uid + ",\"ip\":\"10.0.0.2\",\"port\":5000,\"protocal\":\"UDP\"}");
		System.out.println("stop: " + GameMaster.stop() + ", accelerating: " + GameMaster.getAccelState());
		// Stopping counts as done once a DELETE request and a body containing "stop" have both
		// been logged.
		waitFor(() -> received("DELETE ") && received("\"stop\""));
		System.out.println("servers received:");
		for (String request : AccelServers.received) {
			System.out.println("  " + request);
		}
	}
}
