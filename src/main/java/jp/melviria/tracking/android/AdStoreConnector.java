package jp.melviria.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import jp.melviria.tracking.android.entity.AdStoreOrderDetail;
import jp.melviria.tracking.android.permission.DialogType;
import jp.melviria.tracking.android.permission.PermissionProxy;
import jp.melviria.tracking.android.utils.Logger;

/**
 * AdStore SDK の接続を請け負うメインクラス
 * 
 */
public final class AdStoreConnector {

	/**
	 * プライベートコンストラクタ
	 */
	private AdStoreConnector(){
	}

	/**
	 * パーミッションの許諾をユーザーに対してリクエストします。 <br>
	 * AdStore のトラッキングを許可するために必要な情報を取得します。 <br>
	 * 既に許可状態にある場合は、実行してもメッセージ表示は行われません。 <br>
	 * 
	 * @param type
	 *            使用するダイアログスタイル
	 * @param activity
	 *            チェックを呼び出しているActivity
	 */
	public static void setupPermission(DialogType type, Activity activity) {
		// The single-argument overloads pass a null interceptor, so the URL used for tracking
		// comes from the SDK defaults.
		setupPermission(type, activity, null);
	}

	/**
	 * パーミッションの許諾をユーザーに対してリクエストします。 <br>
	 * AdStore のトラッキングを許可するために必要な情報を取得します。 <br>
	 * 既に許可状態にある場合は、実行してもメッセージ表示は行われません。 <br>
	 * 
	 * @param type
	 *            使用するダイアログスタイル
	 * @param activity
	 *            チェックを呼び出しているActivity
	 * @param interceptor
	 *            ダイアログ表示時にWebView呼び出し直前に介在する BrowserInterceptor
	 */
	public static void setupPermission(DialogType type, Activity activity, BrowserInterceptor interceptor) {
		// PermissionProxyの呼び出し
		PermissionProxy proxy = new PermissionProxy();
		// A new PermissionProxy is created on every call, and this class keeps no state between
		// calls.
		proxy.setup(type, activity, interceptor);
	}

	/**
	 * パーミッションの修復をユーザーに対してリクエストします。 <br>
	 * AdStore のトラッキングに障害が発生している場合に修復を促します。 <br>
	 * 既に許可状態にある場合は、実行してもメッセージ表示は行われません。 <br>
	 * 
	 * @param type
	 *            使用するダイアログスタイル
	 * @param activity
	 *            チェックを呼び出しているActivity
	 */
	public static void repairPermission(DialogType type, Activity activity) {
		repairPermission(type, activity, null);
	}

	/**
	 * パーミッションの修復をユーザーに対してリクエストします。 <br>
	 * AdStore のトラッキングに障害が発生している場合に修復を促します。 <br>
	 * 既に許可状態にある場合は、実行してもメッセージ表示は行われません。 <br>
	 * 
	 * @param type
	 *            使用するダイアログスタイル
	 * @param activity
	 *            チェックを呼び出しているActivity
	 * @param interceptor
	 *            ダイアログ表示時にWebView呼び出し直前に介在する BrowserInterceptor
	 */
	public static void repairPermission(DialogType type, Activity activity, BrowserInterceptor interceptor) {
		// PermissionProxyの呼び出し
		PermissionProxy proxy = new PermissionProxy();
		proxy.repair(type, activity, interceptor);
	}

	/**
	 * トラッキングを実行します。 <br>
	 * このメソッド自体に「計測のトリガー動作」は存在しません。 <br>
	 * 本メソッドは実行と同時にサーバへの接続を行います。 <br>
	 * ネットワークの状態は考慮されませんので、計測したいアクションの前に呼び出しを行ってください。
	 * 
	 * @param context
	 *            チェックを呼び出しているContext
	 */
	public static void track(Context context) {
		track(context, null);
	}

	/**
	 * トラッキングを実行します。 <br>
	 * このメソッド自体に「計測のトリガー動作」は存在しません。 <br>
	 * 本メソッドは実行と同時にサーバへの接続を行います。 <br>
	 * ネットワークの状態は考慮されませんので、計測したいアクションの前に呼び出しを行ってください。
	 * 
	 * @param context
	 *            チェックを呼び出しているContext
	 * @param interceptor
	 *            ダイアログ表示時に呼び出すWebView直前に介在する BrowserInterceptor
	 */
	public static void track(final Context context,
			final BrowserInterceptor interceptor) {
		// デバッグロガーの準備
		Logger.setup(context);

		// 電波送信パーミッションを保有しているかチェック
		if (PermissionProxy.getStatus(context).isSend()) {
			// The two branches differ only when no interceptor is given. With an interceptor, both
			// send the interceptor's URL through touchSocket.
			if (TrackVirgin.isOpenBlowserByFoce(context)) {
				// Socketプロトコルでアクセスする場合
				Thread thread = new Thread(new Runnable() {
					public void run() {
						TrackVirgin virgin = new TrackVirgin(context);

						// 現在押下しているURLを取得する
						if (interceptor != null) {
							// The interceptor receives the default browser URL and returns the URL
							// that is actually sent.
							virgin.touchSocket(interceptor.getBrowserUrl(
									context,
									TrackVirgin.getDefaultBrowserUrl(context)));
						} else {
							virgin.touchSocket();
						}
					}
				});
				thread.start();
			} else {
				// Socketプロトコル + WebViewで計測を行う場合
				Thread thread = new Thread(new Runnable() {
					public void run() {
						TrackVirgin virgin = new TrackVirgin(context);

						// 現在押下しているURLを取得する
						if (interceptor != null) {
							virgin.touchSocket(interceptor.getBrowserUrl(
									context,
									TrackVirgin.getDefaultBrowserUrl(context)));
						} else {
							// Without an interceptor, this branch goes through open(context)
							// instead of a bare socket touch.
							virgin.open(context);
						}
					}
				});
				thread.start();
			}
		}
	}

	/**
	 * 各種イベントを実行します。 <br>
	 * このメソッドは実行と同時にサーバへの接続を行います。 <br>
	 * ネットワークの状態は考慮されませんので、計測したいアクションの前に呼び出しを行ってください。
	 * 
	 * @param context
	 *            チェックを呼び出しているContext
	 * @param eventName
	 *            イベント名
	 */
	public static void event(Context context, String eventName) {
		event(context, eventName, null);
	}

	/**
	 * 各種イベントを実行します。 <br>
	 * このメソッドは実行と同時にサーバへの接続を行います。 <br>
	 * ネットワークの状態は考慮されませんので、計測したいアクションの前に呼び出しを行ってください。
	 * 
	 * @param context
	 *            チェックを呼び出しているContext
	 * @param eventName
	 *            イベント名
	 * @param value
	 *            イベントに含める固有値（計測用途など）
	 */
	public static void event(final Context context, final String eventName,
			final String value) {
		// デバッグロガーの準備
		Logger.setup(context);

		// 電波送信パーミッションを保有しているかチェック
		if (PermissionProxy.getStatus(context).isSend()) {
			// Permission is checked on the caller's thread before the thread starts. When sending
			// is not allowed, nothing is queued and the caller is not told.
			Thread thread = new Thread(new Runnable() {
				public void run() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("eventName", eventName);
					// HashMap accepts null, so calling the two-argument overload still puts an
					// "eventValue" key, with a null value.
					params.put("eventValue", value);

					TrackVirgin virgin = new TrackVirgin();
					virgin.touch("event", context, params);
				}
			});
			thread.start();
		}
	}

	/**
	 * 各種イベントを実行します。 <br>
	 * このメソッドは実行と同時にサーバへの接続を行います。 <br>
	 * ネットワークの状態は考慮されませんので、計測したいアクションの前に呼び出しを行ってください。
	 * 
	 * @param context
	 *            チェックを呼び出しているContext
	 * @param courseId
	 *            受講コースID
	 * @param courseName
	 *            受講コース名
	 */
	public static void addCourse(final Context context, final String courseId,
			final String courseName) {
		// デバッグロガーの準備
		Logger.setup(context);

		// 電波送信パーミッションを保有しているかチェック
		if (PermissionProxy.getStatus(context).isSend()) {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("addCourseId", courseId);
					params.put("addCourseName", courseName);

					TrackVirgin virgin = new TrackVirgin();
					// addCourse, changeCourse and removeCourse all go to the "course" target. Only
					// the parameter key prefix (add, change, remove) tells them apart.
					virgin.touch("course", context, params);
				}
			});
			thread.start();
		}
	}

	/**
	 * 各種イベントを実行します。 <br>
	 * このメソッドは実行と同時にサーバへの接続を行います。 <br>
	 * ネットワークの状態は考慮されませんので、計測したいアクションの前に呼び出しを行ってください。
	 * 
	 * @param context
	 *            チェックを呼び出しているContext
	 * @param courseId
	 *            受講コースID
	 * @param courseName
	 *            受講コース名
	 */
	public static void changeCourse(final Context context, final String courseId,
			final String courseName) {
		// デバッグロガーの準備
		Logger.setup(context);

		// 電波送信パーミッションを保有しているかチェック
		if (PermissionProxy.getStatus(context).isSend()) {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("changeCourseId", courseId);
					params.put("changeCourseName", courseName);

					TrackVirgin virgin = new TrackVirgin();
					virgin.touch("course", context, params);
				}
			});
			thread.start();
		}
	}

	/**
	 * 各種イベントを実行します。 <br>
	 * このメソッドは実行と同時にサーバへの接続を行います。 <br>
	 * ネットワークの状態は考慮されませんので、計測したいアクションの前に呼び出しを行ってください。
	 * 
	 * @param context
	 *            チェックを呼び出しているContext
	 * @param courseId
	 *            受講コースID
	 * @param courseName
	 *            受講コース名
	 */
	public static void removeCourse(final Context context, final String courseId,
			final String courseName) {
		// デバッグロガーの準備
		Logger.setup(context);

		// 電波送信パーミッションを保有しているかチェック
		if (PermissionProxy.getStatus(context).isSend()) {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("removeCourseId", courseId);
					params.put("removeCourseName", courseName);

					TrackVirgin virgin = new TrackVirgin();
					virgin.touch("course", context, params);
				}
			});
			thread.start();
		}
	}

	/**
	 * 各種イベントを実行します。 <br>
	 * このメソッドは実行と同時にサーバへの接続を行います。 <br>
	 * ネットワークの状態は考慮されませんので、計測したいアクションの前に呼び出しを行ってください。
	 * 
	 * @param context
	 *            チェックを呼び出しているContext
	 * @param orderId
	 *            課金決済ID
	 * @param price
	 *            決済金額
	 * @param currency
	 *            決済通貨
	 * @param detail
	 *            注文決済時の明細情報
	 */
	public static void order(final Context context, final String orderId, final int price,
			final String currency, final AdStoreOrderDetail detail) {
		// デバッグロガーの準備
		Logger.setup(context);

		// 電波送信パーミッションを保有しているかチェック
		if (PermissionProxy.getStatus(context).isSend()) {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("orderId", orderId);
					// The price is sent as its decimal string, for example 1200 becomes "1200",
					// with no currency formatting.
					params.put("price", String.valueOf(price));
					params.put("currency", currency);
					// The order lines go as Rest's order detail ("od"), one {code,name,...} group each.
					if (detail != null) {
						params.put("od", detail.getParameterValeu());
					}

					TrackVirgin virgin = new TrackVirgin();
					virgin.touch("conversion", context, params);
				}
			});
			thread.start();
		}
	}

	/**
	 * ブラウザで開くURLを取得します。
	 * 
	 * @param context
	 *            チェックを呼び出しているContext
	 * @return ブラウザURL
	 */
	public static String getBrowserUrl(Context context) {
		return getBrowserUrl(context, null);
	}

	/**
	 * ブラウザで開くURLを取得します。
	 * 
	 * @param context
	 *            チェックを呼び出しているContext
	 * @param interceptor
	 *            URL取得時に介在する BrowserInterceptor
	 * @return ブラウザURL
	 */
	public static String getBrowserUrl(Context context,
			BrowserInterceptor interceptor) {
		TrackVirgin trackVirgin = new TrackVirgin();
		// Unlike the tracking methods, this runs synchronously on the caller's thread and does not
		// check the send permission.
		return trackVirgin.getBrowserUrl(context, interceptor);
	}
}
