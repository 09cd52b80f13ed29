/*
 * Builds request URLs by appending the stored key=value pairs to a base URL, or returns the pairs
 * alone as a query string. The two constants give the browser and socket base URLs.
 */
package jp.melviria.tracking.android;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import jp.melviria.tracking.android.bland.Service;
import jp.melviria.tracking.android.utils.AdStoreDevice;

/**
 * リクエストURLとクエリパラメータを保持するクラス
 * 
 */
public class Reference implements Serializable {
	public static final String BROWSER_URL = "https://" + Service.browserDomain.getText() + "/app/";
	public static final String SOCKET_URL = "https://" + Service.socketDomain.getText() + "/app/";

	/* シリアルバージョンID */
	private static final long serialVersionUID = 1L;

	/* リクエストするURL */
	private String requestUrl = null;

	/* URLに付与するパラメータ */
	private Map<String, String> parameters = new HashMap<String, String>();

	/**
	 * コンストラクタ(URL格納不要な場合)
	 */
	public Reference() {
	}

	/**
	 * コンストラクタ
	 * 
	 * @param requestUrl
	 *            リクエストするURL
	 */
	public Reference(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	/**
	 * Null or empty values are dropped, a repeated key replaces the earlier value, and neither key
	 * nor value is encoded here.
	 */
	public final void addQueryParameter(String key, String value) {
		// valueがブランクの場合は、未設定とする
		if (value != null && value.length() > 0) {
			parameters.put(key, value);
		}
	}

	/**
	 * リクエストURLを取得します
	 * 
	 * @return リクエストURL
	 */
	public final String getUrl() {
		if (requestUrl == null) {
			throw new RuntimeException("URLの入力がありません");
		} else {
			return createQueryString(this.requestUrl);
		}
	}

	/**
	 * QueryStringのみを取得します
	 * 
	 * @return QueryString
	 */
	public final String getQueryString() {
		return createQueryString("");
	}

	/**
	 * リクエストURLを生成します
	 * 
	 * @param requestUrl
	 * @return リクエストURL
	 */
	private String createQueryString(String requestUrl) {
		// With base /app/ and one pair a=1 the result is /app/?a=1. A base already holding ? after
		// its first character gets & instead, and an empty base gets no separator. Pairs follow
		// HashMap iteration order, which is unspecified.
		StringBuffer url = new StringBuffer(requestUrl);
		if (parameters.size() > 0) {
			if (requestUrl != null && requestUrl.length() > 0) {
				if (requestUrl.indexOf("?") > 0) {
					url.append("&");
				} else {
					url.append("?");
				}
			}
			for (String key : parameters.keySet()) {
				url.append(key).append("=").append(parameters.get(key));
				url.append("&");
			}
			// Removes the & left after the last pair.
			url.delete(url.length() - 1, url.length());
		}
		return url.toString();
	}

	/**
	 * デバイスID
	 * 
	 * @param context
	 * 
	 * @return デバイスID
	 */
	public final static String getDeviceId(Context context) {
		return AdStoreDevice.getId(context);
	}
}
