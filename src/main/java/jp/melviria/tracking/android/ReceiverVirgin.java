package jp.melviria.tracking.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import jp.melviria.tracking.android.utils.Logger;

/** Opens the referrer page in a browser when the install referrer matches the configured one. */
public class ReceiverVirgin extends Virgin {

	public final void openBrowser(final Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(createReferenceForReferrer(context).getUrl()));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.warn("startActivity_error", "referrer browser");
		}
	}
}
