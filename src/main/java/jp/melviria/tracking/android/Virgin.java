/*
 * Shared helpers for launching the browser. They read the browser mode from metadata, build the
 * encrypted virgin or referrer browser URL through Rest, and fire an ACTION_VIEW intent or start
 * the ASO manager service. Subclasses decide when to open the browser and record that it was
 * opened.
 */
package jp.melviria.tracking.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import jp.melviria.tracking.android.aso.AsoManager;
import jp.melviria.tracking.android.bland.Service;
import jp.melviria.tracking.android.code.EventType;
import jp.melviria.tracking.android.code.Function;
import jp.melviria.tracking.android.code.MetaData;
import jp.melviria.tracking.android.utils.Logger;
import jp.melviria.tracking.android.utils.MetaDataProxy;

public abstract class Virgin {

	/** ブラウザ起動のON/OFFを操作するキー名. */
	protected static final String OPEN_FLG = "OpenedBrowser";

	/** AsoManagerの外部ステータス. */
	protected static final String ASO_MANAGER_ACTIVE = "active";

	/**
	 * ブラウザの起動状態の判定.
	 *
	 * @param context : アプリケーションのコンテキスト
	 * @return boolean : trueの場合は強制起動
	 */
	public static final boolean isOpenBlowserByFoce(final Context context) {

		boolean isForce = false;
		try {

			// A missing value or a value that names no Browser constant makes valueOf throw; the
			// exception is logged and the result stays false.
			if (Browser.valueOf(MetaDataProxy.getString(context, MetaData.blowser)).equals(Browser.activityAndForce)) {
				isForce = true;
			}
		} catch (Exception e) {
			Logger.error(MetaData.blowser.getText(), "値が設定されていないか不正な値です", e);
		}
		return isForce;
	}

	/**
	 * ブラウザ起動状態情報（起動タイプ）のチェック.
	 *
	 * @param context : アプリケーションのコンテキスト
	 * @return ：ブラウザ起動状態情報が合致した場合はtrue, 合致しない場合はfalse
	 */
	protected final boolean equalsOfBlowser(final Context context, final Browser browser) {

		boolean isEquals = false;
		try {
			// Same lookup as isOpenBlowserByFoce, compared against any given mode.
			if (Browser.valueOf(MetaDataProxy.getString(context, MetaData.blowser))
					.equals(browser)) {
				isEquals = true;
			}
		} catch (Exception e) {
			Logger.error(MetaData.blowser.getText(), "値が設定されていないか不正な値です", e);
		}
		return isEquals;
	}

	/**
	 * ブラウザを起動する.
	 * @param pContext : コンテキスト
	 */
	protected final void openBrowserVirgin(final Context pContext) {
		openBrowserVirgin(pContext, MetaDataProxy.getString(pContext, MetaData.RedirectUrl));
	}

	/**
	 * ブラウザを起動する.
	 * @param pContext : コンテキスト
	 * @param pRedirectUrl : リダイレクトURL
	 */
	protected final void openBrowserVirgin(final Context pContext, final String pRedirectUrl) {
		// The URL opened is the encrypted browser reference, not the redirect URL itself.
		openBrowser(pContext, createReference(pContext, pRedirectUrl).getUrl());
	}

	/**
	 * 指定されたURLをブラウザで開く.
	 * @param pContext : コンテキスト
	 * @param pUrl : URL
	 */
	private void openBrowser(final Context pContext, final String pUrl) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(pUrl));
			// NEW_TASK lets the launch work from a non-Activity context such as the application
			// context.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			pContext.startActivity(intent);
		} catch (Exception e) {
			// Failures such as having no app to handle the URL are only logged, so callers cannot
			// detect them.
			Logger.warn("startActivity_error", "アクティビティの取得、起動に問題あり");
		}
	}

	/**
	 * ブラウザを起動するためのreferenceを作成.
	 *
	 * @param context : アプリケーションのContext
	 * @param redirectionUrl : ブラウザ起動時に遷移するURL（MetaData.RedirectUrlから取得する文字列）
	 *
	 * @return reference : ブラウザ起動のためのリンク情報を作成
	 */
	protected final Reference createReference(final Context context, final String redirectionUrl) {

		Map<String, String> params = new HashMap<String, String>();
		// These values are not encoded here, and creatReference appends caller values unchanged.
		params.put("u", Reference.getDeviceId(context));

		params.put("a", MetaDataProxy.getString(context, MetaData.AccessCode));
		if (redirectionUrl != null) {
			params.put("r", redirectionUrl);
		} else {
			// With no redirect URL, the default browser domain is used over plain http.
			params.put("r", "http://" + Service.browserDomain.getText());
		}

		Rest rest = new Rest(context);
		// Builds the browser URL for the virgin function with the start event type.
		return rest.createBrowserReference(Function.virgin, EventType.start, params);
	}

	/**
	 * リファラー用のreferenceを作成.
	 *
	 * @param context : アプリケーションのContext
	 *
	 * @return reference : リファラー用のリンク情報
	 */
	protected final Reference createReferenceForReferrer(final Context context) {

		SharedPreferences preferences = MetaDataProxy.getPreferences(context);

		Map<String, String> params = new HashMap<String, String>();
		params.put("u", Reference.getDeviceId(context));
		// An absent mark is sent as an empty string.
		params.put("mk", preferences.getString("Mark", ""));

		Rest rest = new Rest(context);
		return rest.createBrowserReference(Function.referrer, EventType.start, params);
	}

	/**
	 * ASOマネージャーを起動する.
	 * @param context : アプリケーションのContext
	 */
	protected final void startAsoManager(final Context context) {
		Intent intent = new Intent(context, AsoManager.class);
		// Starts AsoManager as a service and does not wait for it to finish.
		context.startService(intent);
	}
}
