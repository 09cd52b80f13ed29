package jp.melviria.tracking.android.utils;

public final class BooleanSupport {

	private BooleanSupport() {
	}

	/**
	 * true -> "on" / false -> "off"
	 */
	public static String toStringOnOff(boolean source) {
		return source ? "on" : "off";
	}

	/**
	 * "on" -> true / "off" -> false
	 */
	public static boolean toBooleanOnOff(String source) {
		// Anything other than "on" in any case, null included, gives false.
		return "on".equalsIgnoreCase(source);
	}

}
