/*
 * Shows one user's profile as a list. A container fragment builds a frame, places a child list
 * fragment in it, and adds a hidden empty-state message; it also opens profile settings and shares
 * a link to the profile. The child sends two requests through ApiClient, code 9 for the profile
 * and code 260 for the user's items, and routes both replies by request code through one
 * onApiResponse/onApiError pair. Profile replies fill an inflated header and the activity title.
 * Item updates arrive through cache 260, whose listener is registered only between onResume and
 * onPause; they swap the adapter's cursor and toggle the parent's empty message.
 */
package com.zalnodex.lordemex.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.SettingProfileActivity;
import com.zalnodex.lordemex.helper.StringUtil;

import android.database.Cursor;
import android.widget.AbsListView;
import com.zalnodex.lordemex.adapter.SearchResultAdapter;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiErrorDetail;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.api.callback.CacheListener;
import com.zalnodex.lordemex.api.callback.CacheManager;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.log.Logger;
import com.zalnodex.lordemex.ui.OnPullDownListener;
import com.zalnodex.lordemex.ui.PullDownListView;
import com.zalnodex.lordemex.ui.RoundedImageView;
import org.json.JSONObject;
public class ProfileFragment
  extends ShowCameraFragment
{
  /**
   * Created in createContentView; isActivityReady and shareProfile dereference it, so they rely on
   * the content view having been built first.
   */
  public ProfileFragment.ProfileContentFragment contentFragment;
  private TextView emptyView;
  /**
   * Read from the "user_id" argument in onCreate, then handed to the child fragment and put into
   * the share link.
   */
  private String userId;
  
  /**
   * The id goes into the arguments bundle, which Android restores when it re-creates the fragment,
   * so onCreate can read it again.
   */
  public static ProfileFragment newInstance(String userId)
  {
    ProfileFragment fragment = new ProfileFragment();
    Bundle args = new Bundle();
    args.putString("user_id", userId);
    fragment.setArguments(args);
    return fragment;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Expects the fragment to come from newInstance; without arguments getArguments() returns null
    // here.
    this.userId = getArguments().getString("user_id");
  }
  
  @Override
  protected View createContentView(LayoutInflater inflater, FrameLayout container, Bundle savedInstanceState)
  {
    Context context = getActivity().getApplicationContext();
    FrameLayout profileContainer = new FrameLayout(context);
    // The id is required because the transaction below targets R.id.profile_container; commit only
    // schedules the work, so the child is attached after this frame is returned and placed in the
    // hierarchy.
    profileContainer.setId(R.id.profile_container);
    profileContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    this.contentFragment = ProfileFragment.ProfileContentFragment.newInstance(this.userId);
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    transaction.replace(R.id.profile_container, this.contentFragment);
    profileContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    transaction.commit();
    // Starts GONE and is shown only through setEmptyViewVisible, which the content fragment calls
    // after items arrive or a pull refresh is checked.
    this.emptyView = new TextView(context);
    this.emptyView.setText(R.string.default_empty_message);
    this.emptyView.setTextColor(Color.BLACK);
    this.emptyView.setVisibility(View.GONE);
    FrameLayout.LayoutParams emptyViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    // The message is centred in the container.
    emptyViewParams.gravity = Gravity.CENTER;
    profileContainer.addView(this.emptyView, emptyViewParams);
    return profileContainer;
  }
  
  /**
   * Re-requests both the profile and the item list through the child fragment.
   */
  public void isActivityReady()
  {
    this.contentFragment.reloadData();
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
  }
  
  public void setEmptyViewVisible(boolean visible)
  {
    // GONE rather than INVISIBLE, so the hidden message takes no space in the frame.
    this.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
  
  public void openProfileSettings()
  {
    // The settings screen opens in edit mode; its result comes back under request code 103.
    Intent intent = new Intent(getBaseActivity(), SettingProfileActivity.class);
    intent.putExtra("edit_flag", true);
    startActivityForResult(intent, 103);
  }
  
  public void shareProfile()
  {
    String shareUrl = "http://www.market.example/u/" + this.userId + "/";
    String loggedInUserId = ThisApplication.getInstance().getLoggedInUserId();
    String message;
    // Picks the message. A logged-in user "42" viewing profile "42" gets the own-profile text with
    // just the link. Viewing profile "7" gets the other-user text with the name and the link.
    if ((!StringUtil.isEmpty(loggedInUserId)) && (loggedInUserId.equals(this.userId)))
    {
      message = getString(R.string.ProfileFragment_profile_share_message_me, new Object[] { shareUrl });
    }
    else
    {
      // Stays "" until applyProfile has handled a profile reply, so an early tap does nothing.
      String userName = this.contentFragment.userName;
      // Nothing to share until the other user's profile has loaded.
      if (StringUtil.isEmpty(userName)) {
        return;
      }
      // The name passes through StringUtil.truncate with a limit of 20 before it is formatted into
      // the message.
      message = getString(R.string.ProfileFragment_profile_share_message_other, new Object[] { StringUtil.truncate(userName, 20), shareUrl });
    }
    // ACTION_SEND with type text/plain lets the system offer any app that accepts shared text.
    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);
    intent.setType("text/plain");
    intent.putExtra(Intent.EXTRA_TEXT, message);
    startActivity(intent);
  }
  
  @Override
  protected boolean isScreenTrackingEnabled()
  {
    return true;
  }

    /**
     * Holds the profile header and a grid of the user's items. onActivityCreated wires the list
     * and sends both requests, a pull or reloadData sends them again, and the replies update the
     * header and the cursor.
     */
    public static class ProfileContentFragment
      extends RefreshableListFragment
      implements CacheListener, ApiCallback, OnPullDownListener
    {
      /**
       * Cursor-backed; swapItems changes its cursor and onDestroy clears it.
       */
      private SearchResultAdapter adapter;
      /**
       * Default of 2, replaced in onCreate by R.integer.column_num before the adapter is built.
       */
      private int columnCount = 2;
      /**
       * Inflated once in onCreate, added as the list header in onActivityCreated, and refilled by
       * bindProfile on every profile reply.
       */
      private View headerView;
      String userId;
      public String userName = "";
  
      public static ProfileContentFragment newInstance(String userId)
      {
        ProfileContentFragment fragment = new ProfileContentFragment();
        Bundle args = new Bundle();
        args.putString("user_id", userId);
        fragment.setArguments(args);
        return fragment;
      }
  
      @Override
      public void onRefresh(PullDownListView listView)
      {
        // A pull gesture reloads both the profile and the first page of items.
        loadProfile();
        fetchItems();
      }
  
      public void reloadData()
      {
        loadProfile();
        fetchItems();
      }
  
      @Override
      protected void onLoadMore()
      {
        // Asks for the next page with the same filters through a paged request.
        fetchNextPage();
      }
  
      @Override
      public void onViewCreated(View view, Bundle savedInstanceState)
      {
        super.onViewCreated(view, savedInstanceState);
        getListView().setDivider(null);
      }
  
      @Override
      public void onCreate(Bundle savedInstanceState)
      {
        super.onCreate(savedInstanceState);
        this.userId = getArguments().getString("user_id");
        // Read before the adapter is constructed, so the adapter gets the resource value rather
        // than the default.
        this.columnCount = getResources().getInteger(R.integer.column_num);
        this.adapter = new SearchResultAdapter(getActivity(), this.columnCount);
        this.headerView = getActivity().getLayoutInflater().inflate(R.layout.header_profile, null);
      }
  
      @Override
      public void onActivityCreated(Bundle savedInstanceState)
      {
        super.onActivityCreated(savedInstanceState);
        // The header goes in before setListAdapter, which older ListView versions require. The
        // false flag keeps it from being selectable.
        getListView().addHeaderView(this.headerView, null, false);
        setListAdapter(this.adapter);
        // Stays off until swapItems receives the first cursor.
        setLoadMoreEnabled(false);
        ((PullDownListView)getListView()).setOnPullDownListener(this);
        loadProfile();
        fetchItems();
      }
  
      private void loadProfile()
      {
        JSONObject params = new JSONObject();
        // Request code 9; the reply arrives in onApiResponse or onApiError.
        JsonUtil.put(params, "_user_format", "profile");
        JsonUtil.put(params, "user_id", this.userId);
        ApiClient.send(9, params, this);
      }
  
      private void applyProfile(JSONObject response)
      {
        // Replies that arrive while the fragment is not resumed are dropped, and nothing
        // re-requests them until reloadData or a pull.
        if (!isResumed()) {
          return;
        }
        // A reply without a "data" object leaves the header, the title and userName unchanged.
        JSONObject profile = response.optJSONObject("data");
        if (profile != null)
        {
          this.userName = profile.optString("name");
          getBaseActivity().setTitle(getString(R.string.honorific, new Object[] { this.userName }));
          bindProfile(this.headerView, profile);
        }
      }
  
      private void bindProfile(View header, JSONObject profile)
      {
        String name = profile.optString("name");
        String introduction = profile.optString("introduction");
        String photoUrl = profile.optString("photo_url");
        // optInt yields 0 when the key is missing.
        int sellItemCount = profile.optInt("num_sell_items");
        JSONObject ratings = profile.optJSONObject("ratings");
        int goodCount = JsonUtil.getInt(ratings, "good");
        int normalCount = JsonUtil.getInt(ratings, "normal");
        int badCount = JsonUtil.getInt(ratings, "bad");
        ((TextView)header.findViewById(R.id.text_name)).setText(name);
        TextView introView = (TextView)header.findViewById(R.id.text_introduction);
        introView.setText(introduction);
        TextView moreView = (TextView)header.findViewById(R.id.text_more);
        moreView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.layout_inside_margin));
        moreView.setOnClickListener(new IntroToggleListener(this, moreView, introView));
        // Waits 500 ms so the introduction has been laid out before its line count is read.
        introView.postDelayed(new IntroLayoutRunnable(this, introView, moreView), 500L);
        // The hint appears only while the introduction text is empty; owners get their own prompt.
        if (this.userId.equals(ThisApplication.getInstance().getLoggedInUserId())) {
          introView.setHint(R.string.ProfileFragment_profile_me_hint);
        } else {
          introView.setHint(R.string.profile_hint);
        }
        ((TextView)header.findViewById(R.id.eval_good)).setText(goodCount + "");
        ((TextView)header.findViewById(R.id.eval_normal)).setText(normalCount + "");
        ((TextView)header.findViewById(R.id.eval_bad)).setText(badCount + "");
        ((RoundedImageView)header.findViewById(R.id.image_thumb)).loadImage(photoUrl, false);
        header.findViewById(R.id.frame_reputation).setOnClickListener(new ReputationClickListener(this));
        // Formats the score and the number of items on sale into one line; for example, score 15
        // and 3 items pass "15" and "3".
        String reputationText = getString(R.string.good_reputation, new Object[] { String.valueOf(JsonUtil.getInt(profile, "score")), String.valueOf(sellItemCount) });
        ((TextView)findView(header, R.id.good_reputation)).setText(reputationText);
      }
  
      public void swapItems(Cursor cursor)
      {
        // A null cursor is ignored, which keeps the current items and the load-more state.
        if (cursor == null) {
          return;
        }
        // Load more becomes possible once some data has arrived.
        setLoadMoreEnabled(true);
        this.adapter.changeCursor(cursor);
        // The parent's empty message follows the items that arrived.
        ((ProfileFragment)getParentFragment()).setEmptyViewVisible(this.adapter.isEmpty());
        if (Logger.isEnabled("Debug")) {
          Logger.debug("Debug", "data count=" + cursor.getCount());
        }
      }
  
      @Override
      protected void checkPullRefresh()
      {
        super.checkPullRefresh();
        ((ProfileFragment)getParentFragment()).setEmptyViewVisible(this.adapter.isEmpty());
      }
  
      public void registerListener()
      {
        // Paired with removeListener in onPause, so cache callbacks arrive only while the fragment
        // is resumed.
        CacheManager.getInstance().addListener(260, this);
      }
  
      @Override
      public void onCacheChanged(int code, Object param)
      {
        if (!isResumed()) {
          return;
        }
        JSONObject query = new JSONObject();
        JsonUtil.put(query, "seller_id", this.userId);
        // The list is re-read from cache 260, filtered by seller_id; the callback's param is not
        // used.
        swapItems(CacheManager.getInstance().getCache(260).query(query));
        // Stops the pull indicator once the list has been refreshed from cache.
        finishRefresh();
      }
  
      @Override
      public void onCacheError(int code, Object param)
      {
        if (!isResumed()) {
          return;
        }
        // On a cache error only the indicator stops; the list keeps what it had.
        finishRefresh();
      }
  
      public void unregisterListener()
      {
        CacheManager.getInstance().removeListener(260, this);
      }
  
      @Override
      public void onResume()
      {
        super.onResume();
        registerListener();
      }
  
      public void fetchItems()
      {
        // Request code 260 for the first page; both this and the paged request are answered
        // through onListResponse.
        showLoading();
        ApiClient.send(260, buildItemsParams(), this);
      }
  
      public void fetchNextPage()
      {
        showLoading();
        ApiClient.sendPaged(260, buildItemsParams(), this);
      }
  
      private JSONObject buildItemsParams()
      {
        JSONObject params = new JSONObject();
        JsonUtil.put(params, "seller_id", this.userId);
        // Three listing states are requested together, at 60 items per request.
        JsonUtil.put(params, "status", "on_sale,trading,sold_out");
        JsonUtil.put(params, "limit", 60);
        return params;
      }
  
      @Override
      public void onPause()
      {
        super.onPause();
        unregisterListener();
      }
  
      @Override
      public void onDestroy()
      {
        super.onDestroy();
        // Detaches the cursor from the adapter when the fragment is destroyed.
        this.adapter.swapCursor(null);
      }
  
      @Override
      public void onApiResponse(ApiResponse response)
      {
        // Code 9 carries the profile and code 260 the item list; any other code is ignored.
        switch (response.getRequestCode())
        {
        case 9: 
          applyProfile(response.getData());
          break;
        case 260: 
          onListResponse(response);
          break;
        default: 
          break;
        }
      }
  
      @Override
      public void onApiError(ApiError error)
      {
        switch (error.getRequestCode())
        {
        case 9: 
          {
            // Only a UserNotFoundException detail produces a message, once for each matching
            // detail; other code-9 errors show nothing.
            for (ApiErrorDetail detail : error.getDetails()) {
              if ("UserNotFoundException".equals(detail.getErrorType())) {
                ThisApplication.getInstance().showErrorRes(R.string.error_no_user);
              }
            }
            break;
          }
        case 260: 
          onListError(error);
          break;
        default: 
          break;
        }
      }
  
      @Override
      public void onPullScroll(PullDownListView listView, int progress)
      {
        // Values of 1 or less are passed on as the idle scroll state, so the idle-state branch runs.
        if (progress <= 1) {
          onScrollStateChanged(listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
      }
    }

  /** "More" opens the whole introduction, and closes it again. */
  static class IntroToggleListener implements View.OnClickListener {
    private final TextView more;
    private final TextView intro;

    IntroToggleListener(Object owner, TextView more, TextView intro) {
      this.more = more;
      this.intro = intro;
    }

    public void onClick(View v) {
      // A cap of exactly INTRO_LINES means the text is collapsed. It then expands to
      // Integer.MAX_VALUE lines and the label becomes "close"; otherwise it collapses back to 3
      // lines with "more".
      boolean open = intro.getMaxLines() == INTRO_LINES;
      intro.setMaxLines(open ? Integer.MAX_VALUE : INTRO_LINES);
      more.setText(open ? R.string.close : R.string.more);
    }
  }

  /**
   * The line cap shared by the toggle and the post-layout check.
   */
  static final int INTRO_LINES = 3;

  /** Once laid out, a short introduction needs no "more". */
  static class IntroLayoutRunnable implements Runnable {
    private final TextView intro;
    private final TextView more;

    IntroLayoutRunnable(Object owner, TextView intro, TextView more) {
      this.intro = intro;
      this.more = more;
    }

    public void run() {
      // The line count is read before the cap is applied. A 5-line introduction shows "more" and
      // is cut to 3 lines; a 2-line one hides "more".
      boolean longText = intro.getLineCount() > INTRO_LINES;
      intro.setMaxLines(INTRO_LINES);
      more.setVisibility(longText ? View.VISIBLE : View.GONE);
    }
  }

  /** The ratings open the user's rating list. */
  static class ReputationClickListener implements View.OnClickListener {
    private final ProfileContentFragment fragment;

    ReputationClickListener(ProfileContentFragment fragment) {
      this.fragment = fragment;
    }

    public void onClick(View v) {
      // Passes this profile's id as "user_id", which the rating screen reads from its intent.
      fragment.startActivity(new android.content.Intent(fragment.getActivity(),
          com.zalnodex.lordemex.activity.ReputationActivity.class).putExtra("user_id", fragment.userId));
    }
  }
}
