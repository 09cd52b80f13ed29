/*
 * Shows store timeline tabs in a ViewPager, one TimelineListFragment per category. onCreate reads
 * the "TimelineTabs" config into categories, registers AlertReceiver and starts a repeating
 * three-minute alarm; onDestroy undoes all three. createContentView starts the pager on the tab
 * whose tab_order is 0, and TabReadyRunnable then runs onPageSelected for it. The list fragments
 * report each response's meta through cacheMeta, and onPageSelected reads metaByTab to restore a
 * tab's banner. Any pager position maps to a category by position modulo the category count.
 */
package com.zalnodex.lordemex.fragment.timeline;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.cache.ConfigLoader;
import com.zalnodex.lordemex.fragment.ShowCameraFragment;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.ui.PullDownListView;
import com.zalnodex.lordemex.util.LocalStore;
import com.zalnodex.lordemex.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimelineFragment extends ShowCameraFragment implements
		OnPageChangeListener, ApiCallback {

	public static TimelineFragment newInstance() {
		return new TimelineFragment();
	}

	private Context context;
	/**
	 * Categories in config order; each index is also the offset from a multiple of the category
	 * count that the pager positions use.
	 */
	ArrayList<CategoryItem> categories;
	private ViewPager pager;
	private CategoryPagerAdapter categoryAdapter;
	private AlertReceiver alertReceiver;
	/**
	 * The last "meta" object each tab's list received, keyed by category id, so that a banner can
	 * be shown again when its tab is reselected.
	 */
	private HashMap<String, JSONObject> metaByTab = new HashMap<String, JSONObject>();

	public TimelineFragment() {
		super();
		// The receiver is created once with the fragment, so the instance registered in initTabs
		// is the one that onDestroy unregisters.
		alertReceiver = new AlertReceiver(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The application context is used for the receiver and the alarm, and onDestroy uses the
		// same context to unregister and cancel them.
		context = getActivity().getApplicationContext();
		initTabs();
		AnalyticsTracker.track("store", "open", getDefaultTabName(),
				null);
	}

	/**
	 * Returns the name of the first config entry whose tab_order is 0, skipping entries that are
	 * not objects; with no config or no such entry it returns "".
	 */
	private String getDefaultTabName() {
		JSONArray ja = ConfigLoader.loadJsonArray("TimelineTabs");
		if (ja != null) {
			final int len = ja.length();
			for (int i = 0; i < len; ++i) {
				JSONObject jo = ja.optJSONObject(i);
				if (jo == null) {
					continue;
				}
				int tabOrder = JsonUtil.getInt(jo, "tab_order");
				if (tabOrder == 0) {
					return JsonUtil.getString(jo, "name");
				}
			}
		}

		return "";
	}

	private void initTabs() {
		categories = new ArrayList<CategoryItem>();
		categoryAdapter = new CategoryPagerAdapter(this, getChildFragmentManager());

		JSONArray ja = ConfigLoader.loadJsonArray("TimelineTabs");
		try {
			parseTabs(ja);
		} catch (JSONException e) {
			Logger.debug("Activity", "wrong tab_timeline.json format", e);
			// A malformed config stops creation instead of leaving the pager with a partial
			// category list.
			throw new RuntimeException();
		}

		context.registerReceiver(alertReceiver, new IntentFilter(
				"com.zalnodex.lordemex.ALERT_CHECK_NEW_ITEM"));
		scheduleAlarm(context);
	}

	/**
	 * Returns null while pager is still unset, because the NullPointerException is caught; every
	 * caller checks for null.
	 */
	final TimelineListFragment getCurrentListFragment() {
		TimelineListFragment f = null;
		try {
			f = categoryAdapter.getFragment(pager.getCurrentItem());
		} catch (NullPointerException e) {
			// pager not created yet
		}
		return f;
	}

	private void parseTabs(JSONArray ja) throws JSONException {
		final int len = ja.length();
		for (int i = 0; i < len; ++i) {
			CategoryItem ci = parseCategory(ja.getJSONObject(i));
			categories.add(ci);
		}
	}

	private CategoryItem parseCategory(JSONObject jo) throws JSONException {
		CategoryItem category = new CategoryItem();
		// JSONObject.get throws JSONException when "id" is missing, and initTabs turns that into a
		// RuntimeException.
		final Object idObj = jo.get("id");
		// Ids are normalized to strings, so 7 and "7" both give "7"; indexOfCategoryId and
		// metaByTab compare these strings.
		if (idObj instanceof Integer) {
			category.id = Integer.toString((Integer) idObj);
		} else if (idObj instanceof String) {
			category.id = (String) idObj;
		} else {
			category.id = idObj.toString();
		}
		category.name = jo.getString("name");
		category.tabOrder = JsonUtil.getInt(jo, "tab_order");
		return category;
	}

	@Override
	public View createContentView(LayoutInflater inflater,
			FrameLayout container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_category_view, container,
				false);
		PagerTabStrip pagerTabStrip = (PagerTabStrip) view.findViewById(R.id.pager_tab_strip);
		pagerTabStrip.setDrawFullUnderline(false);
		pagerTabStrip.setTabIndicatorColorResource(R.color.category_tab_indicator);
		pager = (ViewPager) view.findViewById(R.id.view_pager);
		pager.setAdapter(categoryAdapter);

		int pageMargin = (int) getResources().getDimension(R.dimen.category_view_pager_margin);
		pager.setPageMargin(pageMargin);
		// Keeps two pages on each side of the current one alive, so nearby tabs keep their list
		// fragments.
		pager.setOffscreenPageLimit(2);

		final int len = categories.size();
		// With 4 categories and tab_order 0 at index 2 this is 4002, and 4002 % 4 = 2 selects that
		// tab; the listener is attached only afterwards, so this first selection does not reach
		// onPageSelected.
		pager.setCurrentItem(len * 1000 + indexOfTabOrder(0));
		pager.setOnPageChangeListener(this);
		// Runs after the view is laid out and stands in for the onPageSelected call that the
		// initial setCurrentItem skipped.
		view.post(new TabReadyRunnable(this));

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		TimelineListFragment listFragment = getCurrentListFragment();
		if (listFragment != null) {
			listFragment.startLoading();
			listFragment.refreshIfNeeded();

			// close the pull-down header if it is still shown
			final PullDownListView listView = (PullDownListView) listFragment.getListView();
			if (listView.isHeaderVisible()) {
				listView.finishPullDown();
			}
			listFragment.loadMoreIfNeeded();
		}

		// Code 69 is sent only for a logged-in user, and onApiResponse hands its reply to the base
		// activity.
		if (ThisApplication.getInstance().isLoggedIn()) {
			ApiClient.sendRequest(69, null, this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		TimelineListFragment listFragment = getCurrentListFragment();
		if (listFragment != null) {
			// Stops the current list's cache listening; the list's own onPause does the same.
			listFragment.stopListening();
		}
		// Writes out the local store before the fragment leaves the foreground.
		LocalStore.getInstance().flush();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelAlarm(context);
		context.unregisterReceiver(alertReceiver);
		metaByTab.clear();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Do nothing.
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Do nothing.
	}

	@Override
	public void onPageSelected(int position) {
		// Modulo turns any pager position into a category index, for example 4005 with 4
		// categories gives index 1.
		String tabName = categories.get(position % categories.size()).name;
		AnalyticsTracker.track("store", "open", tabName, null);
		TimelineListFragment listFragment = getCurrentListFragment();
		if (listFragment != null) {
			String category = listFragment.getCategory().id;
			listFragment.startLoading();
			// Restores the banner from the meta cached for this category; a tab whose list has not
			// yet received a response gets null, which setBanner ignores.
			listFragment.setBanner(metaByTab.get(category));
			listFragment.refreshIfNeeded();
			// Passes a null view with an idle state, so the list runs its scroll-idle handling
			// once without a real scroll.
			listFragment.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			listFragment.loadMoreIfNeeded();
		}
	}

	private int indexOfCategoryId(String category) {
		final int len = categories.size();
		for (int i = 0; i < len; ++i) {
			if (categories.get(i).id.equals(category)) {
				return i;
			}
		}
		// An unknown id falls back to index 0, the first category in config order.
		return 0;
	}

	private int indexOfTabOrder(int tabOrder) {
		final int len = categories.size();
		for (int i = 0; i < len; ++i) {
			if (categories.get(i).tabOrder == tabOrder) {
				return i;
			}
		}
		return 0;
	}

	public void selectCategory(String categoryId) {
		int len = categories.size();
		// Uses the same count times 1000 offset as createContentView, so the pager jumps to the
		// chosen category near the starting position.
		pager.setCurrentItem(1000 * len
				+ indexOfCategoryId(categoryId));
	}

	public void scheduleAlarm(Context context) {
		// Repeat every 3 minutes.
		final long INTERVAL = 1000 * 60 * 3;
		PendingIntent pending = PendingIntent.getBroadcast(
				context, -1,
				new Intent("com.zalnodex.lordemex.ALERT_CHECK_NEW_ITEM"),
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager manager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// The first broadcast is due immediately; ELAPSED_REALTIME alarms do not wake the device,
		// so they are delivered once it is awake.
		manager.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime(), INTERVAL, pending);
	}

    public static void cancelAlarm(Context context) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code -1 and the action match scheduleAlarm, so this PendingIntent matches
        // the alarm it set; FLAG_CANCEL_CURRENT replaces any existing one before both are
        // cancelled.
        PendingIntent pending = PendingIntent.getBroadcast(
				context, -1,
				new Intent("com.zalnodex.lordemex.ALERT_CHECK_NEW_ITEM"),
                PendingIntent.FLAG_CANCEL_CURRENT);
        manager.cancel(pending);
        pending.cancel();
    }

    public void cacheMeta(String category, JSONObject meta) {
		metaByTab.put(category, meta);
	}

	@Override
	public void onApiResponse(ApiResponse response) {
		switch (response.getCode()) {
		case 69:
			getBaseActivity().handleApiResponse(response);
			break;
		default:
			break;
		}
	}

	@Override
	public void onApiError(ApiError error) {

	}

	@Override
	protected boolean isScreenTrackingEnabled() {
		return true;
	}

	/** Every three minutes (the alarm): asks whether newer items are there. */
	static class AlertReceiver extends android.content.BroadcastReceiver {
		private final TimelineFragment fragment;

		AlertReceiver(TimelineFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			TimelineListFragment list = fragment.getCurrentListFragment();
			// Skipped unless the current list is resumed, so a background or half-built list sends
			// no newer-items check.
			if (list != null && list.isResumed()) {
				list.loadMoreIfNeeded();
			}
		}
	}

	/** Once the pager is laid out, the current tab loads as if it had just been selected. */
	static class TabReadyRunnable implements Runnable {
		private final TimelineFragment fragment;

		TabReadyRunnable(TimelineFragment fragment) {
			this.fragment = fragment;
		}

		public void run() {
			// Does nothing if the fragment stopped being resumed before the post ran or has no
			// pager yet.
			if (fragment.isResumed() && fragment.pager != null) {
				fragment.onPageSelected(fragment.pager.getCurrentItem());
			}
		}
	}
}
