package jp.melviria.tracking.android.utils;

/** Base64 text of encrypted bytes. */
public final class Base64 {

	private Base64() {
	}

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
