package jp.melviria.tracking.android.code;

/** Whether the server lets the SDK send: stop blocks every request. */
public enum PacketStatus {
	active, stop
}
