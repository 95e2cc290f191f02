package accelstub;

/**
 * Stand-in view of the native accelerator engine (stubs/native/vpnjni.c): reads back what the
 * engine was given through com.dalvolin.vpn.VPNJni. Usable once VPNJni has loaded the library.
 */
public final class AccelEngine {
	private AccelEngine() {
	}

	/** The int property set under this id. */
	public static native int intValue(int id);

	/** The string property set under this id, null if none. */
	public static native String stringValue(int id);

	/** init's arguments: "port1|port2|nodeList|secretKey|logLevel|networkType|extraData". */
	public static native String initArgs();

	public static native String supportUid();

	public static native int mode();

	public static native boolean proxyStarted();
}
