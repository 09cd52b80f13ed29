/*
 * URL-encodes and decodes values with java.net's URLEncoder and URLDecoder, using UTF-8 unless
 * another charset is named. Null or empty input gives an empty string rather than null, and an
 * unknown charset name is rethrown as RuntimeException.
 */
package jp.melviria.tracking.android.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public final class Encoder {

	private Encoder(){}
	
	public static String encode(String value) {
		return encode(value,"UTF-8");
	}

	public static String encode(String value, String encode) {
		if (value == null || value.length() == 0) {
			return "";
		}

		String ret;
		try {
			// URLEncoder produces form encoding, so a space becomes "+" rather than "%20".
			ret = URLEncoder.encode(value, encode);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		
		return ret;
	}
	
	public static String decode(String value) {
		return decode(value,"UTF-8");
	}
		
	public static String decode(String value, String decode) {
		if (value == null || value.length() == 0) {
			return "";
		}

		String ret;
		try {
			ret = URLDecoder.decode(value, decode);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		
		return ret;
	}

}
