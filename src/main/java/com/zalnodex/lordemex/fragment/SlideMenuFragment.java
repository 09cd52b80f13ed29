/*
 * Builds the side navigation menu from a fixed list of entries, inflates one row per entry, and
 * sends taps to the hosting TopActivity by replacing its content fragment and setting the activity
 * title. While resumed, it listens to cache 261 and requests API 261 so the news row can show the
 * latest title. It also requests API 9 for the logged-in user's profile, and a named profile reply
 * chains into API 69, whose point value labels the invite row and makes it visible. Tapping invite
 * uses the stored "iv_code", or fetches it through API 83 first. The selected entry id lives in
 * selectedId, is restored from saved state or the "current" argument, and is mirrored onto each
 * row's selected state.
 */
package com.zalnodex.lordemex.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.TopActivity;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiErrorDetail;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.api.callback.CacheListener;
import com.zalnodex.lordemex.api.callback.CacheManager;
import com.zalnodex.lordemex.cache.ConfigLoader;
import com.zalnodex.lordemex.fragment.timeline.TimelineFragment;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.BooleanUtil;
import com.zalnodex.lordemex.helper.CursorUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.helper.ConfigPrefUtil;
import com.zalnodex.lordemex.helper.StringUtil;
import com.zalnodex.lordemex.helper.ViewUtil;
import com.zalnodex.lordemex.log.Logger;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.storage.PriceFormatter;
import com.zalnodex.lordemex.ui.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * サイドメニューの項目とプロフィール表示を扱うフラグメント
 */
public class SlideMenuFragment extends BaseFragment implements View.OnClickListener, CacheListener, ApiCallback {

  /**
   * Id of the highlighted entry; onClick compares the tapped view id against it, and
   * onSaveInstanceState stores it under "current".
   */
  private int selectedId;
  /**
   * Created on the first invite tap with the code known then, and reused afterwards, so its URL
   * keeps that first code.
   */
  private WebFragment inviteWebFragment;
  /**
   * Row of the invite entry, captured during inflation; it starts GONE and only setInviteVisible
   * changes it.
   */
  private View inviteView;
  private TextView inviteText;

  private RoundedImageView profileIcon;
  private TextView profileText;
  /**
   * Built once in onCreate; its order is the on-screen row order, and it is also walked to find
   * rows by id.
   */
  private List<SlideMenuItem> menuItems;

  /**
   * Guide page fragment, created on the first guide tap and reused on later taps.
   */
  private Fragment guideFragment;

  /**
   * The given id is stored as the "current" argument, which onActivityCreated reads when there is
   * no saved state.
   */
  public static SlideMenuFragment newInstance(int selectedMenuId) {
    Bundle args = new Bundle();
    args.putInt("current", selectedMenuId);

    SlideMenuFragment f = new SlideMenuFragment();
    f.setArguments(args);
    return f;
  }

  /**
   * An empty image URL clears the icon by passing null; an empty name leaves the text and its
   * color unchanged, so any default label stays.
   */
  public void updateProfile(String imageUrl, String name) {
    if (!StringUtil.isEmpty(imageUrl)) {
      profileIcon.setUrl(imageUrl);
    } else {
      profileIcon.setUrl(null);
    }

    if (!StringUtil.isEmpty(name)) {
      profileText.setText(name);
      profileText.setTextColor(getResources().getColor(R.color.slide_menu_text));
    }
  }

  /**
   * Entries must exist before onCreateView, which inflates one row per entry.
   */
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    buildMenuItems();
  }

  private void buildMenuItems() {
    menuItems = new ArrayList<SlideMenuItem>();

    menuItems.add(new SlideMenuItem(this, R.id.slide_menu_home, R.drawable.sidemenu_icon_store_normal, R.string.slide_menu_home));
    menuItems.add(new SlideMenuItem(this, R.id.slide_menu_news, R.drawable.sidemenu_icon_news_normal, R.string.slide_menu_news));
    // The search entry is added only when the boolean resource is_over_360 is false, so the list
    // holds nine or ten entries depending on configuration.
    if (!getResources().getBoolean(R.bool.is_over_360)){
      menuItems.add(new SlideMenuItem(this, R.id.slide_menu_search, R.drawable.sidemenu_icon_search_normal, R.string.slide_menu_search));
    }
    menuItems.add(new SlideMenuItem(this, R.id.slide_menu_liked_items, R.drawable.sidemenu_icon_like_normal, R.string.slide_menu_liked_items));
    menuItems.add(new SlideMenuItem(this, R.id.slide_menu_exhibited_items, R.drawable.sidemenu_icon_exhibit_normal, R.string.slide_menu_exhibited_items));
    menuItems.add(new SlideMenuItem(this, R.id.slide_menu_purchased_items, R.drawable.sidemenu_icon_buy, R.string.slide_menu_purchased_items));
    menuItems.add(new SlideMenuItem(this, R.id.slide_menu_setting, R.drawable.sidemenu_icon_setting_normal, R.string.slide_menu_setting));
    menuItems.add(new SlideMenuItem(this, R.id.slide_menu_guide, R.drawable.sidemenu_icon_guide_normal, R.string.slide_menu_guide));
    menuItems.add(new SlideMenuItem(this, R.id.slide_menu_contact, R.drawable.sidemenu_icon_contact_normal, R.string.slide_menu_contact));
    menuItems.add(new SlideMenuItem(this, R.id.slide_menu_invite, R.drawable.sidemenu_icon_invite_normal, R.string.slide_menu_invite));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_slide_menu, container, false);

    // リスト項目
    addMenuItems(inflater, view);

    // プロフィール情報
    setupProfile(view, savedInstanceState);
    // The banner shares onClick; its branch resets viewId so the highlight does not move.
    view.findViewById(R.id.banner_cocoppa).setOnClickListener(this);
    return view;
  }

  /**
   * A divider is added after every row, including the last one.
   */
  private void addMenuItems(LayoutInflater inflater, View view) {
    LinearLayout menuListContainer = (LinearLayout) view.findViewById(R.id.menu_list_container);
    int length = menuItems.size();
    for (int i = 0; i < length; i++) {
      addMenuItem(inflater, menuListContainer, menuItems.get(i));

      menuListContainer.addView(ViewUtil.createDivider(hostActivity));
    }
  }

  private void addMenuItem(LayoutInflater inflater, ViewGroup parent, SlideMenuItem item) {
    // Inflated without a parent; addView below attaches it.
    View itemView = inflater.inflate(R.layout.item_slide_menu, null);

    ImageView icon = (ImageView) itemView.findViewById(R.id.icon);
    TextView name = (TextView) itemView.findViewById(R.id.text_name);

    // The row's view id is the entry id, which is what onClick switches on and what
    // setSelectedMenu looks up.
    itemView.setId(item.id);
    icon.setImageResource(item.iconResId);
    name.setText(item.nameResId);

    itemView.setOnClickListener(this);

    // 招待メニューは招待ポイント取得後に表示する
    if (item.id == R.id.slide_menu_invite) {
      itemView.setVisibility(View.GONE);
      inviteView = itemView;
      inviteText = name;
    }

    parent.addView(itemView);
  }

  /**
   * Only looks up the views and attaches the click listener; loadProfile or updateProfile fill in
   * the content later. savedInstanceState is not read.
   */
  private void setupProfile(View view, Bundle savedInstanceState) {
    View profileView = view.findViewById(R.id.slide_menu_profile);
    profileIcon = (RoundedImageView) profileView.findViewById(R.id.profile_icon);
    profileText = (TextView) profileView.findViewById(R.id.profile_text);

    profileView.setOnClickListener(this);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    int selectedMenuId;
    // Saved state takes precedence over the argument, and both fall back to the home entry;
    // setSelectedMenu needs getView, so this runs after onCreateView.
    if (savedInstanceState != null) {
      selectedMenuId = savedInstanceState.getInt("current", R.id.slide_menu_home);
    } else {
      Bundle args = getArguments();
      selectedMenuId = args.getInt("current", R.id.slide_menu_home);
    }

    setSelectedMenu(selectedMenuId);
  }

  @Override
  public void onResume() {
    super.onResume();

    // Shows the cached news title at once, before the fresh request below completes.
    isActivityReady();
    // Registered for cache 261 only while resumed; onPause unregisters the same code, so no
    // updates arrive while paused.
    CacheManager.getInstance().register(261, this);
    loadProfile();
    loadNews();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("current", selectedId);
  }

  @Override
  public void onPause() {
    super.onPause();

    CacheManager.getInstance().unregister(261, this);
  }

  /**
   * Reads the first row of cache 261, converts it to JSON and shows its "title" on the news row;
   * nothing is shown for a null or empty cursor, and a non-null cursor is always closed.
   */
  void isActivityReady() {
    Cursor cursor = CacheManager.getInstance().getCache(261).query(null);
    if (cursor != null && cursor.moveToFirst()) {
      JSONObject data = CursorUtils.toJson(cursor);
      String newsTitle = JsonUtil.getString(data, "title");
      showNewsTitle(newsTitle);
    }
    if (cursor != null) {
      cursor.close();
    }
  }

  /**
   * Relies on getView, so it only works while the view exists; the row's text_content is made
   * visible here.
   */
  private void showNewsTitle(String title) {
    View menuView = getView().findViewById(R.id.slide_menu_news);
    if (menuView != null) {
      TextView content = (TextView) menuView.findViewById(R.id.text_content);
      content.setText(title);
      content.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onCacheUpdated(int code, Object param) {
    // Updates that arrive while the fragment is not resumed are ignored; onResume reads the cache
    // again anyway.
    if (isResumed()) {
      isActivityReady();
    }
  }

  @Override
  public void onCacheRemoved(int code, Object param) {
    // not handle this
  }

  /**
   * No callback is passed, so the news row refreshes only through cache 261 and onCacheUpdated.
   */
  public void loadNews() {
    ApiClient.request(261, null, null);
  }

  /**
   * With no logged-in user id, the default label is shown and no request is sent; otherwise API 9
   * is requested with the detail user format and answered in onApiResponse.
   */
  public void loadProfile() {
    String loggedInUserId = ThisApplication.getInstance().getLoggedInUserId();
    if (StringUtil.isEmpty(loggedInUserId)) {
      showDefaultProfile();
    } else {
      JSONObject body = new JSONObject();
      JsonUtil.put(body, "_user_format", "detail");
      ApiClient.request(9, body, this);
    }
  }

  private void showDefaultProfile() {
    profileText.setText(getString(R.string.profile_default_text));
    profileText.setTextColor(getResources().getColor(R.color.slide_menu_default_text));
    profileIcon.setUrl(null);
  }

  /**
   * Marks only the row whose id equals menuId as selected and clears the rest; an id with no row,
   * such as the profile view, leaves every row unselected.
   */
  public void setSelectedMenu(int menuId) {
    selectedId = menuId;

    int length = menuItems.size();
    for (int i = 0; i < length; i++) {
      SlideMenuItem item = menuItems.get(i);
      View v = getView().findViewById(item.id);
      if (v != null) {
        v.setSelected(item.id == menuId);
      }
    }
  }

  @Override
  public void onClick(View view) {
    int viewId = view.getId();
    // Tapping the already selected entry only closes the menu, except home, which first reloads
    // with a new timeline.
    if (selectedId == viewId) {
      if (viewId == R.id.slide_menu_home) {
        showFragment(TimelineFragment.newInstance(), R.string.title_timeline);
      }

      closeMenu();

      return;
    }

    // Each branch that does not open a new screen sets viewId back to selectedId, so the final
    // setSelectedMenu keeps the old highlight; for example, tapping liked items without
    // registration keeps the previous id.
    switch (viewId) {
      case R.id.slide_menu_profile:
        ThisApplication.trackEvent(40100);
        AnalyticsTracker.track(hostActivity, "Menu Profile");
        String loggedInUserId = ThisApplication.getInstance().getLoggedInUserId();
        if (!StringUtil.isEmpty(loggedInUserId)) {
          showFragment(ProfileFragment.newInstance(loggedInUserId), ProfileFragment.class.getSimpleName(), "");
        } else {
          ThisApplication.getInstance().requireLogin(false);
          viewId = selectedId;
        }
        break;
      case R.id.slide_menu_news:  // お知らせ
        ThisApplication.trackEvent(40300);
        AnalyticsTracker.track(hostActivity, "Menu News");
        showFragment(NewsListFragment.newInstance(), R.string.title_news);
        break;
      case R.id.slide_menu_home:
        ThisApplication.trackEvent(40200);
        AnalyticsTracker.track(hostActivity, "Menu Home");
        showFragment(TimelineFragment.newInstance(), R.string.title_timeline);
        break;
      case R.id.slide_menu_search:
        showFragment(SearchFragment.newInstance(), "list_tab_fragment", R.string.search);
        break;
      case R.id.slide_menu_liked_items:
        // Opens the screen only when isNotRegistered returns true, that is, when
        // requireLoginWithMessage returned false.
        if (isNotRegistered(R.string.notification_to_register_for_liked)) {
          showFragment(LikedItemFragment.newInstance(), R.string.title_liked_item);
        } else {
          viewId = selectedId;
        }
        ThisApplication.trackEvent(40400);
        AnalyticsTracker.track(hostActivity, "Menu Like");
        break;
      case R.id.slide_menu_purchased_items:  // 購入アイテム
        ThisApplication.trackEvent(40600);
        AnalyticsTracker.track(hostActivity, "Menu Purchase");
        if (isNotRegistered(R.string.notification_to_register_for_purchased)) {
          showFragment(PurchasedItemTabFragment.newInstance(), "list_tab_fragment", R.string.title_purchased_item);
        } else {
          viewId = selectedId;
        }
        break;
      case R.id.slide_menu_exhibited_items:
        ThisApplication.trackEvent(40500);
        AnalyticsTracker.track(hostActivity, "Menu Listing");
        if (isNotRegistered(R.string.notification_to_register_for_exhibited)) {
          showFragment(ExhibitedItemTabFragment.newInstance(), "list_tab_fragment", R.string.title_exhibited_item);
        } else {
          viewId = selectedId;
        }
        break;
      case R.id.slide_menu_setting:
        ThisApplication.trackEvent(40700);
        AnalyticsTracker.track(hostActivity, "Menu Config");
        showFragment(SettingFragment.newInstance(), R.string.setting_info);
        break;
      case R.id.slide_menu_guide:
        ThisApplication.trackEvent(40800);
        AnalyticsTracker.track(hostActivity, "Menu Tips");
        // Built once per menu fragment from GuideUrls.GUIDE_URL, with the loading dialog enabled.
        if (guideFragment == null) {
          guideFragment = WebFragment.newInstance(GuideUrls.GUIDE_URL, true);
        }

        showFragment(guideFragment);
        break;
      case R.id.slide_menu_contact:
        ThisApplication.trackEvent(40900);
        AnalyticsTracker.track(hostActivity, "Menu Help");
        showFragment(ContactTopFragment.newInstance(), R.string.contact_title);
        break;
      case R.id.slide_menu_invite:
        ThisApplication.trackEvent(41000);
        AnalyticsTracker.track(hostActivity, "Menu Invite");
        // A stored code opens the invite page at once; an empty one triggers API 83, whose reply
        // stores the code and then opens the page.
        String ivCode = PrefUtil.getString("iv_code");
        if (StringUtil.isEmpty(ivCode)) {
          JSONObject body = new JSONObject();
          JsonUtil.put(body, "_user_format", "profile");
          ApiClient.request(83, body, this);
        } else {
          openInviteWeb(ivCode);
        }

        break;
      case R.id.banner_cocoppa:
      ThisApplication.trackEvent(45000);
      // Opens an external view intent and leaves the highlight unchanged.
      viewId = selectedId;
      Uri uri = Uri.parse("http://app-adforce.jp/ad/p/r?_site=5612&_article=25297&_link=1603643&_image=1603643");
      startActivity(new Intent(Intent.ACTION_VIEW, uri));
      break;
    }

    // Applies the highlight after the switch; branches that reset viewId therefore keep the
    // current one.
    setSelectedMenu(viewId);
  }

  /**
   * Returns the negation of requireLoginWithMessage(true, messageResId); callers open their screen
   * only when this is true.
   */
  private boolean isNotRegistered(int messageResId) {
    return !ThisApplication.getInstance().requireLoginWithMessage(true, messageResId);
  }

  /**
   * Uses the class's simple name as the tag and passes no title, so the activity title is left
   * unchanged here.
   */
  private void showFragment(Fragment fragment) {
    showFragment(fragment, fragment.getClass().getSimpleName(), null);
  }

  private void showFragment(Fragment fragment, int titleResId) {
    showFragment(fragment, fragment.getClass().getSimpleName(), titleResId);
  }

  /**
   * Resolves the title through getActivity, so it must be called while the fragment is attached.
   */
  private void showFragment(Fragment fragment, String tag, int titleResId) {
    showFragment(fragment, tag, getActivity().getString(titleResId));
  }

  /**
   * Does nothing while detached; a null or empty title keeps the current title, and the fragment
   * is replaced only when the host is a TopActivity.
   */
  private void showFragment(Fragment fragment, String tag, String title) {
    Activity activity = getActivity();
    if (activity != null) {
      if (!TextUtils.isEmpty(title)) {
        activity.setTitle(title);
      }

      if (activity instanceof TopActivity) {
        ((TopActivity) activity).replaceFragment(fragment, tag);
      }
    }
  }

  /**
   * The code is formatted into GuideUrls.INVITE_URL_FORMAT only when the fragment is first
   * created.
   */
  public void openInviteWeb(String ivCode) {
    if (null == inviteWebFragment) {
      inviteWebFragment = WebFragment.newInstance(String.format(GuideUrls.INVITE_URL_FORMAT, ivCode), true);
    }

    showFragment(inviteWebFragment);
  }

  @Override
  public void onApiResponse(ApiResponse response) {
    // Replies that arrive while the fragment is not resumed are dropped, so a profile reply
    // received during a pause neither updates the profile nor requests API 69.
    if (!isResumed()) {
      return;
    }
    switch (response.getApiId()) {
      case 9:
        if (Logger.isLoggable("Debug")) {
          Logger.log("Debug", response.getJson().toString());
        }

        JSONObject data = response.getJson().optJSONObject("data");
        if (data != null) {
          // Stores the SMS flag and the invite code for later use; optString yields an empty code
          // when the key is absent, and onClick treats an empty code as missing.
          PrefUtil.putBoolean("pref_is_sms_authenticated", BooleanUtil.toBoolean(JsonUtil.getString(data, "register_sms_confirmation")));
          PrefUtil.putString("iv_code", data.optString("iv_code"));

          String name = JsonUtil.getString(data, "name");
          // A reply without a name shows the default profile; only a named user goes on to request
          // API 69.
          if (name != null) {
            updateProfile(data.optString("photo_url"), name);
            ApiClient.request(69, null, this);
          } else {
            showDefaultProfile();
          }
        }
        break;
      case 69:
        data = response.getJson().optJSONObject("data");
        // -1 means no value came from the server; for example, a reply without IV_POINT falls back
        // to the stored value or ConfigLoader's default, while a reply of 300 is stored for later
        // fallbacks.
        int ivPoint = -1;
        if (data != null) {
          ivPoint = JsonUtil.getInt(data, "IV_POINT", -1);
        }

        if (ivPoint < 0) {
          ivPoint = ConfigPrefUtil.getInt("IV_POINT", ConfigLoader.getDefaultIvPoint());
        } else {
          ConfigPrefUtil.putInt("IV_POINT", ivPoint);
        }

        // A negative fallback leaves the invite row unchanged; otherwise the row is shown only
        // when a user id is logged in.
        if (ivPoint >= 0) {
          updateInvitePoints(ivPoint);
          if (StringUtil.isEmpty(ThisApplication.getInstance().getLoggedInUserId())) {
            hideInvite();
          } else {
            showInvite();
          }
        }

        break;
      case 83:
        // Stores the fetched code so later invite taps skip this request, then opens the page.
        data = response.getJson().optJSONObject("data");
        if (data != null) {
          String ivCode = data.optString("iv_code");
          PrefUtil.putString("iv_code", ivCode);
          openInviteWeb(ivCode);
        }
        break;
    }
  }

  @Override
  public void onApiError(ApiError error) {
    if (!isResumed()) {
      return;
    }

    // Either error type, on any API, resets the profile to its default; every detail is checked,
    // so this can run more than once.
    for (ApiErrorDetail ed : error.getErrors()) {
      if (Logger.isLoggable("Debug")) {
        Logger.log("Debug", ed.getType() + "/" + ed.getMessage());
      }
      if ("UserNotFoundException".equalsIgnoreCase(ed.getType()) || "UnauthorizedException".equalsIgnoreCase(ed.getType())) {
        showDefaultProfile();
      }
    }

    // A failed API 69 still labels the invite row and decides its visibility, using the stored or
    // default point value.
    if (error.getApiId() == 69) {
      int ivPoint = ConfigPrefUtil.getInt("IV_POINT", ConfigLoader.getDefaultIvPoint());
      if (ivPoint >= 0) {
        updateInvitePoints(ivPoint);
        if (StringUtil.isEmpty(ThisApplication.getInstance().getLoggedInUserId())) {
          hideInvite();
        } else {
          showInvite();
        }
      }
    }
  }

  /**
   * Formats the points with PriceFormatter inside the slide_menu_invite string, and writes it to
   * the label captured at inflation, or else to the one found by id through findView.
   */
  public void updateInvitePoints(int ivPoint) {
    if (!isResumed()) {
      return;
    }

    String strPoint = PriceFormatter.getInstance().format(ivPoint);
    String strIvPoint = ThisApplication.getInstance().getString(R.string.slide_menu_invite, strPoint);

    if (inviteText != null) {
      inviteText.setText(strIvPoint);
    } else {
      View v = getView();
      int length = menuItems.size();
      for (int i = 0; i < length; i++) {
        SlideMenuItem item = menuItems.get(i);
        if (item.id == R.id.slide_menu_invite) {
          TextView textView = (TextView) findView(findView(v, item.id), R.id.text_name);
          textView.setText(strIvPoint);
        }
      }
    }
  }

  public void showInvite() {
    setInviteVisible(true);
  }

  public void hideInvite() {
    setInviteVisible(false);
  }

  /**
   * Ignored unless the fragment is resumed; otherwise it uses the captured invite row, or finds it
   * by id.
   */
  private void setInviteVisible(boolean visible) {
    if (!isResumed()) {
      return;
    }

    if (inviteView != null) {
      inviteView.setVisibility(visible ? View.VISIBLE : View.GONE);
    } else {
      View v = getView();
      int length = menuItems.size();
      for (int i = 0; i < length; i++) {
        SlideMenuItem item = menuItems.get(i);
        if (item.id == R.id.slide_menu_invite) {
          findView(v, item.id).setVisibility(visible ? View.VISIBLE : View.GONE);
        }
      }
    }
  }

  public int getSelectedId() {
    return selectedId;
  }

  /** Closes the side menu of the hosting TopActivity. */
  void closeMenu() {
    if (getActivity() instanceof TopActivity) {
      ((TopActivity) getActivity()).closeMenu();
    }
  }

  /** One entry of the menu: its view id, icon and label. */
  static class SlideMenuItem {
    final int id;
    final int iconResId;
    final int nameResId;

    SlideMenuItem(SlideMenuFragment fragment, int id, int iconResId, int nameResId) {
      this.id = id;
      this.iconResId = iconResId;
      this.nameResId = nameResId;
    }
  }
}
