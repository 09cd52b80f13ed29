/*
 * Base for the consent dialog's content items. It keeps the Context given at construction and
 * reads the dialog title and description from metadata through MetaDataProxy. A missing (null)
 * value becomes an empty string, so callers never get null, and getContext lets subclasses read
 * further keys.
 */
package jp.melviria.tracking.android.permission;

import android.content.Context;

import jp.melviria.tracking.android.code.MetaData;
import jp.melviria.tracking.android.utils.MetaDataProxy;

public abstract class AbstractItem {

	private Context applicationContext = null;

	public AbstractItem(Context context) {
		applicationContext = context;
	}

	public final String getTitle() {

		String title = MetaDataProxy.getString(applicationContext, MetaData.alertTitle);
		title = (title == null) ? "" : title;
		return title;
	}

	public final String getDescription() {

		String description = MetaDataProxy.getString(applicationContext, MetaData.alertDescription);
		description = (description == null) ? "" : description;
		return description;
	}

	protected final Context getContext() {
		return applicationContext;
	}

}
