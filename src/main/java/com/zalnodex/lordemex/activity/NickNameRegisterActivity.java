/*
 * Collects a nickname, an email and an optional invitation code for Facebook sign-up, prefilled
 * from intent extras, and loads the Facebook profile picture for facebook_id. Register validates
 * the fields and asks the user to confirm the email. It then posts them to API 53 behind a loading
 * dialog, with the push registration id, the method "facebook" and the access token. The
 * response's id goes to SmsAuthActivity as register_token, together with a local photo path; an OK
 * result for that request 16 closes this screen with OK.
 */
package com.zalnodex.lordemex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnodex.lordemex.LinkClickMovementMethod;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.BitmapUtils;
import com.zalnodex.lordemex.helper.DialogUtil;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.helper.FileUtils;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.ui.CachedImageView;

import java.io.IOException;

import org.json.JSONObject;

public class NickNameRegisterActivity extends BaseActivity implements
		View.OnClickListener, ApiCallback {
	protected CachedImageView profileImageView;
	protected EditText nickNameField;
	protected EditText emailField;
	protected EditText invitationIdField;
	protected Button registerButton;
	protected LoadingDialogFragment loadingDialog;
	/**
	 * Path restored from saved state; it is used only when no image has been picked since.
	 */
	protected String photoPath;

	/**
	 * Set when the user picks an image. It takes priority over photoPath both when state is saved
	 * and when the register photo is chosen.
	 */
	private String capturedImagePath;
	/**
	 * Message resource set by validateInput for the first failing check; it is read only after
	 * validateInput returns false.
	 */
	private int errorMessageResId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nick_name_register);
		loadingDialog = LoadingDialogFragment.newInstance(false);
		initViews();
		fillFromExtras();
		loadFacebookImage();

		trackFacebookScreen();

		// Only the path is restored; the image view is not refilled from it here.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photo_paths");
		}
	}

	/**
	 * Records signup step 10 under the label Facebook.
	 */
	public void trackFacebookScreen() {
		ThisApplication.trackSignup(10, "Facebook");
	}

	private void initViews() {
		nickNameField = findView(R.id.nick_name);
		emailField = findView(R.id.email);
		invitationIdField = findView(R.id.invitation_id_et);
		registerButton = findView(R.id.register_button);
		profileImageView = findView(R.id.user_image);
		profileImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		profileImageView.setImageResource(R.drawable.prof_noimage);
		profileImageView.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		LinkClickMovementMethod linkClickMovementMethod = new LinkClickMovementMethod();
		linkClickMovementMethod.setOnLinkClickListener(new RegisterLinkClickListener(this));
		TextView agreeTextView = findView(R.id.agree_tv);
		agreeTextView.setText(Html.fromHtml(getString(R.string.start_rule_agreement)));
		agreeTextView.setMovementMethod(linkClickMovementMethod);

		// Fills an 80 dp square bitmap with the main background colour and sets it on the circle
		// view.
		int bgColor = getResources().getColor(R.color.main_background);
		int circleSize = DisplayUtil.dpToPx(80.0F);
		Bitmap bitmap = BitmapUtils.createFilledBitmap(circleSize, circleSize, bgColor);
		ImageView.class.cast(findView(R.id.circle)).setImageBitmap(bitmap);
	}

	protected void loadFacebookImage() {
		// Builds the Facebook Graph large-picture address from the facebook_id extra. The listener
		// is notified once the view has the picture.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String facebookId = extras.getString("facebook_id");
			String photoUrl = "https://graph.facebook.com/"
					+ facebookId + "/picture?type=large";
			
			profileImageView.setUrl(photoUrl);
			profileImageView.setOnShowListener(new ProfileImageShowListener(this));
		}
	}

	private void openImagePicker() {
		startImagePicker((Class) null);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the picked path when there is one, else the restored path, so the choice survives
		// recreation; the stored value may be null.
		outState.putSerializable("photo_paths", capturedImagePath != null ? capturedImagePath : photoPath);
	}

	@Override
	protected void onImagePicked(String filePath) {
		// Keeps the full path for registration and shows a downsampled copy.
		capturedImagePath = filePath;
		profileImageView.setImageBitmap(decodeImage(capturedImagePath));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_image:
			openImagePicker();
			break;
		case R.id.register_button:
			// Valid input goes through the confirm dialog first; nothing is sent until the user
			// presses Yes.
			if (validateInput()) {
				showConfirmDialog();
			} else {
				ThisApplication.getInstance().showToastRes(errorMessageResId);
			}
		}
	}

	private Bitmap decodeImage(String imagePath) {
		int imageDimension = getResources().getDimensionPixelSize(R.dimen.exhibit_photo_size);
		// Both bounds use the exhibit_photo_size dimension, so the decode target is square.
		return BitmapUtils.decodeSampled(this, imagePath, imageDimension, imageDimension);
	}

	private void fillFromExtras() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String nickName = extras.getString("nick_name");
			String email = extras.getString("email");

			nickNameField.setText(nickName, TextView.BufferType.NORMAL);
			emailField.setText(email, TextView.BufferType.NORMAL);
		}
	}

	/**
	 * Returns null when there is no registration id, after showing the missing-id dialog and
	 * starting registration, so callers must check for null. The invitation code is added only
	 * when its field has input.
	 */
	protected JSONObject buildRegisterParams() {
		JSONObject params = new JSONObject();
		JsonUtil.put(params, "name", nickNameField.getText().toString());
		JsonUtil.put(params, "email", emailField.getText().toString());

		// Only the second token source is in use.
		String registrationId = null;
		switch (1) {
		case 0:
			registrationId = com.google.android.gcm.GCMRegistrar.getRegistrationId(NickNameRegisterActivity.this);
			break;
		case 1:
			registrationId = getRegistrationId();
			break;
		default:
			break;
		}

		if (!StringUtil.isEmpty(registrationId)) {
			JsonUtil.put(params, "iv_cert", registrationId);
			if (InputValidator.hasInput(invitationIdField)) {
				JsonUtil.put(params, "iv_code", invitationIdField.getText()
						.toString());
			}
			return params;
		} else {
			DialogUtil.showNoRegistrationIdDialog(NickNameRegisterActivity.this);
			ThisApplication.getInstance().ensureGcmRegistered();
			return null;
		}
	}

	/**
	 * Adds the facebook method and the access-token extra to the shared params, then sends them. A
	 * null params ends the call here, before the loading dialog is shown.
	 */
	protected void registerWithFacebook() {
		JSONObject params = buildRegisterParams();
		if (null != params) {
			JsonUtil.put(params, "register_method", "facebook");
			JsonUtil.put(params, "token", 
				getIntent().getStringExtra("facebook_accesstoken"));
			submitRegistration(params);
		}
	}

	protected void submitRegistration(JSONObject params) {
		// The loading dialog is dismissed in both onApiResponse and onApiError.
		loadingDialog.showLoading(this);
		ApiClient.post(53, params, this);
	}

	/**
	 * Checks in order: nickname empty, email empty, then email format. The first failure sets
	 * errorMessageResId. Example: a filled nickname with email "abc" gives vdt_email_not_valid.
	 */
	private boolean validateInput() {
		boolean isValid = false;
		if (StringUtil.isEmpty(nickNameField.getText().toString())) {
			errorMessageResId = R.string.vdt_nickname_no_input;
		} else if (StringUtil.isEmpty(emailField.getText().toString())) {
			errorMessageResId = R.string.vdt_email_no_input;
		} else if (!InputValidator.isValidEmail(emailField)) {
			errorMessageResId = R.string.vdt_email_not_valid;
		} else {
			isValid = true;
		}
		return isValid;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a confirm dialog with the back_alert_exhibit text. super is not called for
		// any key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ThisApplication.showConfirmDialog((Context) this, getResources()
					.getString(R.string.back_alert_exhibit));
		}
		return false;
	}

	/**
	 * Picks the photo to send: the picked file first, then the restored path, then the bitmap now
	 * shown, written to a file named register_photo. With no bitmap it sends a log message naming
	 * the activity and any Facebook or Google picture source, and returns null. It returns an
	 * empty string if writing the file fails.
	 */
	protected String prepareImagePath() {
		String imagePath = new String();
		if (capturedImagePath != null) {
			imagePath = capturedImagePath;
		} else if (photoPath != null) {
			imagePath = photoPath;
		} else {
			Bitmap profileBitmap = profileImageView.getBitmap();
			if (profileBitmap == null) {
				Bundle extras = getIntent().getExtras();

				StringBuilder logBuilder = new StringBuilder();
				logBuilder.append("Activity: ");
				logBuilder.append(getClass().getSimpleName());
				logBuilder.append("\n");

				if (extras != null) {
					String facebookId = extras.getString("facebook_id");
					if (!StringUtil.isEmpty(facebookId)) {
						String facebookUrl = "https://graph.facebook.com/"
								+ facebookId + "/picture?type=large";
						logBuilder.append("facebook url: ");
						logBuilder.append(facebookUrl);
					}

					String googleUrl = extras.getString("image_url");
					if (!StringUtil.isEmpty(googleUrl)) {
						logBuilder.append("google url: ");
						logBuilder.append(googleUrl);
					}
				}
				ThisApplication.getInstance().sendMessage(logBuilder.toString());

				imagePath = null;
			} else {
				try {
					imagePath = FileUtils.writeToFile(BitmapUtils.toBytes(profileBitmap),
							"register_photo").getPath();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return imagePath;
	}

	private void onRegisterResponse(ApiResponse response) {
		// The data object's id is passed on as the register token and its register_method is
		// forwarded unchanged. With no data object nothing is opened.
		JSONObject dataObject = response.getJson().optJSONObject("data");
		String registerMethod = JsonUtil.getString(dataObject, "register_method");

		if (dataObject != null) {
			String registerToken = JsonUtil.getString(dataObject, "id");
			Intent intent = new Intent(this, SmsAuthActivity.class);
			intent.putExtra("register_token", registerToken);
			intent.putExtra("image_path", prepareImagePath());
			intent.putExtra("register_method", registerMethod);
			startActivityForResult(intent, 16);
		}
	}

	@Override
	public void onApiResponse(ApiResponse response) {
		loadingDialog.dismissLoading(getSupportFragmentManager());
		// Only API 53 responses are handled; any other response only closes the loading dialog.
		switch (response.getApiId()) {
		case 53:
			onRegisterResponse(response);
			break;

		default:
			break;
		}
	}

	@Override
	public void onApiError(ApiError error) {
		loadingDialog.dismissLoading(getSupportFragmentManager());
	}

	private void showConfirmDialog() {
		// The prompt shows the entered email. Yes registers; No moves focus back to the email
		// field for correction.
		String promptMessage = getString(R.string.please_register_email,
				emailField.getText().toString());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(promptMessage);
		builder.setPositiveButton(R.string.custom_yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						registerWithFacebook();
					}
				});
		builder.setNegativeButton(R.string.custom_no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						emailField.requestFocus();
					}
				});
		builder.setCancelable(true);
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 16 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/** The terms links open their page. */
	static class RegisterLinkClickListener implements com.zalnodex.lordemex.LinkClickMovementMethod.OnLinkClickListener {
		/**
		 * Held so that a tapped terms link opens through the activity's openWebPage.
		 */
		private final NickNameRegisterActivity activity;

		RegisterLinkClickListener(NickNameRegisterActivity activity) {
			this.activity = activity;
		}

		public void onLinkClick(String url) {
			activity.openWebPage(url);
		}
	}

	/** The loaded picture is kept as the profile picture to send. */
	static class ProfileImageShowListener implements com.zalnodex.lordemex.ui.OnImageSetListener {
		private final NickNameRegisterActivity activity;

		ProfileImageShowListener(NickNameRegisterActivity activity) {
			this.activity = activity;
		}

		public void onImageSet(android.graphics.Bitmap bitmap) {
			// Only redraws the image view; prepareImagePath reads the bitmap later through
			// getBitmap.
			activity.profileImageView.invalidate();
		}
	}
}
