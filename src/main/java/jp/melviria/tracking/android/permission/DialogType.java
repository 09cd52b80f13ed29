package jp.melviria.tracking.android.permission;

/** Style of the permission dialog. */
public enum DialogType {
	button, checkbox
}
