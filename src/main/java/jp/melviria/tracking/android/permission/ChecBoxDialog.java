/*
 * Shows a consent dialog whose check box, ticked by default, holds the choice and whose single
 * button confirms it; the dialog cannot be cancelled, so that button is the only way out.
 */
package jp.melviria.tracking.android.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import jp.melviria.tracking.android.AdStoreConnector;
import jp.melviria.tracking.android.BrowserInterceptor;

/** Asks the user to allow sending with a check box and one button. */
class ChecBoxDialog {

	final void show(final Activity activity, final BrowserInterceptor interceptor) {
		Status status = Status.getInstance(activity);
		if (status.isSend() || !status.isShowDialog()) {
			return;
		}
		final ButtonItem item = new ButtonItem(activity);
		final CheckBox box = new CheckBox(activity);
		box.setText(item.getDescription());
		box.setChecked(true);
		new AlertDialog.Builder(activity).setTitle(item.getTitle()).setView(box)
				.setPositiveButton(item.getPositiveButtonName(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The box state is stored as sendData, so unticking it stores false and
						// also skips tracking.
						ButtonDialog.answer(activity, box.isChecked(), false);
						if (box.isChecked()) {
							AdStoreConnector.track(activity.getApplicationContext(), interceptor);
						}
					}
				}).setCancelable(false).show();
	}
}
