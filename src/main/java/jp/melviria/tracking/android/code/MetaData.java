package jp.melviria.tracking.android.code;

/**
 * Settings the SDK reads, first from its preferences and then from the manifest's meta-data. The
 * text is the key under both.
 */
public enum MetaData {
	AccessCode, Activity, AsoManager, EconomyMode, Log, RedirectUrl, alertButtonNo, alertButtonYes,
	alertDescription, alertTitle, blowser, deviceId, hash, referrer;

	public String getText() {
		return "ADSTORE_" + name();
	}
}
