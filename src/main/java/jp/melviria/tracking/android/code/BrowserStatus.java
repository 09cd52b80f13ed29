package jp.melviria.tracking.android.code;

/** Whether the server asks the SDK to open the browser. */
public enum BrowserStatus {
	active, inactive
}
