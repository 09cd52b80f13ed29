/*
 * Turns strings into MD5 or SHA hex digests, or into AES ciphertext either raw or Base64-encoded.
 * Each public method returns null for null or empty input. The Algorithm's name() is passed to
 * MessageDigest or Cipher, and any failure from those is rethrown as RuntimeException.
 */
package jp.melviria.tracking.android.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cryptographic helper.To use encrypt the parameters.
 */
public final class Crypto {

	private static final String AES_KEY = "YOUR_AES_KEY_16B";

	private Crypto() {
	}

	/**
	 * Encrypt String by md5. It will throws RuntimeException when genral
	 * exception.
	 * 
	 * @param value
	 * @return A hash compulated md5 algorithm.
	 */
	public static String encryptMd5(String value) {
		if (value == null || value.length() == 0) {
			return null;
		}
		return encrypt(Algorithm.MD5, value);
	}

	public static String encryptSha(String value) {
		if (value == null || value.length() == 0) {
			return null;
		}
		return encrypt(Algorithm.SHA, value);
	}
	
	public static byte[] encryptAes(String value) {
		if (value == null || value.length() == 0) {
			return null;
		}
		return encrypt(Algorithm.AES, AES_KEY, value);
	}

	public static String encryptAesWithBase64(String value) {
		if (value == null || value.length() == 0) {
			return null;
		}
		return Base64.encode(encrypt(Algorithm.AES, AES_KEY, value));
	}

	private static String encrypt(Algorithm algorithm, String value) {

		// getBytes uses the platform default charset, so non-ASCII input is hashed in that
		// encoding.
		byte[] buff = value.getBytes();
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance(algorithm.name());
			digest.update(buff);
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}

		return hashByte2String(digest.digest());
	}

	private static byte[] encrypt(Algorithm algorithm, String key, String value) {
		try {
			// The key string's bytes become the raw key. Cipher.getInstance with only the
			// algorithm name uses the provider's default mode and padding.
			SecretKeySpec sksSpec = new SecretKeySpec(key.getBytes(), algorithm.name());
			Cipher cipher = Cipher.getInstance(algorithm.name());
			cipher.init(Cipher.ENCRYPT_MODE, sksSpec);
			return cipher.doFinal(value.getBytes());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * ・バイト値を文字列に変換します。
	 */
	private static String hashByte2String(byte[] buff) {
		// Each byte is masked to 0–255 and written as lowercase hex, with a leading zero added
		// below 0x10. For example, byte -1 gives "ff" and 10 gives "0a", so an MD5 digest becomes
		// 32 characters.
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < buff.length; i++) {
			if (((int) buff[i] & 0xff) < 0x10) {
				strBuf.append("0" + Long.toString((int) buff[i] & 0xff, 16));
			} else {
				strBuf.append(Long.toString((int) buff[i] & 0xff, 16));
			}
		}
		return strBuf.toString();
	}

}
