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

public class PopoverFragment extends BaseFragment {

  /**
   * Item kinds are matched with equals by PopoverFragment$ContentFragment to choose the screen a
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
  public static final String[] SOCIAL_KINDS = new String[] {
      "LikeAdd",
      "CommentAdd"
  };
  public static final String[] BILL_KINDS = new String[] {
      "BillDone",
      "BillPending"
  };
  private PopoverFragment$Popover popover;

  @Override
  protected boolean isScreenTrackingEnabled() {
    return true;
  }

  @Override
  protected String getScreenName() {
    return getString(popover.titleRes);
  }

  /**
   * Returns the popover type (1 or 2). That type is passed on to the content fragment.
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
    // Without arguments the type stays 0, and getInstance returns null for 0.
    int type = 0;
    if (getArguments() != null) {
      type = getArguments().getInt("type");
    }
    popover = PopoverFragment$Popover.getInstance(type);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_popover, container, false);

    TextView titleView = (TextView) view.findViewById(R.id.popover_title);
    ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
    // The arrow is a 48x24 white bitmap.
    arrow.setImageBitmap(BitmapUtils.createArrowBitmap(48, 24, Color.WHITE));
    view.setOnClickListener(new PopoverClickListener(this));
    titleView.setText(getString(popover.titleRes));
    Resources resources = getResources();

    int marginLeft = resources.getDimensionPixelSize(R.dimen.popover_arrow_start);
    // Arrow position is the start plus margin offset steps. NOTIFICATION (margin 1) gets start + 1
    // × offset. TASK (margin 0) gets start only. The sum is added to rightMargin.
    marginLeft += popover.margin * resources.getDimensionPixelSize(R.dimen.popover_arrow_offset);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) arrow.getLayoutParams();
    params.rightMargin += marginLeft;
    arrow.setLayoutParams(params);

    FragmentManager fm = getChildFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    // The content list is a child fragment of the same type. commit is asynchronous, so it appears
    // after this method returns.
    transaction.add(R.id.content, PopoverFragment$ContentFragment.newInstance(isActivityReady()));
    transaction.commit();
    return view;
  }
}
