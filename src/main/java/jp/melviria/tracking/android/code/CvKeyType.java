package jp.melviria.tracking.android.code;

/** Kind of key a conversion is matched by. */
public enum CvKeyType {
	clickKey
}
