/*
 * Shows a popover panel with an arrow and a title for one of two types, notification (1) or task
 * (2), chosen by the "type" argument and mapped to a Popover constant. The panel hosts a child
 * ContentFragment list whose api config and empty texts come from the same constant.
 * PopoverAdapter tags each row with a PopoverItem. A tap dismisses the popover on a TopActivity,
 * then opens a screen chosen from the item's intent or kind. After a notification response, the
 * top item's created time is stored and the badge is cleared. A tap on the outer view dismisses
 * the popover.
 */
package com.zalnodex.lordemex.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.BitmapUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import com.zalnodex.lordemex.activity.BillsHistoryActivity;
import com.zalnodex.lordemex.activity.ItemDetailActivity;
import com.zalnodex.lordemex.activity.NewsListActivity;
import com.zalnodex.lordemex.activity.PointConfirmActivity;
import com.zalnodex.lordemex.activity.TopActivity;
import com.zalnodex.lordemex.activity.TradingWebActivity;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.helper.CursorUtils;
import com.zalnodex.lordemex.helper.DeviceUtils;
import com.zalnodex.lordemex.helper.JsonUtil;
import com.zalnodex.lordemex.helper.PrefUtil;
import com.zalnodex.lordemex.log.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.zalnodex.lordemex.R;
public class PopoverFragment extends BaseFragment {

  /**
   * Item kinds are matched with equals by PopoverFragment.ContentFragment to choose the screen a
   * tap opens. Case and spelling must match the kind field exactly.
   */
  public static final String[] TRADE_KINDS = new String[] {
      "Shipped",
      "WaitShippingCard",
      "WaitPaymentCVSATM",
      "WaitShippingPoint",
      "WaitShippingCVSATM",
      "ReviewedSeller",
      "IncomingMessage",
      "ReviewSelleerByAdmin",
      "ReviewedSellerByAdmin",
      "TradeCancel",
      "WaitPayment",
      "TradeDone",
      "AdminCancel",
      "AdminReview",
      "AdminDone",
      "PaymentDoneCard",
      "PaymentDoneCVSATM",
      "PaymentDonePoint"
  };
  /**
   * Kinds that open ItemDetailActivity with the item name and id from the item's args.
   */
  public static final String[] SOCIAL_KINDS = new String[] {
      "LikeAdd",
      "CommentAdd"
  };
  /**
   * Kinds that open BillsHistoryActivity.
   */
  public static final String[] BILL_KINDS = new String[] {
      "BillDone",
      "BillPending"
  };
  /**
   * Null when the "type" argument is missing or is not 1 or 2; getScreenName and onCreateView then
   * fail on it, so newInstance must be given 1 or 2.
   */
  private PopoverFragment.Popover popover;

  @Override
  protected boolean isScreenTrackingEnabled() {
    return true;
  }

  @Override
  protected String getScreenName() {
    return getString(popover.titleRes);
  }

  /**
   * Returns the popover's type number, which onCreateView passes to the child list.
   */
  public int isActivityReady() {
    return popover.type;
  }

  /**
   * @param type 1 for notifications, 2 for tasks
   */
  public static PopoverFragment newInstance(int type) {
    PopoverFragment fragment = new PopoverFragment();
    Bundle args = new Bundle();
    args.putInt("type", type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Defaults to 0 when there are no arguments, which getInstance maps to null.
    int type = 0;
    if (getArguments() != null) {
      type = getArguments().getInt("type");
    }
    popover = PopoverFragment.Popover.getInstance(type);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_popover, container, false);

    TextView titleView = (TextView) view.findViewById(R.id.popover_title);
    ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
    // Draws the arrow as a white 48 by 24 bitmap.
    arrow.setImageBitmap(BitmapUtils.createArrowBitmap(48, 24, Color.WHITE));
    view.setOnClickListener(new PopoverClickListener(this));
    titleView.setText(getString(popover.titleRes));
    Resources resources = getResources();

    // Example: NOTIFICATION has margin 1, giving popover_arrow_start plus one
    // popover_arrow_offset; TASK has margin 0, giving the start value alone. The sum is added to
    // the arrow's right margin.
    int marginLeft = resources.getDimensionPixelSize(R.dimen.popover_arrow_start);
    marginLeft += popover.margin * resources.getDimensionPixelSize(R.dimen.popover_arrow_offset);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrow.getLayoutParams();
    params.rightMargin += marginLeft;
    arrow.setLayoutParams(params);

    FragmentManager fm = getChildFragmentManager();
    // Adds the child list only when none exists yet, so a fragment restored by the fragment
    // manager is not added a second time.
    if (fm.findFragmentById(R.id.content) == null) {
      FragmentTransaction transaction = fm.beginTransaction();
      transaction.add(R.id.content, PopoverFragment.ContentFragment.newInstance(isActivityReady()));
      transaction.commit();
    }
    return view;
  }

    /**
     * List for one popover type. The api and the empty texts come from the PopoverFragment.Popover
     * chosen by the "type" argument.
     */
    public static class ContentFragment extends CacheListFragment {
      /**
       * Chosen in onCreate from the "type" argument; getApiConfig reads it.
       */
      private PopoverFragment.Popover popover;

      public static ContentFragment newInstance(int id) {
        ContentFragment fragment = new ContentFragment();
        Bundle args = new Bundle();
        args.putInt("type", id);
        fragment.setArguments(args);
        return fragment;
      }

      @Override
      protected int getApiConfig() {
        return popover.api;
      }

      @Override
      protected JSONObject getRequestParams() {
        return new JSONObject();
      }

      @Override
      public void onResponse(ApiResponse response) {
        super.onResponse(response);
        // Runs only while resumed and only for the notification type; task responses change no
        // stored state.
        if (isResumed() && popover.type == PopoverFragment.Popover.NOTIFICATION.type) {
          JSONObject json = response.getJson();
          // When "data" is missing, the NullPointerException is caught, and an empty array's
          // JSONException is caught too. Either way nothing is stored, but the badge is still
          // cleared below.
          JSONArray array = json.optJSONArray("data");
          try {
            JSONObject topItem = array.getJSONObject(0);
            int timestamp = JsonUtil.getInt(topItem, "created");
            SharedPreferences prefs = PrefUtil.getPreferences();
            // commit writes synchronously, so the timestamp is stored before the badge is cleared.
            prefs.edit().putInt("last_notification_requested", timestamp).commit();
          } catch (JSONException e) {
          } catch (NullPointerException e) {
          }
          FragmentActivity activity = getActivity();
          if (activity instanceof TopActivity) {
            ((TopActivity) activity).clearBadge(popover.type);
          }
        }
      }

      @Override
      public void onItemClick(ListView listView, View view, int itemPos, long id) {
        // The tag is set by PopoverAdapter.bindView; untagged rows are ignored.
        PopoverItem item = (PopoverItem) view.getTag(R.id.list_data);
        if (item != null) {
          if (Logger.isLoggable("Debug")) {
            Logger.debug("Debug", "kind:" + item.kind);
          }
          // The popover is dismissed before any screen opens.
          if (getActivity() instanceof TopActivity) {
            ((TopActivity) getActivity()).dismissPopover();
          }
          // The item's intent is tried first; only if handleIntent returns false is the kind
          // checked, in order: social, trade, "IVPoint", bill, "PrivateMessage". Any other kind
          // only dismisses the popover.
          if (!handleIntent(item.intent)) {
            if (isSocialKind(item.kind)) {
              openItemDetail(item);
            } else if (isTradeKind(item.kind)) {
              openTradingWeb(item);
            } else if (isIVPointKind(item.kind)) {
              openPointConfirm();
            } else if (isBillKind(item.kind)) {
              openBillsHistory();
            } else if (isPrivateMessageKind(item.kind)) {
              openNewsList();
            }
          }
        }
      }

      /**
       * Exact, case-sensitive match; a null key matches nothing because equals(null) is false.
       */
      private boolean isSocialKind(String key) {
        boolean result = false;
        for (String s : PopoverFragment.SOCIAL_KINDS) {
          if (s.equals(key)) {
            result = true;
            break;
          }
        }
        return result;
      }

      private boolean isTradeKind(String key) {
        boolean result = false;
        for (String s : PopoverFragment.TRADE_KINDS) {
          if (s.equals(key)) {
            result = true;
            break;
          }
        }
        return result;
      }

      private boolean isIVPointKind(String key) {
        return "IVPoint".equals(key);
      }

      private boolean isBillKind(String key) {
        boolean result = false;
        for (String s : PopoverFragment.BILL_KINDS) {
          if (s.equals(key)) {
            result = true;
            break;
          }
        }
        return result;
      }

      private boolean isPrivateMessageKind(String key) {
        return "PrivateMessage".equals(key);
      }

      private void openBillsHistory() {
        Intent intent = new Intent(getActivity(), BillsHistoryActivity.class);
        startActivity(intent);
      }

      private void openNewsList() {
        Intent intent = new Intent(getActivity(), NewsListActivity.class);
        startActivity(intent);
      }

      private void openItemDetail(PopoverItem item) {
        Intent intent = new Intent(getActivity(), ItemDetailActivity.class);
        // Missing keys give "" through optString.
        String title = item.args.optString("item_name");
        String id = item.args.optString("item_id");
        intent.putExtra("name", title);
        intent.putExtra("id", id);
        startActivity(intent);
      }

      private void openTradingWeb(PopoverItem item) {
        Intent intent = new Intent(getActivity(), TradingWebActivity.class);
        intent.putExtra("item_id", item.args.optString("item_id"));
        startActivity(intent);
      }

      private void openPointConfirm() {
        Intent intent = new Intent(getActivity(), PointConfirmActivity.class);
        startActivity(intent);
      }

      @Override
      public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same default as the parent: no arguments give type 0 and a null popover.
        int type = 0;
        if (getArguments() != null) {
          type = getArguments().getInt("type");
        }
        popover = PopoverFragment.Popover.getInstance(type);
        setPagingEnabled(false);
        setRefreshEnabled(false);

        View emptyView = createEmptyView(type);
        setEmptyView(emptyView);
      }

      private View createEmptyView(int type) {
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view_popover, null);
        TextView title = (TextView) emptyView.findViewById(R.id.empty_title);
        TextView message = (TextView) emptyView.findViewById(R.id.empty_message);
        // Types other than 1 or 2 keep the texts from the layout.
        switch (type) {
        case 1:
          title.setText(R.string.empty_title_notification);
          message.setText(R.string.empty_message_notification);
          break;
        case 2:
          title.setText(R.string.empty_title_task);
          message.setText(R.string.empty_message_task);
          break;
        }
        // On tablets only the title is shown.
        if (DeviceUtils.isTablet()) {
          message.setVisibility(View.GONE);
        }
        return emptyView;
      }

      @Override
      public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAdapter(new PopoverAdapter(this, getActivity()));
        int dividerColor = getAppResources().getColor(R.color.popover_divider);
        listView.setDivider(new ColorDrawable(dividerColor));
        // One pixel, whatever the screen density.
        listView.setDividerHeight(1);
      }

      @Override
      public void onResume() {
        super.onResume();
        // Refreshes each time the popover list resumes.
        refreshData();
      }

      /**
       * Missing string fields become "" and a missing created becomes 0, while args and intent
       * stay null when absent.
       */
      private PopoverItem toNotificationItem(Cursor c) {
        JSONObject json = CursorUtils.toJson(c);

        PopoverItem item = new PopoverItem(this);
        item.id = json.optString("id");
        item.kind = json.optString("kind");
        item.message = json.optString("message");
        item.photoUrl = json.optString("photo_url");
        item.photoType = json.optString("photo_type");
        item.created = json.optInt("created");
        item.args = json.optJSONObject("args");
        item.intent = json.optJSONObject("intent");
        return item;
      }
    }

    /**
     * Constructor order is type, api, title resource, arrow offset count. Example: NOTIFICATION is
     * type 1, api 262 and margin 1.
     */
    public enum Popover {
      NOTIFICATION(1, 262, R.string.title_notification, 1),
      TASK(2, 263, R.string.title_task, 0);

      public final int api;
      public final int titleRes;
      public final int margin;
      public final int type;

      private Popover(int type, int api, int title, int margin) {
        this.type = type;
        this.api = api;
        this.titleRes = title;
        this.margin = margin;

      }

      /**
       * Maps only 1 and 2 and returns null for every other value.
       */
      static Popover getInstance(int type) {
        Popover popover = null;
        switch (type) {
        case 1:
          popover = Popover.NOTIFICATION;
          break;
        case 2:
          popover = Popover.TASK;
          break;
        }
        return popover;
      }
    }

    /** One entry of the news/notification popover. */
    static class PopoverItem {
        String id;
        String kind;
        String message;
        String photoUrl;
        String photoType;
        int created;
        org.json.JSONObject intent;
        org.json.JSONObject args;

        PopoverItem(Object owner) {
        }
    }

    /** Rows of the cached list: message and detail. */
    static class PopoverAdapter extends android.support.v4.widget.CursorAdapter {
        /**
         * Rows are tagged with a PopoverItem only when the owner is a ContentFragment.
         */
        private final Object owner;

        PopoverAdapter(Object owner, android.content.Context context) {
            super(context, null, 0);
            this.owner = owner;
        }

        @Override
        public android.view.View newView(android.content.Context context, android.database.Cursor cursor, android.view.ViewGroup parent) {
            return android.view.LayoutInflater.from(context).inflate(com.zalnodex.lordemex.R.layout.row_item, parent, false);
        }

        @Override
        public void bindView(android.view.View view, android.content.Context context, android.database.Cursor cursor) {
            org.json.JSONObject json = com.zalnodex.lordemex.helper.CursorUtils.toJson(cursor);
            ((android.widget.TextView) view.findViewById(com.zalnodex.lordemex.R.id.item_name)).setText(json.optString("message"));
            ((android.widget.TextView) view.findViewById(com.zalnodex.lordemex.R.id.item_price)).setText("");
            if (owner instanceof ContentFragment) {
                view.setTag(com.zalnodex.lordemex.R.id.list_data, ((ContentFragment) owner).toNotificationItem(cursor));
            }
        }
    }

  /** A tap outside the list closes the popover. */
  static class PopoverClickListener implements View.OnClickListener {
    private final PopoverFragment fragment;

    PopoverClickListener(PopoverFragment fragment) {
      this.fragment = fragment;
    }

    public void onClick(View v) {
      if (fragment.getActivity() instanceof com.zalnodex.lordemex.activity.TopActivity) {
        ((com.zalnodex.lordemex.activity.TopActivity) fragment.getActivity()).dismissPopover();
      }
    }
  }
}
