// Stand-in for the Apollo engine's MSDK plug-in (engine host, not rebuilt): records that it was installed.
package com.tsf4g.apollo.plugin.msdk;

public class ApolloPluginMsdk {
	public static ApolloPluginMsdk Instance = new ApolloPluginMsdk();
	public boolean installed;

	public void Install() {
		installed = true;
	}
}
