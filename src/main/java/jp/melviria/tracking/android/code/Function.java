package jp.melviria.tracking.android.code;

/** Server functions; the name is the last part of the request path. */
public enum Function {
	track, event, course, order, conversion, nci, referrer, line, status, virgin
}
