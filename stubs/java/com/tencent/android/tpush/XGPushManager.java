// Stand-in for the XG push SDK (push service, not rebuilt): records each registration and answers
// its callback with a token made from the account.
package com.tencent.android.tpush;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class XGPushManager {
	public static final List<String> registeredAccounts = new ArrayList<String>();

	public static void registerPush(Context context, XGIOperateCallback callback) {
		registerPush(context, "", callback);
	}

	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		registeredAccounts.add(account);
		callback.onSuccess("token-" + account, 0);
	}
}
