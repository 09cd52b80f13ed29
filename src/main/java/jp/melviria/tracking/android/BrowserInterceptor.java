package jp.melviria.tracking.android;

import android.content.Context;

/** Lets the app take part when the SDK would open its browser page. */
public interface BrowserInterceptor {

	/** Called after the SDK's page is opened; the app may start its own screen. */
	void startActivity(Context context);

	/** Returns the URL to send in place of the SDK's default browser URL. */
	String getBrowserUrl(Context context, String defaultUrl);
}
