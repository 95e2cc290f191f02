/*
 * Declares an activity in the wxapi subpackage that takes all of its behavior from
 * BaseWXEntryActivity.
 */
package com.tencent.tmgp.sgame.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity 
{
}
