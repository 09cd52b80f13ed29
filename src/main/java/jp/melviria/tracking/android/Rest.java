/*
 * Builds request URLs for a tracking web service and sends them with an HTTP GET. Each public
 * action method passes a Function and an EventType to createSocketReference, which goes through
 * creatReference. creatReference gathers the access code, device, locale, app and SDK fields plus
 * any caller parameters into an inner query string, passes it through Crypto.encryptAesWithBase64,
 * and attaches the result as the single "xa" parameter. send checks a stored packet status and the
 * device clock before send1 opens the connection and reads the body. The only shared state is the
 * Context and its SharedPreferences, which hold the economy-mode flag, the packet status and the
 * referrer.
 */
package jp.melviria.tracking.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.format.Time;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import jp.melviria.tracking.android.code.EventType;
import jp.melviria.tracking.android.code.Function;
import jp.melviria.tracking.android.code.MetaData;
import jp.melviria.tracking.android.code.PacketStatus;
import jp.melviria.tracking.android.entity.AdStoreOrderDetail;
import jp.melviria.tracking.android.utils.AdStoreDevice;
import jp.melviria.tracking.android.utils.AdStoreDevice.DeviceId;
import jp.melviria.tracking.android.utils.BooleanSupport;
import jp.melviria.tracking.android.utils.Crypto;
import jp.melviria.tracking.android.utils.Encoder;
import jp.melviria.tracking.android.utils.Logger;
import jp.melviria.tracking.android.utils.MetaDataProxy;

/**
 * Holds only the Context given at construction, and every request re-reads metadata and
 * preferences, so creating a fresh instance per request, as TrackVirgin and Virgin do, loses no
 * state.
 */
public class Rest {

	/** サーバー接続時間. */
	private static final int CONNECTION_TIMEOUT = 1500;

	/** データ取得時のタイムアウト設定. */
	private static final int DATA_GETTING_TIMEOUT = 3000;

	/** トラック送信済みのフラグ. */
	protected static final String TRACK_FLG = "SendTrack";

	/** アクセスコード. */
	private static final String PARAM_ACCESS_CODE = "accessCode";

	/** イベントタイプ. */
	private static final String PARAM_EVENT_TYPE = "eventType";

	/** イベントコード. */
	private static final String PARAM_EVENT_CODE = "eventCode";

	/** 端末ID. */
	private static final String PARAM_UNIQUE_DEVICE_ID = "udid";

	/** IMEI. */
	private static final String PARAM_DEVICE_ID_IMEI = "imei";

	/** UUID. */
	private static final String PARAM_DEVICE_ID_UUID = "uuid";

	/** Android ID. */
	private static final String PARAM_DEVICE_ID_ANDROID_ID = "androidId";

	/** Mac Address (WiFi used). */
	private static final String PARAM_DEVICE_ID_MAC_ADDRESS = "macAddress";

	/** ODIN. */
	private static final String PARAM_DEVICE_ID_ODIN = "odin";

	/** Advertising ID. */
	private static final String PARAM_DEVICE_ID_ADVERTISING_ID = "advertisingId";

	/** デバイスネーム. */
	private static final String PARAM_DEVICE_NAME = "deviceName";

	/** デバイスタイプ. */
	private static final String PARAM_DEVICE_TYPE = "deviceType";

	/** OSバージョン. */
	private static final String PARAM_OS_VERSION = "osVersion";

	/** 国コード. */
	private static final String PARAM_COUNTRY_CODE = "countryCode";

	/** 言語コード. */
	private static final String PARAM_LANGUAGE_CODE = "languageCode";

	/** アプリバージョン. */
	private static final String PARAM_APP_VERSION = "appVersion";

	/** ハッシュ化した端末ID. */
	private static final String PARAM_UDID_HASH = "udidHash";

	/** 取得する端末IDのタイプ. */
	private static final String PARAM_UDID_TYPE = "udidType";

	/** SDKバージョン. */
	private static final String PARAM_SDK_VERSIOM = "sdkVersion";

	/** SDKバージョン. */
	private static final String PARAM_SDK_VERSIOM_VALUE = "4.21.3";

	/**会員コード. */
	private static final String PARAM_MEMBER_ID = "memberId";

	/** 統計情報. */
	private static final String PARAM_PUBLISHER_KEY = "publisherKey";

	/** 合計金額. */
	private static final String PARAM_TOTAL = "total";

	/** 個人情報. */
	private static final String PARAM_MIN_ORDER_DETAIL = "od";

	/** 暗号化したパラメータ. */
	public static final String PARAM_AES = "xa";

	/** 乱数. */
	public static final String PARAM_RANDOM = "rmd";

	/** パケットの送信制御キー. */
	public static final String PACKET_STATUS = "packetStatus";

	/** SDKの配布するアプリのバージョン. */
	public static final String APP_VERSION = "appVersion";

	/** 送信を許可する年の閾値. */
	private static final int THRAESHOLD_SENDING_DATA = 2010;

	/** コンテキスト. */
	private Context context = null;

	/**
	 * コンストラクタ.
	 * @param pContext : Application
	 */
	public Rest(final Context pContext) {
		// creatReference calls context.getPackageManager() and context.getPackageName() directly,
		// so any method that builds a reference needs a non-null context.
		context = pContext;
	}

	/**
	 * アプリの起動をサーバーに送る。<br />
	 * 節約モードの場合は一度だけ送信する。
	 * @return レスポンス
	 */
	public final String track() {
		String response = null;
		// In economy mode the start event is sent at most once, until the TRACK_FLG preference is
		// cleared; otherwise every call sends.
		if (MetaDataProxy.getBoolean(context, MetaData.EconomyMode, false)) {
			SharedPreferences preferences = MetaDataProxy.getPreferences(context);
			if (preferences.getBoolean(TRACK_FLG, false)) {
				// Already sent: null is returned without any network call, the same value a
				// blocked send gives.
				response = null;
			} else {
				// The flag is committed only after a request that returns a response. A send that
				// throws, or that the gate in send() blocks, is retried on a later call.
				response = send(createSocketReference(Function.track, EventType.start, getReferrerMap()));
				if (response != null) {
					// commit() writes synchronously, so the flag is stored before track returns.
					preferences.edit().putBoolean(TRACK_FLG, true).commit();
				}
			}
		} else {
			response = send(createSocketReference(Function.track, EventType.start, getReferrerMap()));
		}
		return response;
	}

	/**
	 * イベントを送信。
	 * @param eventCode
	 *            : 判定するイベントコード
	 * @param memberCode
	 *            : 会員コード
	 * @return レスポンス
	 */
	public final String event(final String eventCode, final String memberCode) {
		// No extra parameters; eventCode and memberCode end up inside the encrypted block as
		// eventCode and memberId.
		return send(createSocketReference(Function.event, EventType.custom, eventCode, memberCode, null));
	}

	/**
	 * クエストに「参加」。
	 * @param eventCode
	 *            : 判定するイベントコード
	 * @param memberCode
	 *            : 会員コード
	 * @return レスポンス
	 */
	public final String addCourse(final String eventCode, final String memberCode) {
		// The three course methods differ only in EventType; all use the course function path.
		return send(createSocketReference(Function.course, EventType.courseAdd, eventCode, memberCode, null));
	}

	/**
	 * クエストに「変更」。
	 * @param eventCode
	 *            : 判定するイベントコード
	 * @param memberCode
	 *            : 会員コード
	 * @return レスポンス
	 */
	public final String changeCourse(final String eventCode, final String memberCode) {
		return send(createSocketReference(Function.course, EventType.courseChange, eventCode, memberCode, null));
	}

	/**
	 * クエストから「削除」。
	 * @param eventCode
	 *            : 判定するイベントコード
	 * @param memberCode
	 *            : 会員コード
	 * @return レスポンス
	 */
	public final String removeCourse(final String eventCode, final String memberCode) {
		return send(createSocketReference(Function.course, EventType.courseRemove, eventCode, memberCode, null));
	}

	/**
	 * NonclickInstallURLサービスの実行.
	 * @param params : パラメータ群
	 */
	public final String nonclickInstall(final Map<String, String> params) {
		// Caller params are appended to the inner query unchanged, so their values must already be
		// URL-encoded.
		Reference reference = createSocketReference(Function.nci, EventType.start, null, null, params);
		// The logged URL carries only the base path and the encrypted xa value.
		Logger.info("NonclickInstallUrl Url : ", reference.getUrl());
		return send(reference);
	}

	/**
	 * アイテム購入。
	 * @param eventCode : 判定するイベントコード
	 * @param total : 購入合計額
	 * @param memberCode : 会員コード
	 * @param orderDetail : 個人情報
	 * @return レスポンス
	 */
	public final String order(final String eventCode, final int total, final String memberCode,
			final AdStoreOrderDetail orderDetail) {
		// getOrderMap calls a method on orderDetail, so a null orderDetail throws
		// NullPointerException before any request is made.
		return send(createSocketReference(Function.order, EventType.itemOrder, eventCode,
				memberCode, getOrderMap(total, orderDetail)));
	}

	/**
	 * アプリ自体の情報を取得する。
	 * @return レスポンス
	 */
	public final String getAppStatus() {
		// Skips creatReference, so the URL has no encrypted parameters; send1 still adds the auth
		// header.
		return send(new Reference(Reference.SOCKET_URL + Function.status));
	}

	/**
	 * WEBサービスへリクエスト.
	 * @param reference : 送信するURL
	 * @return : 送信結果
	 */
	public final String send(final Reference reference) {
		// パケットの送信設定をチェック
		SharedPreferences preferences = MetaDataProxy.getPreferences(context);
		Time time = new Time();
		// Only the year of the current time is read below.
		time.setToNow();

		// パケットの送信設定が許可、かつタイマーが異常でない
		String packetStatus = preferences.getString(PACKET_STATUS, PacketStatus.active.name());
		// A send happens only when the stored status is not stop (a missing value counts as
		// active) and the clock year is after 2010. For example, a clock reset to 1970 blocks
		// every request and send returns null.
		if (!PacketStatus.stop.name().equals(packetStatus) && time.year > THRAESHOLD_SENDING_DATA) {
			// send1 rethrows every failure as RuntimeException, and send passes it on to the
			// caller.
			return send1(reference);
		}

		return null;
	}

	/**
	 * WEBサービスへリクエスト.
	 * @param reference : 送信するURL
	 * @return : 送信結果
	 */
	private String send1(final Reference reference) {
		BufferedReader bufferedReader = null;
		String response = null;
		InputStreamReader inputStreamReader = null;
		StringBuilder stringBuilder;
		int status;
		HttpURLConnection connection = null;
		try {
			Logger.debug("Request URL", reference.getUrl());

			// No request method is set, so HttpURLConnection uses its default, GET.
			connection = (HttpURLConnection) new URL(reference.getUrl()).openConnection();

			// GETメソッドでデータへアクセスします。
			connection.setConnectTimeout(CONNECTION_TIMEOUT);
			connection.setReadTimeout(DATA_GETTING_TIMEOUT);
			// The access code travels in plain form in this header and, in the query, only inside
			// the encrypted block.
			connection.setRequestProperty("auth", MetaDataProxy.getString(context, MetaData.AccessCode));
			// getResponseMessage() already sends the request and reads the status line; the
			// following connect() finds the connection open and does nothing more.
			connection.getResponseMessage();
			connection.connect();

			// For an HTTP error status, getInputStream throws, so error bodies are never returned
			// and become RuntimeException below.
			inputStreamReader = new InputStreamReader(connection.getInputStream());
			bufferedReader = new BufferedReader(inputStreamReader);
			stringBuilder = new StringBuilder();

			String line = "";

			while ((line = bufferedReader.readLine()) != null) {
				// Every line, the last one included, gets "\n", so a non-empty body always ends
				// with a newline and an empty body yields "".
				stringBuilder.append(line + "\n");
			}
			response = stringBuilder.toString();
			// The status is read only for logging; any body that was readable is returned whatever
			// the code.
			status = connection.getResponseCode();

			Logger.debug("Http Status Code", String.valueOf(status));
			Logger.debug("Http Response Size", String.valueOf(response.length()));
			Logger.verbose("Http Response Body", response);
		} catch (Exception e) {
			// Connect timeouts (1.5 s), read timeouts (3 s) and HTTP errors all end here; track()
			// does not catch this, so in economy mode the sent flag stays unset.
			throw new RuntimeException(e);
		} finally {

			try {
				// Closing the BufferedReader also closes the InputStreamReader beneath it, so the
				// second close has nothing left to do.
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				if (inputStreamReader != null) {
					inputStreamReader.close();
				}
			} catch (IOException ex) {
				Logger.error("Stream Close", "Fail", ex);
			}
			if (connection != null) {
				// Runs after both success and failure, so the connection is always released.
				connection.disconnect();
			}
		}
		return response;
	}

	/**
	 * ブラウザ用のURLを作成。
	 *
	 * @param function : 機能ID
	 * @param eventType : イベント種類
	 * @param params : パラメータ群
	 * @return : ブラウザ用のURL
	 */
	public final Reference createBrowserReference(final Function function, final EventType eventType,
			final Map<String, String> params) {
		// The public overload supplies null for eventCode and memberId.
		return createBrowserReference(function, eventType, null, null, params);
	}

	/**
	 * ブラウザ用のURLを作成。
	 * @param function : 機能ID
	 * @param eventType : イベント種類
	 * @param eventCode : イベントコード
	 * @param memberId : 会員コード
	 * @param params : パラメータ群
	 * @return ： ブラウザ用のURL
	 */
	private Reference createBrowserReference(final Function function, final EventType eventType, final String eventCode,
			final String memberId, final Map<String, String> params) {
		// Browser and socket references differ only in their base URL; the parameters are built
		// the same way.
		return creatReference(new Reference(Reference.BROWSER_URL + function.name()), function,
				eventType, eventCode, memberId, params);
	}

	/**
	 * ソケット用のURLを作成。
	 * @param function : 機能ID
	 * @param eventType : イベント種類
	 * @param params : パラメータ群
	 * @return ： ソケット用のURL
	 */
	public final Reference createSocketReference(final Function function, final EventType eventType,
			final Map<String, String> params) {
		// Public entry for callers outside this class that have no event or member code.
		return createSocketReference(function, eventType, null, null, params);
	}

	/**
	 * ソケット用のURLを作成。
	 * @param function : 機能ID
	 * @param eventType : イベント種類
	 * @param eventCode : イベントコード
	 * @param memberId : 会員コード
	 * @param params パラメータ群
	 * @return : ソケット用のURL
	 */
	private Reference createSocketReference(final Function function, final EventType eventType,
			final String eventCode, final String memberId, final Map<String, String> params) {
		return creatReference(new Reference(Reference.SOCKET_URL + function.name()), function,
				eventType, eventCode, memberId, params);
	}

	/**
	 * URLを作成。
	 * パラメータ群は暗号化して渡されたReferenceに追加する。
	 * @param reference : 作成中のURL
	 * @param function : 機能ID
	 * @param eventType : イベント種類
	 * @param eventCode : イベントコード
	 * @param memberId : 会員コード
	 * @param params : パラメータ群
	 * @return : 作成したURL
	 */
	private Reference creatReference(final Reference reference, final Function function, final EventType eventType,
			final String eventCode, final String memberId, final Map<String, String> params) {
		try {
			// Nothing added to this inner reference reaches the URL directly; only its encrypted
			// query string does.
			Reference smartParamReference = new Reference();
			smartParamReference.addQueryParameter(PARAM_ACCESS_CODE,
					Encoder.encode(MetaDataProxy.getString(context, MetaData.AccessCode)));
			smartParamReference.addQueryParameter(PARAM_EVENT_TYPE, Encoder.encode(eventType.name()));
			// eventCode and memberId are null when the three-argument overloads are used, and they
			// are passed to Encoder.encode as they are.
			smartParamReference.addQueryParameter(PARAM_EVENT_CODE, Encoder.encode(eventCode));
			smartParamReference.addQueryParameter(PARAM_UNIQUE_DEVICE_ID, Encoder.encode(Reference
					.getDeviceId(context)));
			smartParamReference.addQueryParameter(PARAM_DEVICE_NAME, Encoder.encode(Build.MODEL));
			smartParamReference.addQueryParameter(PARAM_DEVICE_TYPE, Encoder.encode("android"));
			smartParamReference.addQueryParameter(PARAM_OS_VERSION, Encoder.encode(Build.VERSION.RELEASE));
			smartParamReference.addQueryParameter(PARAM_COUNTRY_CODE, Encoder.encode(Locale.getDefault()
					.getCountry()));
			smartParamReference.addQueryParameter(PARAM_LANGUAGE_CODE, Encoder.encode(Locale.getDefault()
					.getLanguage()));
			// getPackageInfo is the only call here with a checked exception,
			// NameNotFoundException, which is handled at the end.
			smartParamReference.addQueryParameter(PARAM_APP_VERSION, Encoder.encode(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName));
			smartParamReference.addQueryParameter(PARAM_MEMBER_ID, Encoder.encode(memberId));
			smartParamReference.addQueryParameter(PARAM_SDK_VERSIOM, Encoder.encode(PARAM_SDK_VERSIOM_VALUE));

			// 送信するデバイスIDのタイプを取得
			DeviceId deviceId = AdStoreDevice.getDeviceIdType(context);
			// For a single-ID type, only the type name goes out as udidType; the identifier itself
			// was sent as udid from Reference.getDeviceId.
			if (DeviceId.imei.equals(deviceId)) {
				// IMEIが設定された場合
				smartParamReference.addQueryParameter(PARAM_UDID_TYPE, Encoder.encode(DeviceId.imei.getText()));
			} else if (DeviceId.uuid.equals(deviceId)) {
				smartParamReference.addQueryParameter(PARAM_UDID_TYPE, Encoder.encode(DeviceId.uuid.getText()));
			} else if (DeviceId.androidId.equals(deviceId)) {
				smartParamReference.addQueryParameter(PARAM_UDID_TYPE, Encoder.encode(DeviceId.androidId.getText()));
			} else if (DeviceId.macAddress.equals(deviceId)) {
				smartParamReference.addQueryParameter(PARAM_UDID_TYPE, Encoder.encode(DeviceId.macAddress.getText()));
			} else if (DeviceId.odin.equals(deviceId)) {
				smartParamReference.addQueryParameter(PARAM_UDID_TYPE, Encoder.encode(DeviceId.odin.getText()));
			} else if (DeviceId.advertisingId.equals(deviceId)) {
				smartParamReference.addQueryParameter(PARAM_UDID_TYPE, Encoder.encode(DeviceId.advertisingId.getText()));
			} else if (DeviceId.all.equals(deviceId)) {
				// The all type reports advertisingId as udidType and adds every identifier under
				// its own key; when the type matches none of these branches, udidType falls back
				// to the advertising ID name.
				smartParamReference.addQueryParameter(PARAM_UDID_TYPE, Encoder.encode(DeviceId.advertisingId.getText()));
				smartParamReference.addQueryParameter(PARAM_DEVICE_ID_IMEI, Encoder.encode(AdStoreDevice.getId(context,
						DeviceId.imei)));
				smartParamReference.addQueryParameter(PARAM_DEVICE_ID_UUID, Encoder.encode(AdStoreDevice.getId(context,
						DeviceId.uuid)));
				smartParamReference.addQueryParameter(PARAM_DEVICE_ID_ANDROID_ID, Encoder.encode(AdStoreDevice.getId(
						context, DeviceId.androidId)));
				smartParamReference.addQueryParameter(PARAM_DEVICE_ID_MAC_ADDRESS, Encoder.encode(AdStoreDevice.getId(
						context, DeviceId.macAddress)));
				smartParamReference.addQueryParameter(PARAM_DEVICE_ID_ODIN, Encoder.encode(AdStoreDevice.getId(
						context, DeviceId.odin)));
				smartParamReference.addQueryParameter(PARAM_DEVICE_ID_ADVERTISING_ID, Encoder.encode(AdStoreDevice
						.getId(context, DeviceId.advertisingId)));
			} else {
				// デフォルト設定でAdvertisingIDを指定
				smartParamReference.addQueryParameter(PARAM_UDID_TYPE, DeviceId.advertisingId.getText());
			}

			// ハッシュ化の有無を送信
			smartParamReference.addQueryParameter(PARAM_UDID_HASH,
					Encoder.encode(BooleanSupport.toStringOnOff(AdStoreDevice.isHash(context))));

			// ALLの場合は別途で送信済み
			if (!DeviceId.all.equals(deviceId)) {
				// アドバタイズIDは常に付与する
				smartParamReference.addQueryParameter(PARAM_DEVICE_ID_ADVERTISING_ID, Encoder.encode(AdStoreDevice
						.getId(context, DeviceId.advertisingId)));
			}

			// 任意のパラメータを追加
			if (params != null) {
				// Values are added without encoding; getTrackParameterMap, callLineOk and
				// TrackVirgin.touch encode them before they arrive here.
				for (Map.Entry<String, String> entry : params.entrySet()) {
					smartParamReference.addQueryParameter(entry.getKey(), entry.getValue());
				}
			}
			// A value from 0 to 999 that makes the inner query differ between calls whose other
			// fields are equal.
			smartParamReference.addQueryParameter(PARAM_RANDOM, String.valueOf(new Random().nextInt(1000)));

			// The Base64 output can contain +, / and =, so it is URL-encoded before being placed
			// in the outer query.
			reference.addQueryParameter(PARAM_AES,
					Encoder.encode(Crypto.encryptAesWithBase64(smartParamReference.getQueryString())));

		} catch (PackageManager.NameNotFoundException e) {
			// The NameNotFoundException becomes an unchecked RuntimeException that carries only
			// this message.
			throw new RuntimeException("アプリのバージョン取得に失敗しました");
		}
		return reference;
	}

	/**
	 * 指定されたキーと値からパラメータマップを作成する。
	 * @param key : 設定するキー
	 * @param value : 設定する値
	 * @return パラメータマップ
	 */
	private Map<String, String> getTrackParameterMap(final String key, final String value) {
		Map<String, String> parameterMap = new HashMap<String, String>();
		// Only the value is encoded; the key goes out as given.
		parameterMap.put(key, Encoder.encode(value));
		return parameterMap;
	}

	/**
	 * 注文情報のパラメータマップを作成。
	 * @param total : 商品価格
	 * @param orderDetail : 個人情報
	 * @return : 注文情報のパラメータマップ
	 */
	private Map<String, String> getOrderMap(final int total, final AdStoreOrderDetail orderDetail) {
		Map<String, String> map = new HashMap<String, String>();
		// Sent as a plain decimal string, for example 1200 becomes "1200", and it is not encoded
		// because digits need no escaping.
		map.put(PARAM_TOTAL, String.valueOf(total));
		map.put(PARAM_MIN_ORDER_DETAIL, orderDetail.getParameterValeu());
		return map;
	}

	/**
	 * リファラー情報のパラメータマップを作成。
	 * @return リファラー情報のパラメータマップ
	 */
	private Map<String, String> getReferrerMap() {
		SharedPreferences preferences = MetaDataProxy.getPreferences(context);
		String store = preferences.getString("Referrer", "");
		// With no stored referrer the map is null, so track sends no publisherKey.
		if (store == null || store.length() == 0) {
			return null;
		} else {
			StringBuilder referrerBuilder = new StringBuilder();
			referrerBuilder.append("referrer");
			referrerBuilder.append("=");
			referrerBuilder.append(preferences.getString("Referrer", ""));
			// For example, a stored referrer abc becomes publisherKey with the encoded value of
			// "referrer=abc".
			return getTrackParameterMap(PARAM_PUBLISHER_KEY, referrerBuilder.toString());
		}
	}

	/**
	 * インストール時のマークを送る。
	 * @return レスポンス
	 */
	public final String callMark() {
		SharedPreferences preferences = MetaDataProxy.getPreferences(context);
		// An absent mark is sent as an empty mk value rather than being skipped.
		return send(createSocketReference(Function.referrer, EventType.start,
				getTrackParameterMap("mk", preferences.getString(AdStoreInstallReceiver.MARK, ""))));
	}

	/**
	 * LINEリワードのクリック情報を送る。
	 * @param params : パラメータ群（値は未エンコード）
	 * @return レスポンス
	 */
	public final String callLineOk(final Map<String, String> params) {
		// params must not be null; each value is encoded here because creatReference appends
		// caller values unchanged.
		Map<String, String> encoded = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			encoded.put(entry.getKey(), Encoder.encode(entry.getValue()));
		}
		return send(createSocketReference(Function.line, EventType.start, encoded));
	}

}
