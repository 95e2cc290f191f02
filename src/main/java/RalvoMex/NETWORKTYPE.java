/*
 * Maps network-type codes and names to five shared instances, acting as a hand-written enum. Each
 * constructor registers its instance in the static values table, and both convert methods scan
 * that table by code or by name.
 */
package RalvoMex;

import java.io.Serializable;

public final class NETWORKTYPE implements Serializable {
	static public final int _NETWORKTYPE_UNKNOWN = 0;
	static public final int _NETWORKTYPE_WIFI = 1;
	static public final int _NETWORKTYPE_2G = 2;
	static public final int _NETWORKTYPE_3G = 3;
	static public final int _NETWORKTYPE_4G = 4;

	private String name = new String();
	private int value;
	/**
	 * Must be declared before the constants, since their constructors write into it during static
	 * initialization; one slot per constant, indexes 0 to 4.
	 */
	private static NETWORKTYPE[] values = new NETWORKTYPE[5];
	public static final NETWORKTYPE NETWORKTYPE_UNKNOWN = new NETWORKTYPE(0,
			_NETWORKTYPE_UNKNOWN, "NETWORKTYPE_UNKNOWN");
	public static final NETWORKTYPE NETWORKTYPE_WIFI = new NETWORKTYPE(1,
			_NETWORKTYPE_WIFI, "NETWORKTYPE_WIFI");
	public static final NETWORKTYPE NETWORKTYPE_2G = new NETWORKTYPE(2,
			_NETWORKTYPE_2G, "NETWORKTYPE_2G");
	public static final NETWORKTYPE NETWORKTYPE_3G = new NETWORKTYPE(3,
			_NETWORKTYPE_3G, "NETWORKTYPE_3G");
	public static final NETWORKTYPE NETWORKTYPE_4G = new NETWORKTYPE(4,
			_NETWORKTYPE_4G, "NETWORKTYPE_4G");

	private NETWORKTYPE(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	public static NETWORKTYPE convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}
		// Reached only for an unmatched input: throws AssertionError when assertions are enabled,
		// otherwise null is returned.
		assert (false);
		return null;
	}

	public static NETWORKTYPE convert(String str) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].toString().equals(str)) {
				return values[i];
			}
		}
		assert (false);
		return null;
	}

	public int value() {
		return value;
	}

	@Override
	public String toString() {
		return name;
	}
}
