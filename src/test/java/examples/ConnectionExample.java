/*
 * Shows a caller of the connection layer, where a BaseProxy subclass turns a room id into a
 * Room_EnterReq, posts it, and hands the decoded Room_EnterRsp to a callback. The test starts
 * ConnectionServer, sets the current MsdkAccount, posts the request and then reports the tickets
 * to MGCTicketsManager. It polls the main looper until the callback fills the answer, prints the
 * uuid held by the connection manager and the answer, then logs out.
 */
package examples;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.component.ComponentContext;
import com.tencent.mgcproto.serviceproxy.Room_EnterReq;
import com.tencent.mgcproto.serviceproxy.Room_EnterRsp;
import com.tencent.mgcproto.serviceproxy.serviceproxy_cmd_types;
import com.tencent.msdk.MsdkAccount;
import com.tencent.qqgamemi.mgc.core.MGCContext;
import com.tencent.qqgamemi.mgc.login.MGCTicketsManager;
import com.tencent.qqgamemi.protocol.pbproxy.BaseProxy;
import com.tencent.qt.standin.ConnectionServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okio.ByteString;

/**
 * The caller's part of the connection layer: MSDK's tickets in, a Room_Enter request out through a
 * BaseProxy, its answer printed. The stand-in server plays the sign-in and access servers.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionExample {
	/**
	 * BaseProxy drives these hooks: the parameter becomes the request body, getCommand and
	 * getSubCmd say where it goes, and the parsed answer returns through parseRspPB.
	 */
	static class RoomEnterProxy extends BaseProxy<Integer, Room_EnterRsp> {
		RoomEnterProxy() {
			super(Room_EnterRsp.class);
		}

		@Override
		protected byte[] convertParamToPBBuf(Integer roomid) {
			// The uuid is read from the connection manager when the body is built, not when the
			// proxy is made.
			return new Room_EnterReq.Builder().roomid(roomid).uuid(ByteString.encodeUtf8(MGCContext.getConnectionManager().getUUid()))
					.nick(ByteString.encodeUtf8("player")).build().toByteArray();
		}

		@Override
		protected void parseRspPB(Room_EnterRsp rsp) {
			callback.onResponse(rsp);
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

	@Test
	public void ticketsInRequestOut() throws Exception {
		ComponentContext.setContext(RuntimeEnvironment.getApplication());
		ConnectionServer.start();
		MsdkAccount.current = new MsdkAccount("open-1", "token-1", "1104466820", 1);
		// A one-slot array lets the anonymous callback store a result the test thread can read:
		// the response, or a text for an error or a cancel.
		final Object[] answer = new Object[1];
		new RoomEnterProxy().postReq(new BaseProxy.Callback<Room_EnterRsp>() {
			public void onResponse(Room_EnterRsp rsp) {
				answer[0] = rsp;
			}

			public void onError(Integer errno, String reason) {
				answer[0] = "error " + errno;
			}

			public void onCancel() {
				answer[0] = "canceled";
			}
		}, 1001);
		// The request is posted before this call, which hands the tickets from MsdkAccount.current
		// to the ticket manager.
		MGCTicketsManager.getInstance().onMSDKTicketsUpdates();
		// Waits at most about 5 seconds: 500 rounds of idling the main looper and sleeping 10 ms.
		for (int i = 0; i < 500 && answer[0] == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		System.out.println("signed in as uuid " + MGCContext.getConnectionManager().getUUid());
		System.out.println("Room_Enter answer: " + answer[0]);
		// Logging out at the end leaves the ticket manager signed out for whatever runs next in
		// this JVM.
		MGCTicketsManager.getInstance().onMSDKLogout();
	}
}
