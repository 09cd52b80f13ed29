/*
 * Shows a user's profile in a ProfileFragment and handles editing, sharing and blocking from an
 * overflow menu. The profile user comes from the "user_id" extra, or from the "id" query parameter
 * when the screen is opened by deep link. When a logged-in user views someone else, request 82
 * loads the block status into blockState, and the menu is rebuilt from that value. Confirmed block
 * or unblock dialogs send request 80 or 81, and their responses update blockState and show a
 * toast. The fragment is saved and restored under the "mContent" key.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.SubMenu;
import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.fragment.ProfileFragment;
import com.zalnodex.lordemex.helper.DialogUtil;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;

import org.json.JSONObject;

public class ProfileActivity extends BaseActivity implements
		ApiCallback {

	/** 表示するユーザーのID */
	String userId;

	/** ユーザーのブロック状態（ 0=ブロック状態未取得、1=ブロックしてない、2=ブロックしている） */
	private int blockState = 0;

	LoadingDialogFragment loadingDialog;

	private Fragment contentFragment;
	private FragmentManager fragmentManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile);
		loadingDialog = LoadingDialogFragment.newInstance(false);

		Intent intent = getIntent();
		String userName = intent.getStringExtra("user_name");
		// The title uses the honorific format only when a user name was passed; otherwise the
		// default title stays.
		if (!StringUtil.isEmpty(userName)) {
			setTitle(String.format(getString(R.string.honorific),
					userName));
		}

		// プロフィールを表示する
		if (isDeepLink()) {// アプリ外からの場合
			// is_first_launch defaults to true, so a missing preference also sends a deep link
			// through SplashActivity.
			if (PrefUtil
					.getBoolean("is_first_launch",
							true)) {
				// 未起動の場合SplashActivityを呼び出す.
				Intent launchIntent = new Intent(this,
						SplashActivity.class);
				launchIntent
						.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(launchIntent);
				finish();
			}

			// Request 69 is sent only for a logged-in user, and its response is handed to
			// onTosCheckResult.
			if (!StringUtil.isEmpty(ThisApplication
					.getInstance().getLoggedInUserId())) {
				// ユーザ情報取得API.
				ApiClient.request(69, null,
						this);
			}

			// For a deep link the ID is read from the intent's data URI; in-app launches pass it
			// as an extra instead.
			userId = intent.getData().getQueryParameter(
					"id");
		} else {// アプリ内からの場合
			userId = intent.getStringExtra("user_id");
		}

		// ログイン済みで自分以外の場合はブロック情報を取得して、それに応じた処理をする
		String loggedId = ThisApplication.getInstance()
				.getLoggedInUserId();
		// This is skipped when logged out or viewing one's own profile, so blockState stays 0 and
		// the block item stays hidden.
		if (!StringUtil.isEmpty(loggedId)
				&& !loggedId.equals(userId)) {
			JSONObject json = new JSONObject();
			JsonUtil.put(json, "user_id", userId);
			ApiClient.request(82, json, this);
		}

		fragmentManager = getSupportFragmentManager();

		// After recreation the saved fragment is reused so its state survives; a new one is made
		// only when none was saved.
		if (savedInstanceState != null) {
			contentFragment = fragmentManager.getFragment(
					savedInstanceState, "mContent");
		}

		if (contentFragment == null) {
			contentFragment = ProfileFragment
					.newInstance(userId);
		}

		fragmentManager
				.beginTransaction()
				.replace(R.id.content_container,
						contentFragment).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(
			Menu menu) {
		super.onCreateOptionsMenu(menu);

		String loggedId = ThisApplication.getInstance()
				.getLoggedInUserId();

		// アイコンセット
		SubMenu subMenu = menu.addSubMenu(0, 0, 1, "Menu");

		// set edit item
		if (!StringUtil.isEmpty(loggedId)
				&& loggedId.equals(userId)) {
			// All entries go into submenu 0, shown under one always-visible icon, and
			// onPrepareOptionsMenu finds the block item through that ID. Item 1 (edit) appears
			// only on the viewer's own profile.
			subMenu.add(0, 1, 0,
					getString(R.string.profile_edit));
		}

		// set block/unblock item
		if (!StringUtil.isEmpty(loggedId)
				&& !loggedId.equals(userId)) {
			// Item 2 is added for other users only; its title and visibility are set later from
			// blockState.
			subMenu.add(0, 2, 0,
					getString(R.string.ProfileActivity_profile_block));
		}

		// set share item
		if (!StringUtil.isEmpty(loggedId)
				&& loggedId.equals(userId)) {
			// Item 3 (share) is always added; only its title differs between one's own profile and
			// another user's.
			subMenu.add(
					0,
					3,
					0,
					getString(R.string.ProfileActivity_profile_share_me));
		} else {
			subMenu.add(
					0,
					3,
					0,
					getString(R.string.ProfileActivity_profile_share_other));
		}

		// サブメニューのアイコンをセット
		MenuItem subMenuItem = subMenu.getItem();
		subMenuItem.setIcon(R.drawable.icon_more);
		subMenuItem
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(
			Menu menu) {

		MenuItem blockMenu = menu.findItem(0);
		if (blockMenu != null) {
			SubMenu subMenu = blockMenu.getSubMenu();
			if (subMenu != null) {
				MenuItem menuItem = subMenu.findItem(2);
				if (menuItem != null) {
					// This runs after each supportInvalidateOptionsMenu call, so every change to
					// blockState updates this item's title and visibility.
					switch (this.blockState) {
					case 1:
						// ブロックしてない場合
						menuItem.setTitle(getString(R.string.ProfileActivity_profile_block));
						menuItem.setVisible(true);
						break;
					case 2:
						// ブロックしている場合
						menuItem.setTitle(getString(R.string.ProfileActivity_profile_unblock));
						menuItem.setVisible(true);
						break;
					default:
						// ブロック状態未取得の場合
						menuItem.setVisible(false);
						break;
					}
				}
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		fragmentManager.putFragment(outState, "mContent",
				contentFragment);
	}

	@Override
	public boolean onOptionsItemSelected(
			MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Deep-linked screens navigate up explicitly; in-app launches fall back to the base
			// handling.
			if (isDeepLink()) {// アプリ外からの場合
				navigateUp();
				return true;
			}
			return super.onOptionsItemSelected(item);
		case 1:
			// 編集ボタン
			Intent intent = new Intent(this,
					SettingProfileActivity.class);
			intent.putExtra("edit_flag", true);
			// Request code 100 lets onActivityResult refresh the fragment when the edit succeeds.
			startActivityForResult(intent, 100);
			break;
		case 2:
			// ブロックボタン
			if (this.blockState == 2) {
				// ブロック済みの場合は解除ダイアログ表示
				showUnblockDialog();
			} else if (this.blockState == 1) {
				showBlockDialog();
			} else {
				// While blockState is still 0, the status is requested again instead of opening a
				// dialog, and the menu is refreshed when the status arrives.
				JSONObject json = new JSONObject();
				JsonUtil.put(json, "user_id", userId);
				ApiClient.request(82, json, this);
			}
			break;
		case 3:
			// 共有ボタン
			((ProfileFragment) contentFragment)
					.shareProfile();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onApiResponse(
			ApiResponse apiResponse) {

		int requestId = apiResponse.getRequestId();
		// Only block and unblock responses close the loading dialog. This happens before the
		// availability check, so it still runs when the activity is gone.
		if (requestId == 80 || requestId == 81) {
			loadingDialog
					.dismissLoading(getSupportFragmentManager());
		}
		// When isActivityAvailable reports false the response is ignored, so no menu or toast
		// update is made.
		if (!isActivityAvailable()) {
			return;
		}
		switch (requestId) {
		case 69:// ユーザ情報取得API
			onTosCheckResult(apiResponse);
			break;
		case 82:// ユーザ ブロック状態取得API
			// this.blockStateをセットして、メニュー作成
			JSONObject json = apiResponse.getJson();
			JSONObject datObj = json.optJSONObject("data");
			if (datObj != null) {
				// If the data object is missing, blockState is left unchanged, but the menu is
				// still rebuilt.
				if (!JsonUtil.getBoolean(datObj,"is_block_user")) {
					this.blockState = 1;
				} else {
					this.blockState = 2;
				}
			}
			supportInvalidateOptionsMenu();
			break;
		case 80:// ユーザをブロックするAPI
			// The new state comes from the request that succeeded, with no second status fetch.
			blockState = 2;
			ThisApplication
					.getInstance()
					.showToastRes(
							R.string.ProfileActivity_profile_block_toast);
			supportInvalidateOptionsMenu();
			break;
		case 81:// ユーザのブロックを解除するAPI
			blockState = 1;
			ThisApplication
					.getInstance()
					.showToastRes(
							R.string.ProfileActivity_profile_unblock_toast);
			supportInvalidateOptionsMenu();
			break;
		}
	}

	@Override
	public void onApiError(
			ApiError apiError) {

		int requestId = apiError.getRequestId();
		// Errors for requests 80 to 82 keep the previous blockState. The menu is refreshed, so a
		// state of 0 still hides the block item.
		switch (requestId) {
		case 80:// ユーザをブロックするAPI
		case 81:// ユーザのブロック解除API
		case 82:// ユーザ ブロック状態取得API
			loadingDialog
					.dismissLoading(getSupportFragmentManager());
			if (isActivityAvailable()) {
				supportInvalidateOptionsMenu();
			}
			break;
		}
	}

	@Override
	public boolean shouldShowFooter() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode,
				data);
		switch (requestCode) {
		// Only a successful edit calls isActivityReady on the fragment; a canceled edit leaves the
		// fragment as it is.
		case 100:
			// プロフィール編集Activity
			if (resultCode == RESULT_OK) {
				((ProfileFragment) contentFragment)
						.isActivityReady();
			}
			break;
		}
	}

	// ユーザをブロックする確認ダイアログを表示するメソッド
	public void showBlockDialog() {
		// A confirmed choice is handled by BlockConfirmListener, which sends request 80 with this
		// activity as the callback.
		DialogUtil
				.showConfirmDialog(this,
						R.string.ProfileActivity_profile_block_dialog,
						new BlockConfirmListener(this));
	}

	public void showUnblockDialog() {
		DialogUtil
				.showConfirmDialog(this,
						R.string.ProfileActivity_profile_unblock_dialog,
						new UnblockConfirmListener(this));
	}

	/** Yes blocks the user (request 80). */
	static class BlockConfirmListener implements android.content.DialogInterface.OnClickListener {
		private final ProfileActivity activity;

		BlockConfirmListener(ProfileActivity activity) {
			this.activity = activity;
		}

		public void onClick(android.content.DialogInterface dialog, int which) {
			// userId is read when the button is pressed, so the ID set in onCreate is sent; the
			// which argument is not checked.
			JSONObject json = new JSONObject();
			JsonUtil.put(json, "user_id", activity.userId);
			ApiClient.request(80, json, activity);
		}
	}

	/** Yes unblocks the user (request 81). */
	static class UnblockConfirmListener implements android.content.DialogInterface.OnClickListener {
		private final ProfileActivity activity;

		UnblockConfirmListener(ProfileActivity activity) {
			this.activity = activity;
		}

		public void onClick(android.content.DialogInterface dialog, int which) {
			// Same body as the block listener but with request 81, whose response sets blockState
			// to 1.
			JSONObject json = new JSONObject();
			JsonUtil.put(json, "user_id", activity.userId);
			ApiClient.request(81, json, activity);
		}
	}
}
