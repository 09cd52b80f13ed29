package jp.melviria.tracking.android.code;

/** Kind of event sent with a request. */
public enum EventType {
	start, custom, courseAdd, courseChange, courseRemove, itemOrder
}
