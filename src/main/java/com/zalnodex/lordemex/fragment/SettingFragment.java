/*
 * Builds the settings screen from the menuItems table, fills in the version label, and wires every
 * clickable row plus the clear_cache button to one ClickHandler that ends in onClick. onClick
 * picks the action from the clicked view's id, which for menu rows is the row's string resource
 * id; most rows open an activity, while the SMS row sends API request 58, whose response opens
 * SmsAuthActivity with a token. onResume hides or shows the rows that lack the "forAllUser" tag as
 * the login state changes, and mainMenuHidden records which of the two the view is in. Cache
 * clearing runs from a confirmation dialog through ClearCacheConfirmListener and clearCache to a
 * background ClearCacheTask.
 */
package com.zalnodex.lordemex.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.DestinationRegisterActivity;
import com.zalnodex.lordemex.activity.PointConfirmActivity;
import com.zalnodex.lordemex.activity.SalesConfirmActivity;
import com.zalnodex.lordemex.activity.SettingCreditCardActivity;
import com.zalnodex.lordemex.activity.SettingMailActivity;
import com.zalnodex.lordemex.activity.SettingNotificationActivity;
import com.zalnodex.lordemex.activity.SettingProfileActivity;
import com.zalnodex.lordemex.activity.SmsAuthActivity;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.helper.DisplayUtil;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.ViewUtil;
import com.zalnodex.lordemex.log.Logger;
import com.zalnodex.lordemex.log.build.BuildConfig;
import com.zalnodex.lordemex.ui.ClickHandler;

import org.json.JSONObject;

/**
 * 設定画面トップ
 * <p/>
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener, ApiCallback {

	/**
	 * Rows in display order. Each entry is a separator label, the divider layout id, or a string
	 * id that becomes both the row label and the row's view id, which onClick later matches.
	 */
	private static final int[] menuItems = {
			R.string.separator_profile,
			R.string.setting_nickname_introduction,
			R.string.destination_setting, //送付先情報
			R.string.setting_credit_card,
			R.string.setting_email_password,
			R.string.sms_auth,
			R.layout.divider,
			R.string.separator_point_sales,
			R.string.setting_sales_confirm, //売上金履歴
			R.string.setting_point_confirm, //ポイント履歴 含み
			R.layout.divider,
			R.string.separator_notification,
			R.string.setting_notification,
			R.layout.divider
	};

	/**
	 * Set in onCreate, so it is null until then. Every view and Intent built here uses it.
	 */
	private Context context;
	/**
	 * Shared by every clickable row and by the clear_cache button, so all their clicks go to this
	 * fragment's onClick.
	 */
	private ClickHandler clickListener;
	/**
	 * Turns dp values into pixels: at density 2.0, 45 * density gives a 90 px minimum row height.
	 */
	private float density = DisplayUtil.getDensity();
	private LoadingDialogFragment loadingDialog;
	/**
	 * True while rows without the "forAllUser" tag are GONE; onResume compares it with the login
	 * state so it only changes visibility when the two disagree.
	 */
	private boolean mainMenuHidden = false;

	public static SettingFragment newInstance() {
		return new SettingFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity().getApplicationContext();
		// The dialog and the click handler are built once per fragment instance and reused on
		// every view rebuild.
		loadingDialog = LoadingDialogFragment.newInstance();
		clickListener = new ClickHandler(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logged out with rows showing hides them, and logged in with rows hidden shows them; the
		// other two combinations leave the view alone. getView() is null when no view exists, and
		// the null check skips the change in that case.
		if (shouldShowLoggedOutMenu()) {
			View view = getView();
			if (view != null) {
				setMainSettingMenuVisibility(view, false);
			}
		}
		if (shouldShowLoggedInMenu()) {
			View view = getView();
			if (view != null) {
				setMainSettingMenuVisibility(view, true);
			}
		}
	}

	private boolean shouldShowLoggedOutMenu() {
		return !ThisApplication.getInstance().isLoggedIn() && !mainMenuHidden;
	}

	private boolean shouldShowLoggedInMenu() {
		return ThisApplication.getInstance().isLoggedIn() && mainMenuHidden;
	}

	private void setMainSettingMenuVisibility(View view, boolean visible) {
		Logger.debug("Debug", "=== setMainSettingMenuVisibility visible:" + visible);

		// The flag is updated before the loop, so the next onResume compares against the new
		// state.
		mainMenuHidden = !visible;

		int visibility = View.GONE;
		if (visible) {
			visibility = View.VISIBLE;
		}

		ViewGroup contentLayout = (ViewGroup) view.findViewById(R.id.content);
		final int length = contentLayout.getChildCount();
		for (int i = 0; i < length; i++) {
			View child = contentLayout.getChildAt(i);
			// Calling equals on the constant also handles children with no tag, which are toggled
			// like any other untagged child.
			if (!"forAllUser".equals(child.getTag())) {
				child.setVisibility(visibility);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The flag is reset with each new view so that the following onResume hides the rows again
		// if the user is logged out.
		View view = inflater.inflate(R.layout.fragment_setting, container, false);
		// A freshly inflated view shows every row.
		mainMenuHidden = false;

		// 個別項目を設定
		addMenuItems((LinearLayout) view.findViewById(R.id.menu_layout));

		// Version 情報を設定
		((TextView) view.findViewById(R.id.version_info)).setText(getVersionName());
		// Routed by its R.id.clear_cache id in onClick to the confirmation dialog.
		view.findViewById(R.id.clear_cache).setOnClickListener(clickListener); // キャッシュ削除
		// 切り替えボタンは非表示
		view.findViewById(R.id.turn_switch_layout).setVisibility(View.GONE);

		// Release builds pass the view to ReleaseSettingViews, which hides turn_switch_layout only
		// if the view contains it.
		if (!BuildConfig.debug) {
			ReleaseSettingViews.setUp(view);
		}

		return view;
	}

	private View createSmsAuthItem(int resourceId) {
		// When the pref flag is set, the row is a two-column view with a "confirmed" label.
		// Otherwise it is a normal row that onClick sends to requestSmsAuth.
		if (PrefUtil.isFlagSet("pref_is_sms_authenticated")) {
			// 認証済み
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setBackgroundResource(R.drawable.selector_bg_normal_up_down_line);
			{
				TextView text = new TextView(context);
				// Zero width with weight 1 lets the label take whatever width the right-hand
				// "confirmed" text leaves.
				text.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				text.setMinHeight((int) (45 * density));
				text.setGravity(Gravity.CENTER_VERTICAL);
				text.setPadding((int) (15 * density), 0, (int) (10 * density), 0);
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18sp));
				text.setTextColor(getResources().getColor(R.color.text_color_normal));
				text.setText(resourceId);
				linearLayout.addView(text);
			}
			{
				TextView text = new TextView(context);
				text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
				text.setTextColor(getResources().getColor(R.color.text_color_gray));
				text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16sp));
				text.setPadding(0, 0, (int) (10 * density), 0);
				text.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				text.setText(R.string.confirmed);
				linearLayout.addView(text);
			}
			return linearLayout;
		} else {
			// 未認証
			return createMenuItem(resourceId);
		}
	}

	private TextView createMenuItem(int resourceId) {
		TextView text = new TextView(context);
		text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		text.setMinHeight((int) (45 * density));
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setBackgroundResource(R.drawable.selector_bg_normal_up_line);
		text.setPadding((int) (15 * density), 0, (int) (10 * density), 0);
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_18sp));
		text.setTextColor(getResources().getColor(R.color.text_color_normal));
		text.setText(resourceId);
		// The id matches the label's string resource id, which is how onClick tells rows apart
		// through v.getId().
		text.setId(resourceId);
		text.setOnClickListener(clickListener);
		text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_gray_right, 0);
		return text;
	}

	private TextView createSeparator(int r) {
		TextView text = new TextView(context);
		text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Gravity BOTTOM with 5 dp of bottom padding sets the heading near the lower edge of its
		// 45 dp minimum height. The row has no id and no listener.
		text.setMinHeight((int) (45 * density));
		text.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		text.setPadding((int) (15 * density), 0, (int) (10 * density), (int) (5 * density));
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_16sp));
		text.setTextColor(getResources().getColor(R.color.text_color_gray));
		text.setText(r);
		return text;
	}

	/**
	 * 設定項目リストを構築
	 *
	 * @param layout 設定項目(ビュー)を追加するレイアウト
	 */
	private void addMenuItems(LinearLayout layout) {
		for (int r : menuItems) {
			View item;

			// Any id with no case of its own becomes a clickable row through createMenuItem.
			switch (r) {
			case R.string.separator_app_info:
			case R.string.separator_point_sales:
			case R.string.separator_profile:
			case R.string.separator_notification:
				item = createSeparator(r);
				break;
			case R.layout.divider:
				item = ViewUtil.createDivider(context);
				break;
			case R.string.sms_auth:
				item = createSmsAuthItem(r);
				break;
			default:
				item = createMenuItem(r);
				break;
			}

			// Rows are appended in array order, so the order of menuItems is the order on screen.
			layout.addView(item);
		}

	}

	/**
	 * versionNameを取得する
	 *
	 * @return versionName
	 */
	private String getVersionName() {
		// Stays empty if the package lookup fails; the exception is only logged, and the version
		// label shows an empty string.
		String appName = "";
		try {
			PackageInfo pInfo;
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			appName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error("Common", "can't get package info", e);
		}
		return appName;
	}

	private void requestSmsAuth() {
		// The loading dialog goes up before the request. Both onApiResponse and onApiError dismiss
		// it for request id 58.
		loadingDialog.showLoading(getBaseActivity());
		// The fragment passes itself as the ApiCallback, so the result comes back through
		// onApiResponse or onApiError with request id 58.
		ApiClient.request(58, null, this);
	}

	@Override
	public void onClick(View v) {
		// Ids with no case fall to default and do nothing.
		switch (v.getId()) {

		case R.string.destination_setting: // ご連絡先及び送付先の設定、編集
			openActivity(DestinationRegisterActivity.class);
			break;

		case R.string.setting_nickname_introduction:
			openActivity(SettingProfileActivity.class);
			break;

		case R.string.setting_email_password: // メールアドレスとパスワードの設定、編集
			openActivity(SettingMailActivity.class);
			break;

		case R.string.setting_sales_confirm:
			openActivity(SalesConfirmActivity.class);
			break;

		case R.string.setting_point_confirm:
			openActivity(PointConfirmActivity.class); // ポイント履歴 含み
			break;

		case R.string.setting_notification:
			openActivity(SettingNotificationActivity.class);
			break;

		case R.string.setting_credit_card:
			openActivity(SettingCreditCardActivity.class); // クレジットカード設定
			break;

		case R.string.sms_auth:
			requestSmsAuth();
			break;

		case R.id.clear_cache: // キャッシュ削除
			showClearCacheDialog();
			break;

		default:
			break;
		}
	}

	private void openActivity(Class<?> nextActivityClass) {
		// The Intent is built from the application context and launched through the fragment's
		// host.
		Intent intent = new Intent(this.context, nextActivityClass);
		startActivity(intent);
	}

	@Override
	public void onApiResponse(ApiResponse response) {
		switch (response.getRequestId()) {
		case 58: {
			loadingDialog.dismissLoading(getFragmentManagerFromActivity());
			// When there is no "data" object, the loading dialog is still dismissed but no screen
			// opens; otherwise its "id" is passed on as the register_token extra.
			JSONObject data = response.getJson().optJSONObject("data");
			if (data != null) {
				Intent intent = new Intent(getActivity(), SmsAuthActivity.class);
				intent.putExtra("register_token", JsonUtil.optString(data, "id"));
				startActivity(intent);
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onApiError(ApiError error) {
		switch (error.getRequestId()) {
		case 58: {
			loadingDialog.dismissLoading(getFragmentManagerFromActivity());
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected boolean isScreenTrackingEnabled() {
		return true;
	}

	/** キャッシュをクリア */
	final void clearCache() {
		// Package-private so that ClearCacheConfirmListener can call it from the dialog.
		new ClearCacheTask(this, getBaseActivity()).execute();
	}

	/**
	 * キャッシュ削除確認ダイアログを表示
	 */
	private void showClearCacheDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(getBaseActivity());
		alertDialog.setTitle(R.string.dialog_confirm_clear_cache_title);
		alertDialog.setMessage(R.string.dialog_confirm_clear_cache_message);

		// Yes goes through ClearCacheConfirmListener to clearCache. No has no listener, so it only
		// closes the dialog.
		alertDialog.setPositiveButton(R.string.custom_yes, new ClearCacheConfirmListener(this));
		alertDialog.setNegativeButton(R.string.custom_no, null);

		// Back or a touch outside the dialog closes it without clearing anything.
		alertDialog.setCancelable(true);
		alertDialog.create().show();
	}

	/** Release builds hide the developer switches. */
	static class ReleaseSettingViews {
		/**
		 * The null check lets this run on layouts that have no turn_switch_layout.
		 */
		static void setUp(View view) {
			View debug = view.findViewById(R.id.turn_switch_layout);
			if (debug != null) {
				debug.setVisibility(View.GONE);
			}
		}
	}

	/** Clears the image and list caches off the main thread, with the loading dialog up. */
	static class ClearCacheTask extends android.os.AsyncTask<Void, Void, Void> {
		private final SettingFragment fragment;

		ClearCacheTask(SettingFragment fragment, com.zalnodex.lordemex.activity.BaseActivity activity) {
			this.fragment = fragment;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Both caches are cleared one after the other on the background thread, and
			// onPostExecute then shows a toast on the main thread.
			com.zalnodex.lordemex.helper.DeviceCache.clear();
			com.zalnodex.lordemex.cache.CacheDatabase.clear();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			com.zalnodex.lordemex.ThisApplication.getInstance().showToastRes(R.string.wait_a_moment);
		}
	}

	/**
	 * Holds the fragment explicitly and forwards the positive-button click to clearCache; which
	 * button was pressed is not checked.
	 */
	static class ClearCacheConfirmListener implements android.content.DialogInterface.OnClickListener {
		private final SettingFragment fragment;

		ClearCacheConfirmListener(SettingFragment fragment) {
			this.fragment = fragment;
		}

		public void onClick(android.content.DialogInterface dialog, int which) {
			fragment.clearCache();
		}
	}
}
