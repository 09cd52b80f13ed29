/*
 * Holds the SDK's app settings: browser status, the not-open-browser version and the
 * packet-sending status. generate builds an instance from the app status XML returned by Rest,
 * except that packetStatus comes from preferences. save then writes packetStatus back and resets
 * it to active whenever the installed versionCode differs from the stored one. Any failure while
 * reading the response switches to fixed defaults, so generate always returns an instance and
 * always saves.
 */
package jp.melviria.tracking.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.io.Serializable;

import jp.melviria.tracking.android.bland.Service;
import jp.melviria.tracking.android.code.BrowserStatus;
import jp.melviria.tracking.android.code.PacketStatus;
import jp.melviria.tracking.android.utils.Logger;
import jp.melviria.tracking.android.utils.MetaDataProxy;
import jp.melviria.tracking.android.utils.XmlSupport;

/**
 * AdStoreSDKのアプリ設定情報を格納するBeanクラスです。
 * 
 */
public class Application implements Serializable {

	// シリアルバージョンID
	private static final long serialVersionUID = 1L;

	// ステータス[ブラウザ表示]
	private BrowserStatus browserStatus = null;

	// 設定バージョン（ブラウザ非表示設定）
	private String notOpenBrowserVersion = null;

	// ステータス[パケット送信]
	private PacketStatus packetStatus = null;

	/**
	 * ステータス[ブラウザ表示]を取得します。
	 * 
	 * @return ステータス[ブラウザ表示]
	 */
	public final BrowserStatus getBrowserStatus() {
		return browserStatus;
	}

	/**
	 * ステータス[ブラウザ表示]を設定します。
	 * 
	 * @param browserStatus
	 *            ステータス[ブラウザ表示]
	 */
	public final void setBrowserStatus(BrowserStatus browserStatus) {
		this.browserStatus = browserStatus;
	}

	/**
	 * ステータス[ブラウザ表示]を設定します。
	 * 
	 * @param browserStatus
	 *            ステータス[ブラウザ表示]文字列
	 */
	public final void setBrowserStatus(String browserStatus) {
		// Null or empty input leaves the current value. Any other text must be an exact enum name,
		// since valueOf throws IllegalArgumentException otherwise.
		if (browserStatus != null && !browserStatus.equals("")) {
			this.browserStatus = BrowserStatus.valueOf(browserStatus);
		}
	}

	/**
	 * 設定バージョン（ブラウザ非表示設定）を取得します。
	 * 
	 * @return 設定バージョン（ブラウザ非表示設定）
	 */
	public final String getNotOpenBrowserVersion() {
		return notOpenBrowserVersion;
	}

	/**
	 * 設定バージョン（ブラウザ非表示設定）を設定します。
	 * 
	 * @param notOpenBrowserVersion
	 *            設定バージョン（ブラウザ非表示設定）
	 */
	public final void setNotOpenBrowserVersion(String notOpenBrowserVersion) {
		this.notOpenBrowserVersion = notOpenBrowserVersion;
	}

	/**
	 * ステータス[パケット送信]を取得します。
	 * 
	 * @return ステータス[パケット送信]
	 */
	public final PacketStatus getPacketStatus() {
		return packetStatus;
	}

	/**
	 * ステータス[パケット送信]を設定します。
	 * 
	 * @param packetStatus
	 *            ステータス[パケット送信]
	 */
	public final void setPacketStatus(PacketStatus packetStatus) {
		this.packetStatus = packetStatus;
	}

	/**
	 * ステータス[パケット送信]を設定します。
	 * 
	 * @param packetStatus
	 *            ステータス[パケット送信]文字列
	 */
	public final void setPacketStatus(String packetStatus) {
		// Same rule as the browser status setter: blank input is ignored and unknown names throw.
		if (packetStatus != null && !packetStatus.equals("")) {
			this.packetStatus = PacketStatus.valueOf(packetStatus);
		}
	}

	/**
	 * Applicationインスタンスを生成します。
	 * 
	 * @param context
	 * @return Applicationインスタンス
	 */
	public static final Application generate(final Context context) {
		// SharedPreferences
		SharedPreferences preferences = MetaDataProxy.getPreferences(context);

		Rest rest = new Rest(context);

		// Application
		Application application = new Application();

		// 設定情報を取得
		String xml = rest.getAppStatus();
		// Every parse and valueOf below can throw. Any exception, including an unknown name or a
		// bad stored packetStatus, moves to the catch block before any setter runs, so no partial
		// response is kept.
		try {
			// 応答をbeanに格納する
			BrowserStatus browserStatus = BrowserStatus.valueOf(XmlSupport
					.parse(xml, "browserStatus"));
			String notOpenBrowserVersion = XmlSupport.parse(xml,
					"notOpenBrowserVersion");
			// 応答のpacketStatusは検証のみ行い、保存済みの値を使用する
			PacketStatus.valueOf(XmlSupport.parse(xml, "packetStatus"));
			// The stored value defaults to active when the key is absent, as on first run.
			PacketStatus packetStatus = PacketStatus.valueOf(preferences
					.getString("packetStatus", PacketStatus.active.name()));

			application.setBrowserStatus(browserStatus);
			application.setNotOpenBrowserVersion(notOpenBrowserVersion);
			application.setPacketStatus(packetStatus);
			// SharedPreferenceの更新
			application.save(context);
		} catch (Exception e) {
			// アプリ設定情報の取得に失敗…
			Logger.warn(Service.name.getText(), "アプリケーションの通信設定取得に失敗しました。");
			// デフォルトの値を入れるより他ない
			// The fallback leaves notOpenBrowserVersion null and disables the browser while
			// keeping sending active.
			application.setBrowserStatus(BrowserStatus.inactive);
			application.setPacketStatus(PacketStatus.active);
			// SharedPreferenceの更新
			application.save(context);
		}

		return application;
	}

	/**
	 * プリファレンスに保存します
	 * 
	 * @param context
	 */
	private void save(final Context context) {
		// packetStatus is written before the version check. A version change therefore overwrites
		// it with active in preferences, while this instance keeps its old value.
		SharedPreferences preferences = MetaDataProxy.getPreferences(context);
		// パケット送信可否の更新
		preferences.edit().putString("packetStatus", getPacketStatus().name())
				.commit();
		try {
			// パッケージ情報からバージョン情報を取得
			int versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
			// 0 stands for no saved version, so on first run any nonzero versionCode counts as a
			// change. With versionCode 5, the saved version becomes 5 and packetStatus becomes
			// active.
			int savedVersionCode = preferences.getInt("appVersion", 0);
			if (versionCode != savedVersionCode) {
				// パッケージのバージョンが変わったら、パケット送信可否をactiveに戻す
				preferences.edit().putInt("appVersion", versionCode).commit();
				preferences.edit().putString("packetStatus",
						PacketStatus.active.name()).commit();
			}

		} catch (PackageManager.NameNotFoundException e) {
			// On lookup failure the packetStatus written above stays and appVersion is left
			// unchanged.
			Logger.error(Service.name.getText(),
					"メタデータにアプリバージョン情報が存在しません。", e);
		}

	}
}
