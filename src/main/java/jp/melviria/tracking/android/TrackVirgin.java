/*
 * Entry points that connect the browser launch in Virgin with Rest requests. The openBrowser
 * variants check and then set the OPEN_FLG preference, so the browser opens at most once until the
 * flag is cleared, and they first start the ASO manager when metadata enables it. open sends the
 * start event and then applies the Application rules. touchSocket and touch wrap Rest calls and
 * turn a RuntimeException into a logged warning and a null result. The context field is set by a
 * constructor, open or touch, and rest() falls back to it when no context is passed.
 */
package jp.melviria.tracking.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import jp.melviria.tracking.android.bland.Service;
import java.util.HashMap;
import java.util.Map;

import jp.melviria.tracking.android.code.BrowserStatus;
import jp.melviria.tracking.android.code.EventType;
import jp.melviria.tracking.android.code.Function;
import jp.melviria.tracking.android.utils.Encoder;
import jp.melviria.tracking.android.code.MetaData;
import jp.melviria.tracking.android.utils.Logger;
import jp.melviria.tracking.android.utils.MetaDataProxy;

public class TrackVirgin extends Virgin {

	/**
	 * ブラウザを起動する.
	 * @param context : コンテキスト
	 * @return : 起動したらtrue<br />
	 * 		起動しなかったらfalse
	 */
	public final boolean openBrowser(final Context context, final BrowserInterceptor interceptor,
			final Application application) {
		boolean isOpenBrowser = false;

		Logger.setup(context);

		SharedPreferences preferences = MetaDataProxy.getPreferences(context);

		try {
			// Does nothing once the browser has been opened.
			if (preferences.getBoolean(OPEN_FLG, false) == false) {
				if (ASO_MANAGER_ACTIVE.equals(MetaDataProxy.getString(context, MetaData.AsoManager))) {
					startAsoManager(context);
				}

				// In referrer mode this method never opens the browser.
				if (equalsOfBlowser(context, Browser.referrer) == false) {

					PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
							PackageManager.GET_ACTIVITIES);

					// Goes on unless the installed versionName equals the non-open version, and
					// null or empty excludes no version. For example, non-open "1.2" with
					// installed "1.2" stops here, while installed "1.3" goes on.
					if (application.getNotOpenBrowserVersion() == null
							|| application.getNotOpenBrowserVersion().length() <= 0
							|| application.getNotOpenBrowserVersion().equals(pinfo.versionName) == false) {

						// Then either the metadata forces the browser or the server status must be
						// active.
						if (equalsOfBlowser(context, Browser.activityAndForce) == true
								|| BrowserStatus.active.equals(application.getBrowserStatus())) {
							openBrowser(context, interceptor);
							isOpenBrowser = true;
						}
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package name is logged and the method returns false.
			Logger.error(Service.name.getText(), "メタデータにアプリバージョン情報が存在しません。", e);
		}
		return isOpenBrowser;
	}

	/**
	 * ブラウザを起動する.
	 * @param context : コンテキスト
	 * @return : 起動したらtrue<br />
	 * 		起動しなかったらfalse
	 */
	public final boolean openBrowserByForce(final Context context, final BrowserInterceptor interceptor) {
		boolean isOpenBrowser = false;

		Logger.setup(context);

		SharedPreferences preferences = MetaDataProxy.getPreferences(context);
		// Checks only the once-flag and skips the referrer-mode, version and server-status checks.
		if (preferences.getBoolean(OPEN_FLG, false) == false) {
			if (ASO_MANAGER_ACTIVE.equals(MetaDataProxy.getString(context, MetaData.AsoManager))) {
				startAsoManager(context);
			}

			openBrowser(context, interceptor);

			isOpenBrowser = true;
		}

		return isOpenBrowser;
	}

	/**
	 * ブラウザを起動する.
	 * @param context : コンテキスト
	 * @param interceptor : 介入メソッド
	 */
	private void openBrowser(Context context, BrowserInterceptor interceptor) {

		SharedPreferences preferences = MetaDataProxy.getPreferences(context);

		// Without an interceptor the browser goes to the metadata RedirectUrl; with one, it goes
		// to the default domain and the interceptor then starts its own activity.
		if (interceptor == null) {
			super.openBrowserVirgin(context, MetaDataProxy.getString(context, MetaData.RedirectUrl));
		} else {
			super.openBrowserVirgin(context, null);
			interceptor.startActivity(context);
		}

		// Set even when startActivity failed, because Virgin logs that failure instead of
		// throwing.
		preferences.edit().putBoolean(OPEN_FLG, true).commit();
	}

	/**
	 * ブラウザ起動時の新しくURLを発行します.
	 *
	 * @param context : 起動状態のアプリケーション
	 * @param interceptor : 介入するオブジェクト
	 * @return String : 新しく作成されたURL
	 *
	 */
	public final String getBrowserUrl(final Context context, final BrowserInterceptor interceptor) {
		Reference reference = null;

		if (interceptor == null) {
			reference = createReference(context, MetaDataProxy.getString(context, MetaData.RedirectUrl));
		} else {
			reference = createReference(context, null);
		}

		return reference.getUrl();
	}

	/**
	 * ブラウザ起動時の既定のURL.
	 */
	public static String getDefaultBrowserUrl(final Context context) {
		// getBrowserUrl does not read the context field, so a bare instance is enough.
		return new TrackVirgin().getBrowserUrl(context, null);
	}

	/**
	 * 起動をサーバーへ送る. Failures are logged, as tracking must never stop the app.
	 */
	public final String touchSocket() {
		try {
			// rest(null) falls back to the field context, which must have been set by the
			// constructor or open().
			return rest(null).track();
		} catch (RuntimeException e) {
			Logger.warn(Service.name.getText(), "track failed: " + e);
			return null;
		}
	}

	/**
	 * 指定のURLへ送る.
	 */
	public final String touchSocket(final String url) {
		try {
			// Sends the given URL with no encrypted parameters, though the packet-status and clock
			// gate in send still applies.
			return rest(null).send(new Reference(url));
		} catch (RuntimeException e) {
			Logger.warn(Service.name.getText(), "track failed: " + e);
			return null;
		}
	}

	/**
	 * 起動を送り、サーバーの設定に従ってブラウザを開く.
	 */
	public final void open(final Context context) {
		// The field must be set before touchSocket, which reads it through rest(null).
		this.context = context;
		touchSocket();
		openBrowser(context, null, Application.generate(context));
	}

	/**
	 * "event", "course" または "conversion" をサーバーへ送る. Values are sent URL-encoded.
	 */
	public final String touch(final String target, final Context context, final Map<String, String> params) {
		this.context = context;
		Map<String, String> encoded = new HashMap<String, String>();
		EventType type = EventType.custom;
		// The event type comes from the last matching key in iteration order; HashMap order is
		// unspecified, so when several keys match, the result is not fixed, and with no match it
		// stays custom.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			encoded.put(entry.getKey(), Encoder.encode(entry.getValue()));
			if (entry.getKey().startsWith("add")) {
				type = EventType.courseAdd;
			} else if (entry.getKey().startsWith("change")) {
				type = EventType.courseChange;
			} else if (entry.getKey().startsWith("remove")) {
				type = EventType.courseRemove;
			} else if (entry.getKey().equals("orderId")) {
				type = EventType.itemOrder;
			}
		}
		try {
			Rest rest = rest(context);
			// Function.valueOf throws IllegalArgumentException for an unknown target, which is
			// caught below like a failed send.
			return rest.send(rest.createSocketReference(Function.valueOf(target), type, encoded));
		} catch (RuntimeException e) {
			Logger.warn(Service.name.getText(), target + " failed: " + e);
			return null;
		}
	}

	private Context context;

	public TrackVirgin() {
	}

	public TrackVirgin(final Context context) {
		this.context = context;
	}

	private Rest rest(Context c) {
		// A passed context takes precedence over the stored field.
		return new Rest(c != null ? c : context);
	}

}
