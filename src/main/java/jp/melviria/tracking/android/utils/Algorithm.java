package jp.melviria.tracking.android.utils;

/** Names of the JCA algorithms Crypto uses. */
enum Algorithm {
	MD5, SHA, AES
}
