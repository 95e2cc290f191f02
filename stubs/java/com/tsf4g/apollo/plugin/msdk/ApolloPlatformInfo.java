// Stand-in for the Apollo engine's platform info bean (engine host, not rebuilt).
package com.tsf4g.apollo.plugin.msdk;

public class ApolloPlatformInfo {
	public String qqAppId;
	public String qqAppKey;
	public String wxAppId;
	public String msdkKey;
	public String offerId;
}
