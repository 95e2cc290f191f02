/*
 * Hand-written enum for the two plugin download modes, normal (0) and auto (1). Constructors fill
 * the static values table by index, and convert scans it by code or by name.
 */
package RalvoMex;

import java.io.Serializable;

public final class PLUGINDOWNLOADMODEL implements Serializable {
	static public final int _PLUGINDOWNLOADMODEL_NORMAL = 0;
	static public final int _PLUGINDOWNLOADMODEL_AUTO = 1;

	private String name = new String();
	private int value;
	/**
	 * Initialized before the two constants below, which store themselves into it; its length
	 * bounds every convert scan.
	 */
	private static PLUGINDOWNLOADMODEL[] values = new PLUGINDOWNLOADMODEL[2];
	public static final PLUGINDOWNLOADMODEL PLUGINDOWNLOADMODEL_NORMAL = new PLUGINDOWNLOADMODEL(
			0, _PLUGINDOWNLOADMODEL_NORMAL, "PLUGINDOWNLOADMODEL_NORMAL");
	public static final PLUGINDOWNLOADMODEL PLUGINDOWNLOADMODEL_AUTO = new PLUGINDOWNLOADMODEL(
			1, _PLUGINDOWNLOADMODEL_AUTO, "PLUGINDOWNLOADMODEL_AUTO");

	private PLUGINDOWNLOADMODEL(int index, int value, String name) {
		this.name = name;
		this.value = value;
		values[index] = this;
	}

	public static PLUGINDOWNLOADMODEL convert(int value) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].value() == value) {
				return values[i];
			}
		}
		assert (false);
		return null;
	}

	public static PLUGINDOWNLOADMODEL convert(String str) {
		for (int i = 0; i < values.length; i++) {
			if (values[i].toString().equals(str)) {
				return values[i];
			}
		}
		// No name matched, including a null str: AssertionError when assertions are enabled, else
		// null.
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
