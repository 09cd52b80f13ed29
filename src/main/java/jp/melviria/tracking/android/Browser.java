package jp.melviria.tracking.android;

/** Values of the "blowser" setting: how the browser takes part in tracking. */
public enum Browser {
	activity, activityAndForce, referrer
}
