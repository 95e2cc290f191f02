// Stand-in for the MSDK sign-in service (a host, not rebuilt): the account it has signed in, set
// by the run as a sign-in would, and the ticket type MGCTicketsManager reads.
package com.tencent.msdk;

public class MsdkAccount {
	public static MsdkAccount current;

	public final String openid;
	public final String accessToken;
	public final String appId;
	/** 1 QQ, 2 WeChat */
	public final int platform;

	public MsdkAccount(String openid, String accessToken, String appId, int platform) {
		this.openid = openid;
		this.accessToken = accessToken;
		this.appId = appId;
		this.platform = platform;
	}
}
