/*
 * Builds a destination-address form from a raw JSON field list, fills it from a saved address or
 * from zip-code lookups, validates it and sends it to the server. onCreate builds the form first.
 * Then it either fetches the saved address (request 18) or, when no address is flagged and address
 * assist is on, attaches the zip-code watcher at once. Every field is found later by the view tag
 * that buildAddressForm copies from its item's key, so validation, submission, filling and lookups
 * all depend on those tags. onApiResponse routes results by request id: 18 fills the form, 17
 * saves the result and closes or shows a message, and 63 copies looked-up city, street and
 * prefecture into the fields.
 */
package com.zalnodex.lordemex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.cache.ConfigLoader;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.AddressUtils;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.helper.ViewUtil;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.storage.PriceFormatter;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import com.zalnodex.lordemex.dialog.ModalDialogFragment;
import com.zalnodex.lordemex.helper.StringUtil;
/**
 * Acts as the next button's click listener and as the callback for every request it sends, so all
 * results come back to onApiResponse or onApiError keyed by request id.
 */
public class DestinationRegisterActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

	/**
	 * Created once in onCreate and shown before requests 18 and 17; every response and error
	 * branch for those two ids dismisses it. Request 63 never shows it.
	 */
	private LoadingDialogFragment loadingDialog;

	private Button nextButton;

	private LinearLayout addressLayout;

	private InputValidator inputValidator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_destination_register);

		inputValidator = InputValidator.getInstance();

		loadingDialog = LoadingDialogFragment.newInstance();

		// The form must exist before the fetch response or the zip watcher run, because both look
		// fields up by tag inside addressLayout.
		buildAddressForm();

		// A stored flag means an address was registered before; it picks the title and whether the
		// saved address is loaded.
		boolean hasAddress = PrefUtil.getBoolean("pref_address_flag");
		if (hasAddress) {
			setTitle(R.string.title_setting_destination);
		} else {
			setTitle(R.string.title_setting_destination_first);
		}

		// With address assist off the zip watcher is never attached, so no lookups happen. With a
		// saved address the watcher is attached only after the fetched data is shown, so the zip
		// code filled in from the server does not start a lookup.
		if (hasAddress || !DeviceUtils.isAddressAssistEnabled()) {
			hideInfo();
			fetchAddress();
		} else {
			setTitle(R.string.title_setting_destination_first);
			addZipCodeWatcher();
		}
	}

	public void buildAddressForm() {

		nextButton = Button.class.cast(findViewById(R.id.nextpage_button));
		nextButton.setOnClickListener(this);
		nextButton.setText(R.string.action_settings);

		addressLayout = LinearLayout.class.cast(findViewById(R.id.address_layout));

		// Each item gives a string-resource name in "name", a field key in "key" and an optional
		// "last" flag. Key "blank" adds a 20-unit spacer instead of a field, "prefecture" becomes
		// a spinner, and any other key becomes a text field whose hint is the resource named name
		// + "_hint"; for example, name "x" uses hint "x_hint".
		JSONArray input = JSONArray.class.cast(JsonUtil.loadRaw(R.raw.destination_register));
		int size = input.length();
		for (int i = 0; i < size; i++) {
			try {
				JSONObject item = input.getJSONObject(i);
				String nameKey = JsonUtil.getString(item, "name");
				String name = StringUtil.getStringByName(nameKey);
				String key = JsonUtil.getString(item, "key");
				boolean lastElement = JsonUtil.getBoolean(item, "last", false);

				if ("blank".equals(key)) {
					addressLayout.addView(ViewUtil.createSpacer(context, 20));
					continue;
				}

				if ("prefecture".equals(key)) {
					addPrefectureSpinner(addressLayout, name, key);
				} else {
					addTextField(addressLayout, name, StringUtil.getStringByName(nameKey + "_hint"), key, lastElement);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void hideInfo() {
		findViewById(R.id.info).setVisibility(View.GONE);
	}

	/**
	 * Inflates one title-plus-EditText row. The key is stored as the EditText's tag, and that tag
	 * is how every other method finds and reads this field.
	 */
	private void addTextField(ViewGroup destination, String title, String hint, String fieldName, boolean lastElement) {
		RelativeLayout addressDataLayout = RelativeLayout.class.cast(getLayoutInflater().inflate(R.layout.inc_address_layout, null));
		TextView addressTitle = (TextView) addressDataLayout.findViewById(R.id.address_title);
		EditText addressData = (EditText) addressDataLayout.findViewById(R.id.address_data);

		addressTitle.setText(title);
		addressData.setTag(fieldName);
		addressData.setHint(hint);

		// The zip field is skipped here because addZipCodeWatcher later gives it
		// ZipCodeTextWatcher, a subclass that does the same reset and adds the lookup.
		if (!"zip_code1".equals(fieldName) && DeviceUtils.isAddressAssistEnabled()) {
			addInputWatcher(addressData);
		}

		if ("telephone".equals(fieldName)) {
			addressData.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if ("zip_code1".equals(fieldName)) {
			addressData.setInputType(InputType.TYPE_CLASS_NUMBER);
		}

		// Only the row flagged last gets this background drawable; the other rows keep the
		// inflated layout's background.
		if (lastElement) {
			addressDataLayout.setBackgroundResource(R.drawable.bg_up_down_normal_line);
		}

		destination.addView(addressDataLayout);
	}

	/**
	 * The spinner lists the names from the ShippingFromAreas config array in array order, so a
	 * spinner position equals that array's index, which indexOfPrefecture relies on.
	 */
	private void addPrefectureSpinner(ViewGroup destination, String title, String fieldName) {
		RelativeLayout addressDataLayout = RelativeLayout.class.cast(getLayoutInflater().inflate(R.layout.inc_address_spinner, null));
		TextView addressTitle = (TextView) addressDataLayout.findViewById(R.id.address_title);
		Spinner spinner = Spinner.class.cast(addressDataLayout.findViewById(R.id.address_data_spinner));

		spinner.setAdapter(createAreaAdapter(ConfigLoader.getJsonArray("ShippingFromAreas"), "name"));
		spinner.setTag(fieldName);

		addressTitle.setText(title);

		destination.addView(addressDataLayout);
	}

	/**
	 * Adapter item i is the key value of list entry i, which keeps adapter positions aligned with
	 * the config array.
	 */
	private BaseAdapter createAreaAdapter(JSONArray list, String key) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner);
		int size = list.length();
		for (int i = 0; i < size; i++) {
			adapter.add(list.optJSONObject(i).optString(key));
		}
		adapter.setDropDownViewResource(R.layout.spinner_drop_down_item);
		return adapter;
	}

	/**
	 * An entry that lacks the key leaves null at its index, so the entries after it keep their
	 * positions.
	 */
	private String[] toStringArray(JSONArray array, String key) {
		int size = array.length();
		String names[] = new String[size];
		for (int i = 0; i < size; i++) {
			try {
				names[i] = array.getJSONObject(i).getString(key);
			} catch (JSONException e) {
				// do nothing
			}
		}
		return names;
	}

	/**
	 * Restores the prefecture spinner position from the "position" key written by
	 * onSaveInstanceState; the spinner exists here because onCreate already built the form.
	 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState.containsKey("position")) {
			Spinner spinner = Spinner.class.cast(addressLayout.findViewWithTag("prefecture"));
			spinner.setSelection(savedInstanceState.getInt("position"));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		Spinner spinner = Spinner.class.cast(addressLayout.findViewWithTag("prefecture"));
		outState.putInt("position", spinner.getSelectedItemPosition());
	}

	/**
	 * Request 18 carries no params. Its answer fills the form in onApiResponse; a failure goes to
	 * onApiError.
	 */
	private void fetchAddress() {
		loadingDialog.showLoading(this);
		ApiClient.requestWithAuth(18, null, this);
	}

	/**
	 * Returns the position of name among the ShippingFromAreas names, or -1 when it is absent.
	 * Because the spinner was filled from the same array, this is also the spinner position; with
	 * names [A, B, C], "B" gives 1.
	 */
	private int indexOfPrefecture(String name) {
		return Arrays.asList(toStringArray(ConfigLoader.getJsonArray("ShippingFromAreas"), "name")).indexOf(name);
	}

	/**
	 * The watcher reapplies this padding each time it resets the field's background.
	 */
	private void addInputWatcher(EditText editText) {
		final int padding = (int) getResources().getDimension(R.dimen.edittext_padding);
		editText.addTextChangedListener(new AddressTextWatcher(this, editText, padding));
	}

	/**
	 * Reached from onCreate, from the posted runnable after request 18 loads, or from request 18's
	 * error. These paths exclude each other and each requires address assist, so the watcher is
	 * added at most once.
	 */
	final void addZipCodeWatcher() {
		EditText editText = (EditText) addressLayout.findViewWithTag("zip_code1");
		final int padding = (int) getResources().getDimension(R.dimen.edittext_padding);
		editText.addTextChangedListener(new ZipCodeTextWatcher(this, editText, padding));
	}

	/**
	 * Receives seven digits with hyphens removed. The first two elements returned by splitZipCode
	 * are sent as zip_code1 and zip_code2. A failure of request 63 has no case in onApiError, so
	 * nothing changes on screen.
	 */
	final void lookupZipCode(String value) {
		String zipCodeArray[] = PriceFormatter.getInstance().splitZipCode(value);
		String code1 = zipCodeArray[0];
		String code2 = zipCodeArray[1];

		JSONObject params = new JSONObject();
		JsonUtil.put(params, "zip_code1", code1);
		JsonUtil.put(params, "zip_code2", code2);
		ApiClient.request(63, params, this);
	}

	/*
	 * validate
	 */
	private int validateForm() {
		// Walks the rows in display order and returns the string id of the first error, or 0 when
		// every field passes; the caller treats any positive value as an error. Spinner rows and
		// spacers are not EditText, so they are skipped.
		int count = addressLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = addressLayout.getChildAt(i).findViewById(R.id.address_data);
			if (view == null) {
				view = addressLayout.getChildAt(i).findViewById(R.id.address_data_spinner);
			}
			if (view instanceof EditText) {
				EditText edit = EditText.class.cast(view);
				String tag = (String) view.getTag();
				// An empty field whose tag is listed below returns that tag's message; both kana
				// fields report the not-kana message even when empty. Any other empty field, such
				// as zip_code1, goes on to the format checks below.
				if (!inputValidator.hasInput(edit)) {
					view.requestFocus();
					if ("family_name".equals(tag)) {
						return R.string.vdt_familyname_no_input;
					} else if ("first_name".equals(tag)) {
						return R.string.vdt_firstname_no_input;
					} else if ("family_name_kana".equals(tag)) {
						return R.string.vdt_familyname_kana_not_kana;
					} else if ("first_name_kana".equals(tag)) {
						return R.string.vdt_firstname_kana_not_kana;
					} else if ("city".equals(tag)) {
						return R.string.vdt_city_no_input;
					} else if ("address1".equals(tag)) {
						return R.string.vdt_address_no_input;
					} else if ("telephone".equals(tag)) {
						return R.string.vdt_phone_number_no_input;
					}
					view.clearFocus(); // clear focus!
				}
				if ("family_name_kana".equals(tag)) {
					if (!inputValidator.isKana(edit)) {
						view.requestFocus();
						return R.string.vdt_familyname_kana_not_kana;
					}
				} else if ("first_name_kana".equals(tag)) {
					if (!inputValidator.isKana(edit)) {
						view.requestFocus();
						return R.string.vdt_firstname_kana_not_kana;
					}
				} else if ("zip_code1".equals(tag)) {
					if (!inputValidator.isValidZipCode(edit)) {
						view.requestFocus();
						return R.string.vdt_zip_code_invalid;
					}
				}
			}
		}
		return (0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 with RESULT_OK passes OK to this screen's caller and closes it; other
		// codes and results are ignored.
		switch (requestCode) {
			case 1:
				if (resultCode == RESULT_OK) {
					setResult(RESULT_OK);
					finish();
				}
				break;
		}
	}

	/**
	 * Reached from the next button or from the confirm dialog's register button, after validation.
	 */
	final void submitForm() {
		loadingDialog.showLoading(this);

		JSONObject params = new JSONObject();
		int count = addressLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			// Every row with a field contributes its tag and current value. zip_code1 is split
			// into two params, address2 is sent only when its value is non-null, and every other
			// field, the prefecture spinner included, is sent under its own tag.
			View view = addressLayout.getChildAt(i).findViewById(R.id.address_data);
			if (view == null) {
				view = addressLayout.getChildAt(i).findViewById(R.id.address_data_spinner);
			}
			if (view != null) {
				String tag = (String) view.getTag();
				String value = StringUtil.getValue(view);
				if ("zip_code1".equals(tag)) {
					String zipCodeArray[] = PriceFormatter.getInstance().splitZipCode(value);
					String code1 = zipCodeArray[0];
					String code2 = zipCodeArray[1];
					JsonUtil.put(params, "zip_code1", code1);
					JsonUtil.put(params, "zip_code2", code2);
					continue;
				}

				if ("address2".equals(tag)) {
					if (value != null) {
						JsonUtil.put(params, "address2", value);
					}
					continue;
				}

				JsonUtil.put(params, tag, value);
			}
		}

		// The answer returns as request 17, and the loading dialog shown above is dismissed there.
		ApiClient.requestWithAuth(17, params, this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen directly, and false is returned for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return (false);
	}

	@Override
	protected void onBackRequested() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nextpage_button:
				// Two stages: any validateForm error blocks submission with a toast.
				// validateDestination's warnings open a confirm dialog only when address assist is
				// on; otherwise the form is submitted despite them.
				int code = validateForm();
				if (code > 0) {
					ThisApplication.getInstance().showToastRes(code);
					return;
				}
				code = validateDestination();
				if (code > 0 && DeviceUtils.isAddressAssistEnabled()) {
					showConfirmDialog(code);
					return;
				}

				submitForm();
				break;
		}
	}

	/**
	 * Soft checks: address1 without a number gives one message and an empty address2 another, and
	 * 0 means neither applies. address1 is checked first, so when both fail only its message is
	 * returned.
	 */
	public int validateDestination() {
		EditText address1 = EditText.class.cast(addressLayout.findViewWithTag("address1"));
		EditText address2 = EditText.class.cast(addressLayout.findViewWithTag("address2"));

		if (!inputValidator.hasNumber(address1)) {
			return R.string.vdt_destination_number;
		}
		if (!inputValidator.hasInput(address2)) {
			return R.string.vdt_destination_building;
		}
		return 0;
	}

	/**
	 * The message is the warning, a blank line, then the address formatted from the current form.
	 * Register submits anyway; the no button only closes the dialog.
	 */
	public void showConfirmDialog(int alertTextId) {
		String address = PriceFormatter.getInstance().formatAddress(addressLayout);
		String message = getString(alertTextId);
		message += "\n\n";
		message += address;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.title_destination_confirm);
		builder.setMessage(message);
		builder.setPositiveButton(R.string.do_register, new RegisterConfirmClickListener(this));
		builder.setNegativeButton(R.string.custom_no, null);
		builder.show();
	}

	/*
	 * callback
	 */
	@Override
	public void onApiResponse(ApiResponse response) {
		int requestId = response.getRequestId();
		// data may be null; cases 17 and 63 check for it, and fillForm treats null as having no
		// fields.
		JSONObject data = response.getJson().optJSONObject("data");
		switch (requestId) {
			case 18:
				loadingDialog.dismissLoading(getSupportFragmentManager());
				fillForm(data);
				if (DeviceUtils.isAddressAssistEnabled()) {
					// Runs on a later pass of the main thread, after fillForm's setText calls, so
					// the zip code just filled in does not start a lookup.
					addressLayout.post(new AddressLoadedRunnable(this));
				}
				break;
			case 17:
				loadingDialog.dismissLoading(getSupportFragmentManager());
				if (data != null) {
					AddressUtils.saveAddress(data);
				}
				// A show_message block keeps the screen open. Type "alert" shows the dialog tagged
				// "finish", whose OK closes this screen with OK; any other type opens the error
				// modal. Without the block, a toast is shown and the screen closes at once with
				// OK.
				JSONObject meta = response.getJson().optJSONObject("meta");
				JSONObject showMessage = meta.optJSONObject("show_message");
				if (showMessage != null) {
					String type = JsonUtil.getString(showMessage, "type");
					String header = JsonUtil.getString(showMessage, "header");
					String title = JsonUtil.getString(showMessage, "title");
					String message = JsonUtil.getString(showMessage, "message");
					if ("alert".equals(type)) {
						DestinationRegisterActivity.showMessageDialogFragment.newInstance2(title, message).show(getSupportFragmentManager(), "finish");
					} else {
						ThisApplication.getInstance().showErrorModal(header, title, message);
					}
				} else {
					ThisApplication.getInstance().showToastRes(R.string.destination_toast);
					setResult(RESULT_OK);
					finish();
				}
				break;
			case 63:
				// Only non-empty values overwrite fields, so a lookup without a street keeps what
				// the user typed. A state name that is not in the spinner list is ignored.
				if (data != null) {
					String stateName = JsonUtil.getString(data, "stateName");
					String city = JsonUtil.getString(data, "city");
					String street = JsonUtil.getString(data, "street");

					if (!StringUtil.isEmpty(city)) {
						EditText cityEditText = EditText.class.cast(addressLayout.findViewWithTag("city"));
						cityEditText.setText(city);
					}

					if (!StringUtil.isEmpty(street)) {
						EditText address1EditText = EditText.class.cast(addressLayout.findViewWithTag("address1"));
						address1EditText.setText(street);
					}

					if (!StringUtil.isEmpty(stateName)) {
						int stateIndex = indexOfPrefecture(stateName);
						if (stateIndex >= 0) {
							Spinner spinner = Spinner.class.cast(addressLayout.findViewWithTag("prefecture"));
							spinner.setSelection(stateIndex);
						}
					}
				}
				break;
		}
	}

	@Override
	public void onApiError(ApiError error) {
		// A failed load still enables zip lookup when address assist is on, because the load's
		// success path is the only other place that attaches the watcher there. Errors for other
		// ids, such as 63, are ignored.
		switch (error.getRequestId()) {
			case 18:
				if (DeviceUtils.isAddressAssistEnabled()) {
					addZipCodeWatcher();
				}
				loadingDialog.dismissLoading(getSupportFragmentManager());
				break;
			case 17:
				loadingDialog.dismissLoading(getSupportFragmentManager());
				break;
		}
	}

	/**
	 * Copies each key of data into the field tagged with that key, and keys without a matching
	 * field are skipped. zip_code1 is shown as zip_code1 followed by zip_code2, so "123" and
	 * "4567" become "1234567". prefecture selects the spinner entry by name and leaves the spinner
	 * unchanged when the name is not found.
	 */
	private void fillForm(JSONObject data) {
		JSONArray keys = data != null ? data.names() : null;
		int size = keys != null ? keys.length() : 0;
		String key, value;
		for (int i = 0; i < size; i++) {
			key = keys.optString(i);
			if ("zip_code1".equals(key)) {
				value = JsonUtil.getString(data, "zip_code1") + JsonUtil.getString(data, "zip_code2");
			} else {
				value = JsonUtil.getString(data, key);
			}

			if ("prefecture".equals(key)) {
				int index = indexOfPrefecture(value);
				if (index >= 0) {
					Spinner spinner = Spinner.class.cast(addressLayout.findViewWithTag(key));
					spinner.setSelection(index);
				}
			} else {
				EditText editText = EditText.class.cast(addressLayout.findViewWithTag(key));
				if (editText != null) {
					editText.setText(value);
				}

			}
		}
	}

    /**
     * Modal message with a single OK button that cannot be cancelled; when it is shown under the
     * tag "finish", OK also ends the host activity.
     */
    public static class showMessageDialogFragment extends ModalDialogFragment {

    		/**
    		 * Holds the host's requested orientation from before the dialog locked it. It starts
    		 * as SCREEN_ORIENTATION_USER and is overwritten only on tablets.
    		 */
    		int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER;

    		/**
    		 * Title and message travel in the arguments bundle, which the framework keeps when it
    		 * re-creates the fragment.
    		 */
    		public static showMessageDialogFragment newInstance2(String title, String message) {
    			showMessageDialogFragment fragment = new showMessageDialogFragment();

    			Bundle bundle = new Bundle();
    			bundle.putString("title", title);
    			bundle.putString("message", message);
    			fragment.setArguments(bundle);

    			return fragment;
    		}

    		@Override
    		public Dialog onCreateDialog(Bundle savedInstanceState) {
    			if (ThisApplication.isTablet()) {
    				// 画面回転を制御（ポートレート時には変化させない）
    				savedOrientation = getHostActivity().getRequestedOrientation();
    				// Locks landscape when the screen is landscape and portrait otherwise, after
    				// the previous request has been saved above.
    				int nextOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    				int currentOrientation = getResources().getConfiguration().orientation;
    				if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
    					nextOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    				}
    				getHostActivity().setRequestedOrientation(nextOrientation);
    			}

    			Bundle arguments = getArguments();
    			String message = arguments.getString("message");
    			String title = arguments.getString("title");

    			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    			// An empty title or message is left unset, so the dialog shows only the parts that
    			// were given.
    			if (!StringUtil.isEmpty(title)) {
    				builder.setTitle(title);
    			}
    			if (!StringUtil.isEmpty(message)) {
    				builder.setMessage(message);
    			}
    			builder.setPositiveButton(R.string.ok, new MessageDialogOkClickListener(this));
    			setCancelable(false);

    			return builder.create();
    		}

    	}

	/** Typing in a field that was marked wrong puts its normal look back. */
	static class AddressTextWatcher implements android.text.TextWatcher {
		private final EditText editText;
		private final int padding;

		AddressTextWatcher(DestinationRegisterActivity activity, EditText editText, int padding) {
			this.editText = editText;
			this.padding = padding;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(android.text.Editable s) {
			editText.setBackgroundResource(R.drawable.selector_bg_normal);
			// Reapplies the padding after the background change so the text keeps its inset.
			editText.setPadding(padding, padding, padding, padding);
		}
	}

	/** A complete zip code fills the address from the server (request 63). */
	static class ZipCodeTextWatcher extends AddressTextWatcher {
		private final DestinationRegisterActivity activity;

		ZipCodeTextWatcher(DestinationRegisterActivity activity, EditText editText, int padding) {
			super(activity, editText, padding);
			this.activity = activity;
		}

		@Override
		public void afterTextChanged(android.text.Editable s) {
			super.afterTextChanged(s);
			// Hyphens are dropped before counting, so "123-4567" and "1234567" both start a
			// lookup; any other length, 8 digits included, does not.
			String digits = s.toString().replace("-", "");
			if (digits.length() == 7) {
				activity.lookupZipCode(digits);
			}
		}
	}

	/**
	 * Register button of the confirm dialog; it submits the form without running either validation
	 * again.
	 */
	static class RegisterConfirmClickListener implements android.content.DialogInterface.OnClickListener {
		private final DestinationRegisterActivity activity;

		RegisterConfirmClickListener(DestinationRegisterActivity activity) {
			this.activity = activity;
		}

		public void onClick(android.content.DialogInterface dialog, int which) {
			activity.submitForm();
		}
	}

	/** Once the loaded address shows, the zip code field starts looking addresses up. */
	static class AddressLoadedRunnable implements Runnable {
		private final DestinationRegisterActivity activity;

		AddressLoadedRunnable(DestinationRegisterActivity activity) {
			this.activity = activity;
		}

		public void run() {
			activity.addZipCodeWatcher();
		}
	}

	/**
	 * Holds the fragment rather than the activity, so it reads the current host through
	 * getActivity at click time; once the fragment is detached that returns null and nothing is
	 * finished.
	 */
	static class MessageDialogOkClickListener implements android.content.DialogInterface.OnClickListener {
		private final android.support.v4.app.DialogFragment fragment;

		MessageDialogOkClickListener(android.support.v4.app.DialogFragment fragment) {
			this.fragment = fragment;
		}

		/** OK closes the message; the "finish" message closes the form too. */
		public void onClick(android.content.DialogInterface dialog, int which) {
			if ("finish".equals(fragment.getTag()) && fragment.getActivity() != null) {
				fragment.getActivity().setResult(RESULT_OK);
				fragment.getActivity().finish();
			}
		}
	}
}
