// Stand-in for the MSDK WeChat entry activity (sign-in service, not rebuilt): a plain activity.
package com.tencent.msdk.weixin;

import android.app.Activity;

public class BaseWXEntryActivity extends Activity {
}
