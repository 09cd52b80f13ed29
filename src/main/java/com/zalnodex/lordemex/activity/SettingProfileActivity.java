/*
 * Edits the user's nickname, introduction and photo. onCreate fills the fields from saved
 * preferences, then either shows a photo path kept across recreation or fetches the profile with
 * code 9, whose answer overwrites the fields and shows the photo URL. The submit button validates
 * the fields, then uploads them with code 10 together with the chosen photo file, if any; success
 * stores the text in preferences and closes the screen. Three text watchers clear field errors and
 * keep the count of introduction characters over the limit, which validation reads.
 */
package com.zalnodex.lordemex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.BitmapUtils;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.ui.RoundedImageView;

import java.io.File;

import org.json.JSONObject;

public class SettingProfileActivity extends BaseActivity implements View.OnClickListener, ApiCallback {

	private RoundedImageView userImage;

	/**
	 * Package-private so the nested text watchers can reach it.
	 */
	EditText nickNameEdit;

	EditText introductionEdit;

	private Button resultButton;

	private LoadingDialogFragment loadingDialog;

	private String photoPath;

	/**
	 * Read from the "edit_flag" extra, false when absent, and used only when the upload succeeds.
	 */
	private Boolean editFlag;

	/**
	 * Set by validateInput and shown as a toast when validation fails.
	 */
	private String errorMessage = "";

	/**
	 * Number of introduction characters beyond 1000, kept current by IntroductionCounter; zero
	 * means within the limit.
	 */
	int overWordCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_profile);

		loadingDialog = LoadingDialogFragment.newInstance();

		findViews();
		setClickListeners();
		addTextWatchers();
		// Stored values are shown first; a later profile answer replaces them.
		loadSavedProfile();

		String restoredPhotoPath = null;
		// A non-empty path means a photo was chosen before the activity was recreated; it is shown
		// and the profile request is skipped.
		if (savedInstanceState != null) {
			restoredPhotoPath = savedInstanceState.getString("photo_paths");
		}
		if (!StringUtil.isEmpty(restoredPhotoPath)) {
			showPhoto(restoredPhotoPath);
		} else {
			requestProfile();
		}

		editFlag = getIntent().getBooleanExtra("edit_flag", false);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Null is saved when no photo has been chosen.
		outState.putString("photo_paths", photoPath);
	}

	private void addTextWatchers() {

		int maxScrollAmount = (int) getResources().getDimension(R.dimen.edittext_padding);

		nickNameEdit.addTextChangedListener(new NickNameWatcher(this, maxScrollAmount));
		introductionEdit.addTextChangedListener(new IntroductionWatcher(this, maxScrollAmount));
		introductionEdit.addTextChangedListener(new IntroductionCounter(this));
	}

	private void findViews() {
		nickNameEdit = (EditText) findViewById(R.id.nick_name);
		introductionEdit = (EditText) findViewById(R.id.introduction);
		userImage = (RoundedImageView) findViewById(R.id.user_image);
		resultButton = (Button) findViewById(R.id.result_button);
	}

	private void setClickListeners() {
		userImage.setOnClickListener(this);
		resultButton.setOnClickListener(this);
	}

	private void loadSavedProfile() {
		// The nickname and introduction default to empty strings when nothing has been stored.
		SharedPreferences pref = this.getSharedPreferences("common_pref", Context.MODE_PRIVATE);
		String nickname = pref.getString("pref_nickname", "");
		String introduction = pref.getString("pref_introduction", "");
		nickNameEdit.setText(nickname);
		introductionEdit.setText(introduction);
	}

	private void requestProfile() {
		loadingDialog.showLoading(this);

		JSONObject param = new JSONObject();
		// The same format marker goes with both the fetch and the upload.
		JsonUtil.put(param, "_user_format", "profile");
		ApiClient.request(9, param, this);
	}

	private Bitmap loadThumbnail(String photoPath) {
		// Decodes the file scaled down for a square of the photo size dimension.
		int photoSize = getResources().getDimensionPixelSize(R.dimen.exhibit_photo_size);
		return BitmapUtils.decodeSampledBitmap(this, photoPath, photoSize, photoSize);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the screen; false is returned for every key, so none is reported as
		// handled.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;
	}

	@Override
	protected void onNavigateBack() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_image:
			openPhotoPicker();
			break;

		case R.id.result_button:
			// On failure the message prepared by validateInput is shown and nothing is sent.
			if (validateInput()) {
				submitProfile();
			} else {
				ThisApplication.getInstance().showToast(errorMessage);
			}
		}
	}

	private void openPhotoPicker() {
		// Starts the picker through BaseActivity with no argument.
		openActivity(null);
	}

	@Override
	protected void showPhoto(String paths) {
		// Keeping the path makes it survive recreation through onSaveInstanceState and makes
		// submitProfile attach the file.
		photoPath = paths;
		userImage.setImageBitmap(loadThumbnail(photoPath));
	}

	private boolean validateInput() {

		// The nickname is checked first. Example: a filled nickname with a 1005-character
		// introduction gives overWordCount 5, and the message is formatted with 5.
		boolean valid = false;

		if (!InputValidator.hasText(nickNameEdit)) {
			errorMessage = getString(R.string.vdt_nickname_no_input);
		} else if (overWordCount > 0) {
			errorMessage = getString(R.string.vdt_introduction_over_word, overWordCount);
		} else {
			valid = true;
		}

		return valid;
	}

	private void submitProfile() {
		loadingDialog.showLoading(this);

		JSONObject param = new JSONObject();

		JsonUtil.put(param, "introduction", introductionEdit.getText().toString());
		JsonUtil.put(param, "name", nickNameEdit.getText().toString());
		JsonUtil.put(param, "_user_format", "profile");

		// The photo is attached only when one was chosen on this screen; otherwise only the text
		// fields are sent.
		if (!StringUtil.isEmpty(photoPath)) {
			putPhotoFile(param, "photo", photoPath);
		}

		// Sent with upload instead of request, since the parameters may hold a File.
		ApiClient.upload(10, param, this);
	}

	private void putPhotoFile(JSONObject param, String key, String photoPath) {
		File file = new File(photoPath);
		// Stores the File object itself under the key, not its path string.
		JsonUtil.put(param, key, file);
	}

	@Override
	public void onApiResponse(ApiResponse response) {

		switch (response.getCode()) {
		case 9:
			JSONObject data = response.getJson().optJSONObject("data");
			if (data != null) {
				String photoUrl = data.optString("photo_url");
				if (!StringUtil.isEmpty(photoUrl)) {

					// The URL is committed to preferences before the image loads it.
					PrefUtil.getEditor().putString("pref_photo_url", photoUrl).commit();

					userImage.setUrl(photoUrl);
				} else {
					// An empty URL shows the placeholder image.
					userImage.setImageResource(R.drawable.noimage);
				}
				String nickname = JsonUtil.getString(data, "name");
				nickNameEdit.setText(nickname);

				String introduction = JsonUtil.getString(data, "introduction");
				introductionEdit.setText(introduction);
			}
			// The loading dialog is dismissed even when the answer has no "data" object.
			loadingDialog.dismissLoading(getSupportFragmentManager());
			break;
		case 10:
			SharedPreferences.Editor editor = PrefUtil.getEditor();
			// Stores the submitted text under the same keys loadSavedProfile reads.
			editor.putString("pref_nickname", nickNameEdit.getText().toString());
			editor.putString("pref_introduction", introductionEdit.getText().toString());
			editor.commit();
			loadingDialog.dismissLoading(getSupportFragmentManager());
			ThisApplication.getInstance().showToastRes(R.string.nickname_and_introduction_changed);
			// A result is set only when the screen was opened with edit_flag.
			if(editFlag) setResult(RESULT_OK);
			finish();
			break;
		}

	}

	@Override
	public void onApiError(ApiError error) {
		// Both request codes only dismiss the loading dialog; no error is shown here.
		switch (error.getCode()) {
		case 9:
		case 10:
			loadingDialog.dismissLoading(getSupportFragmentManager());
			break;
		}
	}

    /**
     * Clears any error shown on the nickname field as soon as its text changes.
     */
    static class NickNameWatcher implements android.text.TextWatcher {
        private final SettingProfileActivity activity;

        NickNameWatcher(SettingProfileActivity activity, int maxScroll) {
            this.activity = activity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(android.text.Editable s) {
            activity.nickNameEdit.setError(null);
        }
    }

    /**
     * Clears any error shown on the introduction field as soon as its text changes.
     */
    static class IntroductionWatcher implements android.text.TextWatcher {
        private final SettingProfileActivity activity;

        IntroductionWatcher(SettingProfileActivity activity, int maxScroll) {
            this.activity = activity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(android.text.Editable s) {
            activity.introductionEdit.setError(null);
        }
    }

    static class IntroductionCounter implements android.text.TextWatcher {
        private final SettingProfileActivity activity;

        IntroductionCounter(SettingProfileActivity activity) {
            this.activity = activity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(android.text.Editable s) {
            // Counts characters, not words: 1003 characters give 3 and 900 give 0.
            activity.overWordCount = Math.max(0, s.length() - 1000);
        }
    }
}
