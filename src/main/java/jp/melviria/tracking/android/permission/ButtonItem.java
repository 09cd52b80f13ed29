/*
 * Adds the dialog's two button labels, read from the metadata keys alertButtonYes and
 * alertButtonNo. A null or empty value falls back to "OK" for the positive button and "NG" for the
 * negative one.
 */
package jp.melviria.tracking.android.permission;

import android.content.Context;

import jp.melviria.tracking.android.code.MetaData;
import jp.melviria.tracking.android.utils.MetaDataProxy;

public class ButtonItem extends AbstractItem {

	public ButtonItem(Context context) {
		super(context);
	}

	public final String getPositiveButtonName() {

		String name = MetaDataProxy.getString(getContext(), MetaData.alertButtonYes);
		if (name == null || name.equals("")) {
			name = "OK";
		}
		return name;
	}

	public final String getNegativeButtonName() {

		String name = MetaDataProxy.getString(getContext(), MetaData.alertButtonNo);
		if (name == null || name.equals("")) {
			name = "NG";
		}
		return name;
	}

}
