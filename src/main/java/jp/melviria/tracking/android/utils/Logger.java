/*
 * Wraps android.util.Log behind a process-wide flag. verbose, debug and info print only after
 * setup has read a true MetaData.Log value, while warn and error always print.
 */
package jp.melviria.tracking.android.utils;

import android.content.Context;

import jp.melviria.tracking.android.code.MetaData;

public final class Logger {
	/**
	 * Static and shared by every caller; it stays false until setup runs, and each later setup
	 * call overwrites it.
	 */
	private static boolean isEnable = false;
	
	private Logger() {}
	
	public static void setup(Context context) {
		isEnable = MetaDataProxy.getBoolean(context,MetaData.Log,false);
	}

	/**
	 * The lowest level.Information is useful enough for development are sent
	 * out.
	 */
	public static void verbose(String tag, String text) {
		if (isEnable) {
			android.util.Log.v(tag, String.valueOf(text));
		}
	}

	public static void debug(String tag, String text) {
		if (isEnable) {
			android.util.Log.d(tag, String.valueOf(text));
		}
	}

	public static void info(String tag, String text) {
		if (isEnable) {
			android.util.Log.i(tag, String.valueOf(text));
		}
	}

	public static void warn(String tag, String text) {
		android.util.Log.w(tag, String.valueOf(text));
	}

	public static void error(String tag, String text, Throwable throwable) {
		android.util.Log.e(tag, String.valueOf(text), throwable);
	}

}
