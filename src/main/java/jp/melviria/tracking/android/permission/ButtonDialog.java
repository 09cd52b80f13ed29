/*
 * Shows a two-button consent dialog that the user cannot dismiss without choosing. Either button
 * stores the choice through answer, and only the positive one then starts tracking with the
 * application context and the given interceptor.
 */
package jp.melviria.tracking.android.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import jp.melviria.tracking.android.AdStoreConnector;
import jp.melviria.tracking.android.BrowserInterceptor;
import jp.melviria.tracking.android.utils.MetaDataProxy;

/** Asks the user to allow sending with two buttons; nothing shows when sending is already allowed. */
class ButtonDialog {

	final void show(final Activity activity, final BrowserInterceptor interceptor) {
		Status status = Status.getInstance(activity);
		if (status.isSend() || !status.isShowDialog()) {
			return;
		}
		ButtonItem item = new ButtonItem(activity);
		new AlertDialog.Builder(activity).setTitle(item.getTitle()).setMessage(item.getDescription())
				.setPositiveButton(item.getPositiveButtonName(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						answer(activity, true, false);
						// Runs after answer has committed sendData as true, so the choice is
						// already saved when tracking starts.
						AdStoreConnector.track(activity.getApplicationContext(), interceptor);
					}
				}).setNegativeButton(item.getNegativeButtonName(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						answer(activity, false, false);
					}
				}).setCancelable(false).show();
	}

	/**
	 * Writes both flags to the SDK preferences with commit, which saves synchronously before
	 * returning; both dialogs pass showAgain as false.
	 */
	static void answer(Activity activity, boolean send, boolean showAgain) {
		SharedPreferences.Editor editor = MetaDataProxy.getPreferences(activity.getApplicationContext()).edit();
		editor.putBoolean("sendData", send);
		editor.putBoolean("showedDialog", showAgain);
		editor.commit();
	}
}
