// Stand-in for the Unity engine's player view (engine host, not rebuilt): records the events and
// messages it is handed.
package com.unity3d.player;

import android.content.Context;
import android.view.InputEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends View {
	public static final List<String> sentMessages = new ArrayList<String>();
	public final List<InputEvent> injected = new ArrayList<InputEvent>();

	public UnityPlayer(Context context) {
		super(context);
	}

	public boolean injectEvent(InputEvent event) {
		injected.add(event);
		return true;
	}

	public static void UnitySendMessage(String object, String method, String message) {
		sentMessages.add(object + "." + method + "(" + message + ")");
	}
}
