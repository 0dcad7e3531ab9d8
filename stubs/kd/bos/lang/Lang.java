// Stands in for the host platform's Lang.
package kd.bos.lang;

public enum Lang {
	zh_CN, en_US;

	public static Lang get() {
		return valueOf(System.getProperty("kd.lang", "zh_CN"));
	}
}
