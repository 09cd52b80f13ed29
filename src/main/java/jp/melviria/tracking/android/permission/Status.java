/*
 * A snapshot of consent state that getInstance builds from preferences and metadata. Each call
 * returns a new object, and its setters change only that object, not the stored preferences.
 */
package jp.melviria.tracking.android.permission;

import android.content.Context;
import android.content.SharedPreferences;

import jp.melviria.tracking.android.code.MetaData;
import jp.melviria.tracking.android.utils.Logger;
import jp.melviria.tracking.android.utils.MetaDataProxy;

public class Status {

	/**
	 * 利用規約の承認ステータスを判別 <br>
	 * true：承諾済み
	 */
	private boolean send = true;
	
	/**
	 * 利用規約のダイアログが表示済みかを判別</br>
	 * true：表示済み
	 */
	private boolean showDialog = false;

	public final boolean isSend() {
		return send;
	}

	public final void setSend(boolean send) {
		this.send = send;
	}

	public final boolean isShowDialog() {
		return showDialog;
	}

	public final void setShowDialog(boolean showed) {
		this.showDialog = showed;
	}

	/**
	 * プリファレンスより承認状況を取得
	 */
	public static final Status getInstance(Context context) {

		Status status = new Status();

		try {

			SharedPreferences pref = MetaDataProxy.getPreferences(context);

			/**
			 * 利用規約が未設定の場合は初期状態の「承諾済」と「非表示」<br>
			 * のステータスを返却 
			 */
			String title = MetaDataProxy.getString(context, MetaData.alertTitle);

			if (title == null || title.equals("")) {

				Logger.debug("SDK don't find Title ", null);

				status.setSend(true);
				status.setShowDialog(false);

			} else {

				// The two stored keys default differently when absent: sendData to false and
				// showedDialog to true. So with a title configured and nothing saved yet, the
				// result is not consented and already shown.
				status.setSend(pref.getBoolean("sendData", false));
				status.setShowDialog(pref.getBoolean("showedDialog", true));
			}

		} catch (Exception e) {

			// Any failure, such as an error while reading preferences, yields not consented and
			// not shown.
			e.printStackTrace();
			status.setSend(false);
			status.setShowDialog(false);
		}

		return status;
	}

}
