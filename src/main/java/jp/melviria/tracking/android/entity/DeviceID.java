/*
 * Holds one device's identifiers of six kinds as plain mutable strings, with one getter and one
 * setter per field and no validation. AdStoreDevice.getAllId fills every field, either hashed or
 * raw, and a field that is never set stays null.
 */
package jp.melviria.tracking.android.entity;

public class DeviceID {

	private String imei;
	private String uuid;
	private String androidId;
	private String macAddress;
	private String odin;
	private String advertisingId;

	public final String getImei() {
		return imei;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	public final String getUuid() {
		return uuid;
	}

	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public final String getAndroidId() {
		return androidId;
	}

	public final void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public final String getMacAddress() {
		return macAddress;
	}

	public final void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public final String getOdin() {
		return odin;
	}

	public final void setOdin(String odin) {
		this.odin = odin;
	}

	public final String getAdvertisingId() {
		return advertisingId;
	}

	public final void setAdvertisingId(String advertisingId) {
		this.advertisingId = advertisingId;
	}

}
