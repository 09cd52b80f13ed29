/*
 * Static entry points for a Unity game. Each call first stores the given access-code name, or the
 * device-id settings, in metadata through MetaDataProxy, then forwards to AdStoreConnector or
 * AdStoreDevice. track also reads the logging flag and runs tracking on a new background thread.
 * When TrackVirgin reports a forced browser open, that thread then waits for the app chooser to
 * close and relaunches the game's start activity. Without init, AdStoreDevice falls back to the
 * advertisingId type with hashing on.
 */
package jp.melviria.tracking.android.unity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import jp.melviria.tracking.android.AdStoreConnector;
import jp.melviria.tracking.android.TrackVirgin;
import jp.melviria.tracking.android.bland.Service;
import jp.melviria.tracking.android.code.MetaData;
import jp.melviria.tracking.android.utils.AdStoreDevice;
import jp.melviria.tracking.android.utils.Logger;
import jp.melviria.tracking.android.utils.MetaDataProxy;

public final class UnityConnector {

	private UnityConnector() {}

	/**
	 * Initialize.
	 * 
	 * @param activity
	 *            Activity which runs track method.
	 * @param deviceId
	 *            Device ID type to send.
	 * @param hash
	 *            Boolean whether encrypt the device-id.
	 */
	public static void init(Activity activity, String deviceId, String hash) {
		MetaDataProxy.putString(activity, MetaData.deviceId, deviceId);
		// Boolean.valueOf is true only for "true" in any letter case; any other string, null
		// included, stores false and turns hashing off.
		MetaDataProxy.putBoolean(activity, MetaData.hash, Boolean.valueOf(hash).booleanValue());
	}

	public static void track(Activity activity, String name, String activityName) {

		MetaDataProxy.putString(activity, MetaData.AccessCode, name);

		// Logging for verbose, debug and info is switched on only by the metadata Log flag read
		// here, so that output stays off until the first track call.
		Logger.setup(activity);

		try {

			// Both branches run AdStoreConnector.track off the calling thread. Only the
			// forced-browser branch also calls backStartPage, which blocks that worker thread
			// while it polls. Exceptions thrown inside the threads do not reach this catch, which
			// covers only the check and the thread start.
			if (TrackVirgin.isOpenBlowserByFoce(activity)) {
				Thread thread = new Thread(new Runnable() {

					public void run() {

						AdStoreConnector.track(activity, null);

						backStartPage(activity);
					}
				});

				thread.start();
			} else {

				Thread thread = new Thread(new Runnable() {

					public void run() {

						AdStoreConnector.track(activity, null);
					}
				});

				thread.start();

			}

		} catch (Exception e) {

			Logger.error(Service.name.getText() + " Track", "アプリ起動に失敗しました", e);
		}
	}

	public static void event(Activity activity, String name, String eventName) {
		// Same as the four-argument form with a null event value.
		event(activity, name, eventName, null);
	}

	public static void event(Activity activity, String name, String eventName, String eventValue) {
		MetaDataProxy.putString(activity, MetaData.AccessCode, name);
		AdStoreConnector.event(activity, eventName, eventValue);
	}

	public static void addCourse(Activity activity, String name, String itemCode, String category) {
		MetaDataProxy.putString(activity, MetaData.AccessCode, name);
		AdStoreConnector.addCourse(activity, itemCode, category);
	}

	public static void changeCourse(Activity activity, String name, String itemCode, String category) {
		MetaDataProxy.putString(activity, MetaData.AccessCode, name);
		AdStoreConnector.changeCourse(activity, itemCode, category);
	}

	public static void removeCourse(Activity activity, String name, String itemCode, String category) {
		MetaDataProxy.putString(activity, MetaData.AccessCode, name);
		AdStoreConnector.removeCourse(activity, itemCode, category);
	}

	public static String getBrowserUrl(Activity activity, String name) {
		MetaDataProxy.putString(activity, MetaData.AccessCode, name);
		return AdStoreConnector.getBrowserUrl(activity, null);
	}

	public static String getDeviceId(Activity activity) {
		return AdStoreDevice.getId(activity);
	}

	/**
	 * Waits until the app chooser (ResolverActivity) is no longer on top,
	 * then brings the start activity back to the front.
	 */
	static void backStartPage(Activity activity) {

		// Polls the top activity every 700 ms while the chooser is showing. It sleeps once more
		// after the chooser is gone, so the relaunch comes at least 700 ms after the first check.
		boolean decide = true;
		while (decide) {

			ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
			// Asks for at most one task; only its top activity's class name is compared.
			List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);

			String currentClass = taskInfo.get(0).topActivity.getClassName();

			if ("com.android.internal.app.ResolverActivity".equals(currentClass)) {
				sleep();
			} else {
				sleep();
				decide = false;
			}
		}

		// The default start page is Unity's native player activity; a non-empty MetaData.Activity
		// value replaces it.
		String startPage = "com.unity3d.player.UnityPlayerNativeActivity";
		if (MetaDataProxy.getString(activity, MetaData.Activity) != null && 
				MetaDataProxy.getString(activity, MetaData.Activity).length() > 0) {
			startPage = MetaDataProxy.getString(activity, MetaData.Activity);
		}

		Intent backIntent = new Intent();
		backIntent.setClassName(activity.getApplicationContext().getPackageName(), startPage);
		// FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the application
		// context rather than from an activity.
		backIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.getApplicationContext().startActivity(backIntent);
	}

	/**
	 * An interrupt is printed and swallowed, so the polling loop carries on.
	 */
	static void sleep() {
		try {
			Thread.sleep(700L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
