/*
 * Resolves the device identifier the SDK sends. getId reads the configured id type and hash flag
 * from metadata, fetches the raw id through private per-kind readers, and MD5-hashes it when
 * hashing is on. getAllId instead fills a DeviceID with every kind at once. The uuid and the
 * advertising id are persisted in the SDK's SharedPreferences, so once generated or fetched they
 * stay the same across calls.
 */
package jp.melviria.tracking.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info;

import java.util.UUID;

import jp.melviria.tracking.android.bland.Service;
import jp.melviria.tracking.android.code.MetaData;
import jp.melviria.tracking.android.entity.DeviceID;

public final class AdStoreDevice {

	/**
	 * Preference key under which the resolved advertising id is cached.
	 */
	protected static final String ADVERTISING_ID = "AdvertisingId";

	private AdStoreDevice() {
	}

	/** Kinds of device id the SDK can send; the text is the udidType value. */
	public enum DeviceId {
		imei, uuid, androidId, macAddress, odin, advertisingId, all;

		public String getText() {
			return name();
		}
	}

	/**
	 * 設定ファイルから自動で取得。
	 */
	public static String getId(Context context) {
		return getId(context, getDeviceIdType(context));
	}

	/**
	 * 主に限定したい時用。
	 */
	public static String getId(Context context, DeviceId idType) {
		// Hashing is on unless the hash flag was stored as false. With hashing on, a null or empty
		// raw id comes back as null, because encryptMd5 returns null for those.
		if (AdStoreDevice.isHash(context)) {
			return Crypto.encryptMd5(getIdAsRaw(context, idType));
		}
		return getIdAsRaw(context, idType);
	}

	/**
	 * 指定された種別のIDをハッシュ化せずに取得
	 */
	public static String getIdAsRaw(Context context, DeviceId idType) {

		String id = null;
		// Any type without its own branch, such as null, gets the advertising id, and so does all.
		if (DeviceId.imei.equals(idType)) {
			id = getImei(context);
		} else if (DeviceId.all.equals(idType)) {
			id = getAdvertisingId(context);
		} else if (DeviceId.uuid.equals(idType)) {
			id = getUuid(context);
		} else if (DeviceId.androidId.equals(idType)) {
			id = getAndroidId(context);
		} else if (DeviceId.macAddress.equals(idType)) {
			id = getMacAddress(context);
		} else if (DeviceId.odin.equals(idType)) {
			id = getOdin(context);
		} else if (DeviceId.advertisingId.equals(idType)) {
			id = getAdvertisingId(context);

		} else {
			id = getAdvertisingId(context);
		}
		return id;
	}

	public static DeviceID getAllId(Context context) {
		return getAllId(context, false);
	}

	/**
	 * Each reader runs once per field. getOdin therefore repeats the MAC lookup, and with Wi-Fi
	 * off both lookups may wait through the polling in getMacAddress.
	 */
	public static DeviceID getAllId(Context context, boolean isHash) {

		DeviceID entry = new DeviceID();

		if (isHash) {
			entry.setImei(Crypto.encryptMd5(getImei(context)));
			entry.setUuid(Crypto.encryptMd5(getUuid(context)));
			entry.setMacAddress(Crypto.encryptMd5(getMacAddress(context)));
			entry.setAndroidId(Crypto.encryptMd5(getAndroidId(context)));
			entry.setOdin(Crypto.encryptMd5(getOdin(context)));
			entry.setAdvertisingId(Crypto.encryptMd5(getAdvertisingId(context)));
		} else {
			entry.setImei(getImei(context));
			entry.setUuid(getUuid(context));
			entry.setMacAddress(getMacAddress(context));
			entry.setAndroidId(getAndroidId(context));
			entry.setOdin(getOdin(context));
			entry.setAdvertisingId(getAdvertisingId(context));
		}

		return entry;
	}

	private static String getImei(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String emi = null;
		if (manager != null) {
			emi = manager.getDeviceId();
		}
		// A null, empty, "0" or all-zero value is replaced by the same fixed zero string, so this
		// reader never returns null.
		if (emi == null || emi.length() == 0 || emi.equals("000000000000000") || emi.equals("0")) {
			return "000000000000000";
		} else {
			return emi;
		}
	}

	private static String getUuid(Context context) {

		SharedPreferences sp = MetaDataProxy.getPreferences(context);
		String uuid = sp.getString(DeviceId.uuid.name(), null);
		// The first call generates a random UUID and commits it; later calls return the stored
		// value.
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString(DeviceId.uuid.name(), uuid).commit();
		}
		return uuid;
	}

	private static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private static String getMacAddress(Context context) {

		String macAddress = null;
		WifiManager wifi = null;
		try {
			wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo winfo = wifi.getConnectionInfo();
			macAddress = winfo.getMacAddress();

			// When the MAC is available at once, it returns without touching Wi-Fi.
			if (macAddress != null) {
				return macAddress;
			}

			// Otherwise Wi-Fi is switched on if it was off, and the MAC is polled up to ten times,
			// 2 s apart, so this can block for about 20 s. If Wi-Fi had been off, it is switched
			// off again after a further 10 s.
			boolean isEnabled = wifi.isWifiEnabled();
			if (!isEnabled) {
				wifi.setWifiEnabled(true);
			}

			for (int i = 0; i < 10; i++) {

				if (macAddress != null) {
					break;
				}
				winfo = wifi.getConnectionInfo();
				macAddress = winfo.getMacAddress();
				Thread.sleep(2000);
			}

			if (!isEnabled) {
				Thread.sleep(1000 * 10);
				wifi.setWifiEnabled(false);
			}

		} catch (InterruptedException e) {
			// An interrupt during the waits is logged and makes the result null.
			Logger.error(Service.name.getText(), "割り込みが発生しました", e);
			macAddress = null;
		}

		return macAddress;
	}

	private static String getOdin(Context context) {
		// odin is the SHA hash of the MAC address, or null when no MAC was found, since encryptSha
		// returns null for null input.
		return Crypto.encryptSha(getMacAddress(context));
	}

	private static String getAdvertisingId(Context context) {

		String mAdvertisingId = null;
		SharedPreferences sp = MetaDataProxy.getPreferences(context);
		mAdvertisingId = sp.getString(ADVERTISING_ID, null);

		// A cached id is reused without contacting Google Play services. If fetching fails,
		// including when this runs on the main thread where the library throws, the persisted uuid
		// is used. Whatever is resolved is written back, so a uuid fallback stays as the
		// advertising id on later calls.
		if (mAdvertisingId == null) {

			try {
				Info advertising = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
				mAdvertisingId = advertising.getId();
			} catch (Exception e) {
				Logger.warn(Service.name.getText(), "AdvertisingIDの取得失敗.");
				mAdvertisingId = getUuid(context);
			}
		}

		sp.edit().putString(ADVERTISING_ID, mAdvertisingId).commit();

		return mAdvertisingId;
	}

	public static DeviceId getDeviceIdType(Context context) {

		// Matching ignores case on the enum names, so "MACADDRESS" gives macAddress; null or an
		// unknown name gives advertisingId.
		String deviceIdName = MetaDataProxy.getString(context, MetaData.deviceId);

		if (deviceIdName == null) {
			return DeviceId.advertisingId;
		} else if (DeviceId.imei.name().equalsIgnoreCase(deviceIdName)) {
			return DeviceId.imei;
		} else if (DeviceId.uuid.name().equalsIgnoreCase(deviceIdName)) {
			return DeviceId.uuid;
		} else if (DeviceId.androidId.name().equalsIgnoreCase(deviceIdName)) {
			return DeviceId.androidId;
		} else if (DeviceId.macAddress.name().equalsIgnoreCase(deviceIdName)) {
			return DeviceId.macAddress;
		} else if (DeviceId.odin.name().equalsIgnoreCase(deviceIdName)) {
			return DeviceId.odin;
		} else if (DeviceId.advertisingId.name().equalsIgnoreCase(deviceIdName)) {
			return DeviceId.advertisingId;
		} else if (DeviceId.all.name().equalsIgnoreCase(deviceIdName)) {
			return DeviceId.all;
		}

		return DeviceId.advertisingId;
	}

	/**
	 * Hashing defaults to true when the hash key was never stored.
	 */
	public static boolean isHash(Context context) {
		return MetaDataProxy.getBoolean(context, MetaData.hash, true);
	}

}
