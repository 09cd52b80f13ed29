/*
 * Shows the consent dialog of the requested kind and exposes the stored consent status. setup
 * picks the dialog from the DialogType. repair first commits showedDialog as true to the
 * preferences and then runs setup. getStatus simply delegates to Status.getInstance.
 */
package jp.melviria.tracking.android.permission;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import jp.melviria.tracking.android.BrowserInterceptor;
import jp.melviria.tracking.android.utils.MetaDataProxy;

/**
 * 
 * 利用規約ダイアログ周りのプロキシクラス
 * 
 */
public class PermissionProxy {
	
	/**
	 * 
	 * 
	 * @param type
	 *            ダイアログ種別
	 * @param activity
	 *            アクティビティ
	 * @param listener
	 *            選択ボタンリスナー実装
	 */
	public final void setup(DialogType type, Activity activity, BrowserInterceptor listener) {

		// equals is called on the constant, so a null type does not throw; null or any other type
		// shows no dialog at all.
		if (DialogType.button.equals(type)) {
			new ButtonDialog().show(activity, listener);
		} else if (DialogType.checkbox.equals(type)) {
			new ChecBoxDialog().show(activity, listener);
		}
	}
	
	/**
	 * 
	 * 利用規約をあとから表示する場合に使用</br>
	 */
	public final void repair(DialogType type, Activity activity, BrowserInterceptor listener) {
		
		SharedPreferences pref = MetaDataProxy.getPreferences(activity.getApplicationContext());
		
		Editor editor = pref.edit();
		editor.putBoolean("showedDialog", true);
		editor.commit();
		
		this.setup(type, activity, listener);
	}

	public static final Status getStatus(Context context) {
		return Status.getInstance(context);
	}

}
