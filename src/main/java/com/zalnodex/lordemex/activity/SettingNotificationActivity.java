/*
 * Shows push and email notification switches filled from the server and sends each change back.
 * onCreate fetches the stored values with request code 84, and only its answer builds the switch
 * rows; each toggle then posts code 85 with the changed key. Both answers copy the returned values
 * into the static setting arrays and into settingsById, which the toggle handlers read. The push
 * and email transaction switches are linked, so the UI never leaves both of them off through a
 * toggle. A failed fetch closes the screen.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.ViewUtil;

import org.json.JSONObject;

public class SettingNotificationActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, ApiCallback {

	/**
	 * The strings the API uses for a setting's state, used both in requests and to set the initial
	 * switch position.
	 */
	private static String VALUE_ON = "on";

	private static String VALUE_OFF = "off";

	/**
	 * Static, so these objects and their mutable values are shared by every instance of this
	 * activity and keep the last applied server values; "off" is only the value before any answer.
	 */
	private static final NotificationSetting[] pushSettings = { new NotificationSetting(R.string.SettingNotificationActivity_likes, "push_like", VALUE_OFF),
			new NotificationSetting(R.string.SettingNotificationActivity_comments, "push_comment", VALUE_OFF), new NotificationSetting(R.string.SettingNotificationActivity_transactions, "push_transaction", VALUE_OFF),
			new NotificationSetting(R.string.SettingNotificationActivity_announcements, "push_news", VALUE_OFF) };

	private static final NotificationSetting[] emailSettings = { new NotificationSetting(R.string.SettingNotificationActivity_email_transactions, "email_transaction", VALUE_OFF),
			new NotificationSetting(R.string.SettingNotificationActivity_email_announcements, "email_news", VALUE_OFF) };

	private LinearLayout pushLayout;

	private LinearLayout mailLayout;

	/**
	 * Keyed by the label string resource id, which is also each switch's tag, and filled only by
	 * applySettings, so lookups succeed only after a server answer.
	 */
	private SparseArray<NotificationSetting> settingsById = new SparseArray<NotificationSetting>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_notification);

		findViewById(R.id.notification_guide_tv).setOnClickListener(this);
		// The rows are not built here: setupViews runs from the code 84 answer, after settingsById
		// has been filled.
		requestSettings();
	}

	private void setupViews() {
		pushLayout = (LinearLayout) findViewById(R.id.menu_push_layout);
		addSettingRows(pushLayout, pushSettings);

		mailLayout = (LinearLayout) findViewById(R.id.menu_mail_layout);
		addSettingRows(mailLayout, emailSettings);
	}

	private void addSettingRows(LinearLayout layout, NotificationSetting[] settings) {

		for (NotificationSetting setting : settings) {
			View view = getLayoutInflater().inflate(R.layout.inc_turn_switch, null);

			CompoundButton switchButton = (CompoundButton) view.findViewById(R.id.turn_switch);
			// The tag is the boxed label id; onCheckedChanged reads it back to pick the setting,
			// and handleMutuallyExclusive finds the counterpart switch by it with findViewWithTag.
			switchButton.setTag(setting.labelRes);

			((TextView) view.findViewById(R.id.setting_tv)).setText(setting.labelRes);

			String value = setting.value;
			// A value that is neither "on" nor "off" leaves the switch in its inflated default
			// state.
			if (VALUE_ON.equals(value)) {
				switchButton.setChecked(true);
			} else if (VALUE_OFF.equals(value)) {
				switchButton.setChecked(false);
			}
			// The listener is attached after setChecked, so the initial position does not send an
			// update request.
			switchButton.setOnCheckedChangeListener(this);
			layout.addView(view);
		}
		// One separator goes after the whole group, not after each row.
		layout.addView(ViewUtil.createSeparator(contentView));
	}

	private void requestSettings() {
		// Code 84 fetches every setting; an empty parameter object is sent.
		ApiClient.request(84, new JSONObject(), this);
	}

	private void updateSetting(int labelRes, String value) {
		JSONObject params = new JSONObject();
		// Sends only the one changed key with code 85; the key comes from the setting registered
		// under the label id.
		JsonUtil.put(params, settingsById.get(labelRes).key, value);
		ApiClient.request(85, params, this);
	}

	/**
	 * Puts both keys into one code 85 request, so turning one setting off and the other on is a
	 * single update.
	 */
	private void switchSetting(int settingOn, int settingOff) {
		JSONObject params = new JSONObject();
		JsonUtil.put(params, settingsById.get(settingOff).key, VALUE_OFF);
		JsonUtil.put(params, settingsById.get(settingOn).key, VALUE_ON);
		ApiClient.request(85, params, this);
	}

	// Turning one transaction notification off turns its counterpart on when that one is off too.
	private void handleMutuallyExclusive(LinearLayout groupLayout, int settingLabelRes, int exclusiveSettingLabelRes, boolean isChecked) {
		// The check reads the cached server value of the counterpart, not its switch. Example:
		// push transactions unchecked while email_transaction is cached as "off" sends
		// push_transaction off and email_transaction on together, then checks the email switch.
		if (isChecked) {
			updateSetting(settingLabelRes, VALUE_ON);
		} else if (settingsById.get(exclusiveSettingLabelRes).value.equals(VALUE_OFF)) {
			switchSetting(exclusiveSettingLabelRes, settingLabelRes);

			CompoundButton settingSwitch = (CompoundButton) groupLayout.findViewWithTag(exclusiveSettingLabelRes);
			// Without removing the listener, setChecked(true) would call onCheckedChanged for the
			// counterpart and send a second, separate update.
			settingSwitch.setOnCheckedChangeListener(null);
			settingSwitch.setChecked(true);
			// The listener is reattached by a posted runnable, which runs on the UI thread after
			// this handler has returned.
			settingSwitch.post(new SwitchRestoreRunnable(this, settingSwitch));

		} else {
			updateSetting(settingLabelRes, VALUE_OFF);
		}
	}

	private void applySettings(JSONObject data) {
		for (NotificationSetting setting : pushSettings) {
			// Overwrites the shared static value for each key with what the answer holds.
			setting.value = JsonUtil.getString(data, setting.key);
			// Putting the same label id again replaces the entry, so repeated answers do not
			// duplicate settings.
			settingsById.put(setting.labelRes, setting);
		}
		for (NotificationSetting setting : emailSettings) {
			setting.value = JsonUtil.getString(data, setting.key);
			settingsById.put(setting.labelRes, setting);
		}
	}

	@Override
	public void onApiResponse(ApiResponse response) {
		int requestCode = response.getCode();
		// Answers without a "data" object are ignored for both codes.
		JSONObject data = response.getJson().optJSONObject("data");

		if (data != null) {
			switch (requestCode) {
			case 85:
				// An update answer refreshes the cached values only; the switches are not redrawn.
				applySettings(data);
				break;
			case 84:
				applySettings(data);
				setupViews();
				break;
			}
		}
	}

	@Override
	public void onApiError(ApiError error) {
		switch (error.getCode()) {
		// Only a failed fetch is handled; after a failed code 85 update the switch keeps its new
		// position while the cached value stays as before.
		case 84:
			finish();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag is the Integer set in addSettingRows.
		final int labelRes = ((Integer) buttonView.getTag()).intValue();

		switch (labelRes) {
		case R.string.SettingNotificationActivity_transactions:
			// The layout passed is the one holding the counterpart switch: email transactions live
			// in mailLayout and push transactions in pushLayout.
			handleMutuallyExclusive(mailLayout, R.string.SettingNotificationActivity_transactions, R.string.SettingNotificationActivity_email_transactions, isChecked);
			break;
		case R.string.SettingNotificationActivity_email_transactions:
			handleMutuallyExclusive(pushLayout, R.string.SettingNotificationActivity_email_transactions, R.string.SettingNotificationActivity_transactions, isChecked);
			break;
		default:
			if (isChecked) {
				updateSetting(labelRes, VALUE_ON);
			} else {
				updateSetting(labelRes, VALUE_OFF);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.notification_guide_tv:
			openWebPage(GuideUrls.NOTIFICATION);
			break;
		}
	}

    /** One switch: its label, the setting's key and its value ("on"/"off" as the API has it). */
    static class NotificationSetting {
        final int labelRes;
        final String key;
        /**
         * Mutable, updated by applySettings from each server answer.
         */
        String value;

        NotificationSetting(int labelRes, String key, String value) {
            this.labelRes = labelRes;
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Reattaches the activity as the button's check listener after handleMutuallyExclusive
     * detached it.
     */
    static class SwitchRestoreRunnable implements Runnable {
        private final SettingNotificationActivity activity;
        private final android.widget.CompoundButton button;

        SwitchRestoreRunnable(SettingNotificationActivity activity, android.widget.CompoundButton button) {
            this.activity = activity;
            this.button = button;
        }

        public void run() {
            button.setOnCheckedChangeListener(activity);
        }
    }
}
