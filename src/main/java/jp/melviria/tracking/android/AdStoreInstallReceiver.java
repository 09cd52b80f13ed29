/*
 * Handles the install referrer broadcast. The referrer extra is cleaned by getReferrer, which also
 * saves any #...# token under MARK. The cleaned value is stored under REFERRER and compared with
 * the metadata referrer to decide whether ReceiverVirgin opens the browser. A stored MARK starts
 * Rest.callMark on a background thread. A referrer in the LINE reward form is split into click
 * parameters and sent through Rest.callLineOk on its own thread.
 */
package jp.melviria.tracking.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.melviria.tracking.android.code.CvKeyType;
import jp.melviria.tracking.android.code.MetaData;
import jp.melviria.tracking.android.utils.Encoder;
import jp.melviria.tracking.android.utils.Logger;
import jp.melviria.tracking.android.utils.MetaDataProxy;

public class AdStoreInstallReceiver extends BroadcastReceiver {

	private static final String PARAM_PUBLISHER_KEY = "publisherKey";
	public static final String PARAM_CLICK_TIME = "clickTime";
	public static final String PARAM_CV_KEY_TYPE = "cvKeyType";
	public static final String PARAM_CV_KEY_VALUE = "cvKeyValue";
	public static final String PARAM_DEGEST = "degest";
	
	/**
	 * Preference keys: REFERRER holds the cleaned, re-encoded referrer, and MARK holds the token
	 * cut out of it.
	 */
	public static final String REFERRER = "Referrer";
	public static final String MARK = "Mark";

	@Override
	public void onReceive(final Context context, Intent intent) {
		Logger.setup(context);
		Logger.info("referrer : ", intent.getStringExtra("referrer"));
		
		String rawReferrer = intent.getStringExtra("referrer");
		// A null extra skips cleaning, but the rest of the method still runs, so a saved mark is
		// still sent.
		String referrer = rawReferrer == null ? null : this.getReferrer(context, rawReferrer);
		
		SharedPreferences preferences = MetaDataProxy.getPreferences(context);
		if (referrer != null && referrer.length() > 0) {
			preferences.edit().putString(AdStoreInstallReceiver.REFERRER, referrer).commit();
			
			//metadataのリファラと一致する場合、ブラウザを開く
			String metadata_referrer = MetaDataProxy.getString(context, MetaData.referrer);
			if (metadata_referrer != null
					&& metadata_referrer.length() != 0){
				// The comparison ignores case and uses the cleaned referrer, so the metadata value
				// must match it without the #...# part.
				if (metadata_referrer.equalsIgnoreCase(referrer)) {
					//リファラにデータが入っていて、かつ一致しているならば、openBrowserを呼び出す
					new ReceiverVirgin().openBrowser(context);
				} else {
					Logger.info(MetaData.referrer.name(), metadata_referrer);
					Logger.info("referrer", referrer);
				}
			} else{
				Logger.info(MetaData.referrer.name(), "null");
			}
		}
		// The mark is read back from preferences, not from this broadcast, so a value saved by an
		// earlier broadcast also starts the call.
		String mark = preferences.getString(AdStoreInstallReceiver.MARK, "");
		if (mark != null && mark.length() > 0) {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					// マークの送り先
					Rest rest = new Rest(context);
					rest.callMark();
				}
			});
			thread.start();
			Logger.info("mark", mark);
		}
		
		if (rawReferrer != null && this.checkLineReward(rawReferrer)) {
			// matches() requires the whole string to fit, and none of the four pieces can hold an
			// underscore, so the split always yields four parts. For LINE_<32
			// chars>_1234567890_ab1, pams[2] is the time and pams[3], here ab1, becomes
			// cvKeyValue.
			String[] pams = rawReferrer.split("_");
			
			final Map<String, String> params = new HashMap<String, String>();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			
			Date clickDate = new Date();
			// 10 digits are seconds, more are milliseconds.
			// The result is formatted as 17 digits, yyyyMMddHHmmssSSS, in the device time zone.
			clickDate.setTime(Long.parseLong(pams[2]) * (pams[2].length() == 10 ? 1000L : 1L));

			// The publisher key is the raw referrer, not the cleaned one.
			params.put(PARAM_PUBLISHER_KEY, rawReferrer);
			params.put(PARAM_CLICK_TIME, sdf.format(clickDate));
			params.put(PARAM_CV_KEY_TYPE, CvKeyType.clickKey.name());
			params.put(PARAM_CV_KEY_VALUE, pams[3]);
			
			Thread thread = new Thread(new Runnable() {
				public void run() {
					// LINEリーワードパラメータの送り先
					Rest rest = new Rest(context);
					rest.callLineOk(params);
				}
			});
			thread.start();
		}
	}

	public static String getReferrer(Context context) {
		SharedPreferences s = MetaDataProxy.getPreferences(context);
		return s.getString(AdStoreInstallReceiver.REFERRER, null);
	}
	
	private String getReferrer (Context context, String referrer) {
		SharedPreferences preferences = MetaDataProxy.getPreferences(context);
		// Only the first #...# token is saved as the mark, but replaceAll strips every one. For
		// abc#x1#def#y#g this keeps x1 and returns the encoding of abcdefg.
		referrer = Encoder.decode(referrer);
		Pattern p = Pattern.compile("#(.+?)#");
		Matcher m = p.matcher(referrer);
		if ( m.find() ){
			preferences.edit().putString(AdStoreInstallReceiver.MARK, m.group(1)).commit();
		}
		referrer = m.replaceAll("");
		referrer = Encoder.encode(referrer);
		return referrer;
	}
	
	private boolean checkLineReward(String rawReferrer) {
		Pattern p = Pattern.compile("LINE_[A-Za-z0-9]{32}_[0-9]{10,13}_[A-Za-z0-9-]{1,10}");
		Matcher m = p.matcher(rawReferrer);
		return m.matches();
	}
}
