/*
 * Connects the checkout screen's layout to a CheckoutActivity. The constructor looks up each view
 * by id under the given source, stores it in the activity's fields, and routes taps on fifteen
 * views to the activity's handler methods. unbind reverses this: it nulls the activity's view
 * fields and detaches every listener, and it may run only once. Construct this after the layout is
 * present under source. Call unbind before the activity is discarded, so that no view keeps the
 * activity reachable through a listener.
 */
package com.lordemex.ramen.checkout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;
import com.lordemex.ramen.view.EditTextBackEvent;
import com.lordemex.ramen.view.PaymentView;

public class CheckoutActivity_ViewBinding implements Unbinder {
  /**
   * The object whose fields and handlers are bound. It stays non-null until unbind, which uses
   * null as its "already cleared" marker.
   */
  private CheckoutActivity target;

  /**
   * These private View fields hold each clickable view, so unbind can still detach its listener
   * after the activity's own fields are nulled. For back, balance overlay background, ship
   * container, claim reward button and protection guarantee, the activity has no field at all, so
   * these are the only references to those views.
   */
  private View selectedCarrierEditView;

  private View balanceView;

  private View balanceButtonView;

  private View balanceClearView;

  private View orderConfirmationView;

  private View checkoutButtonView;

  private View couponCancelView;

  private View applyCouponView;

  private View paymentContainerView;

  private View fraudWarningView;

  private View backView;

  private View balanceOverlayBackgroundView;

  private View shipContainerView;

  private View claimRewardButtonView;

  private View protectionGuaranteeView;

  /**
   * Precondition: source must contain every id used below, with a matching widget type. A missing
   * id or a wrong type makes the lookup throw IllegalStateException, and the message carries the
   * quoted description. Lookups run top to bottom, so a failure partway leaves the earlier fields
   * assigned and the earlier listeners attached.
   */
  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    this.target = target;

    // Scratch reference, reused for each view that needs both a field and a listener.
    View view;
    // findRequiredViewAsType looks up the id and casts in one step, failing instead of returning
    // null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.checkoutHeader = Utils.findRequiredViewAsType(source, R.id.checkout_header, "field 'checkoutHeader'", TextView.class);
    target.itemPriceLabel = Utils.findRequiredViewAsType(source, R.id.item_price_label, "field 'itemPriceLabel'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.item_price, "field 'itemPrice'", TextView.class);
    target.itemOriginalPrice = Utils.findRequiredViewAsType(source, R.id.item_original_price, "field 'itemOriginalPrice'", TextView.class);
    target.paymentView = Utils.findRequiredViewAsType(source, R.id.select_payment, "field 'paymentView'", PaymentView.class);
    // Bound as a plain View with no cast, so any widget type in the layout is accepted here.
    target.claimRewardPaymentMessage = Utils.findRequiredView(source, R.id.claim_reward_payment_message, "field 'claimRewardPaymentMessage'");
    target.addressName = Utils.findRequiredViewAsType(source, R.id.shipping_address_name, "field 'addressName'", TextView.class);
    target.addressField = Utils.findRequiredViewAsType(source, R.id.shipping_address_full, "field 'addressField'", TextView.class);
    target.selectShippingAddress = Utils.findRequiredViewAsType(source, R.id.select_shipping_address, "field 'selectShippingAddress'", TextView.class);
    target.shippingCarrierContainer = Utils.findRequiredViewAsType(source, R.id.carrier_container, "field 'shippingCarrierContainer'", RelativeLayout.class);
    target.deliveryOptionsTitle = Utils.findRequiredViewAsType(source, R.id.delivery_options_title, "field 'deliveryOptionsTitle'", TextView.class);
    target.deliveryEtaArea = Utils.findRequiredView(source, R.id.delivery_eta_area, "field 'deliveryEtaArea'");
    target.deliveryEtaDates = Utils.findRequiredViewAsType(source, R.id.delivery_eta_dates, "field 'deliveryEtaDates'", TextView.class);
    target.selectedShippingClass = Utils.findRequiredViewAsType(source, R.id.selected_carrier, "field 'selectedShippingClass'", TextView.class);
    // The view is found once as a plain View, then cast for the field and kept for the listener,
    // so both refer to the same instance. The description names both the field and the method, so
    // a missing view is reported for both.
    view = Utils.findRequiredView(source, R.id.selected_carrier_edit, "field 'selectedCarrierEdit' and method 'onCarrierEdit'");
    target.selectedCarrierEdit = Utils.castView(view, R.id.selected_carrier_edit, "field 'selectedCarrierEdit'", TextView.class);
    selectedCarrierEditView = view;
    // The debouncing listener drops a click that arrives before the re-enable posted by the
    // previous click has run. That flag is shared by all such listeners, so a quick tap on a
    // different bound view is dropped too. The anonymous class captures target, and unbind breaks
    // that reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCarrierEdit();
      }
    });
    target.itemPriceInvoice = Utils.findRequiredViewAsType(source, R.id.item_price_invoice, "field 'itemPriceInvoice'", TextView.class);
    target.shippingFee = Utils.findRequiredViewAsType(source, R.id.shipping_fee, "field 'shippingFee'", TextView.class);
    target.creditField = Utils.findRequiredViewAsType(source, R.id.credit, "field 'creditField'", TextView.class);
    // The balance amount text is itself tappable and calls onBalanceClicked, separately from
    // balanceButton below.
    view = Utils.findRequiredView(source, R.id.balance, "field 'balanceField' and method 'onBalanceClicked'");
    target.balanceField = Utils.castView(view, R.id.balance, "field 'balanceField'", TextView.class);
    balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBalanceClicked();
      }
    });
    target.totalPayField = Utils.findRequiredViewAsType(source, R.id.total_pay, "field 'totalPayField'", TextView.class);
    target.creditContainer = Utils.findRequiredViewAsType(source, R.id.credit_container, "field 'creditContainer'", RelativeLayout.class);
    target.balanceContainer = Utils.findRequiredViewAsType(source, R.id.balance_container, "field 'balanceContainer'", RelativeLayout.class);
    target.balanceOverlay = Utils.findRequiredViewAsType(source, R.id.balance_overlay, "field 'balanceOverlay'", RelativeLayout.class);
    target.enterBalance = Utils.findRequiredViewAsType(source, R.id.enter_balance, "field 'enterBalance'", EditTextBackEvent.class);
    view = Utils.findRequiredView(source, R.id.balance_button, "field 'balanceButton' and method 'onBalanceButtonClicked'");
    target.balanceButton = Utils.castView(view, R.id.balance_button, "field 'balanceButton'", TextView.class);
    balanceButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBalanceButtonClicked();
      }
    });
    // The clear icon is cast to ImageView, so the layout must use an ImageView or a subclass at
    // balance_clear.
    view = Utils.findRequiredView(source, R.id.balance_clear, "field 'balanceClear' and method 'onBalanceClearClicked'");
    target.balanceClear = Utils.castView(view, R.id.balance_clear, "field 'balanceClear'", ImageView.class);
    balanceClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBalanceClearClicked();
      }
    });
    target.myBalance = Utils.findRequiredViewAsType(source, R.id.my_balance, "field 'myBalance'", TextView.class);
    target.errorIcon = Utils.findRequiredViewAsType(source, R.id.balance_error_icon, "field 'errorIcon'", ImageView.class);
    target.balanceErrorMessage = Utils.findRequiredViewAsType(source, R.id.balance_error_message, "field 'balanceErrorMessage'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", CoordinatorLayout.class);
    // The whole order-confirmation RelativeLayout is the tap target, not a single child view.
    view = Utils.findRequiredView(source, R.id.order_confirmation, "field 'orderConfirmation' and method 'orderConfirmationClicked'");
    target.orderConfirmation = Utils.castView(view, R.id.order_confirmation, "field 'orderConfirmation'", RelativeLayout.class);
    orderConfirmationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderConfirmationClicked();
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    // onCheckoutClicked is also the handler for claim_reward_button further down, so a change to
    // it affects both buttons.
    view = Utils.findRequiredView(source, R.id.checkout_button, "field 'checkoutButton' and method 'onCheckoutClicked'");
    target.checkoutButton = Utils.castView(view, R.id.checkout_button, "field 'checkoutButton'", TextView.class);
    checkoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckoutClicked();
      }
    });
    target.offerMessage = Utils.findRequiredViewAsType(source, R.id.offer_message, "field 'offerMessage'", TextView.class);
    target.couponContainer = Utils.findRequiredViewAsType(source, R.id.coupon_container, "field 'couponContainer'", RelativeLayout.class);
    target.couponDiscountAmount = Utils.findRequiredViewAsType(source, R.id.coupon_discount, "field 'couponDiscountAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupon_cancel, "field 'couponCancel' and method 'onCouponCancel'");
    target.couponCancel = Utils.castView(view, R.id.coupon_cancel, "field 'couponCancel'", ImageView.class);
    couponCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCouponCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_coupon, "field 'applyCoupon' and method 'onCouponClicked'");
    target.applyCoupon = Utils.castView(view, R.id.apply_coupon, "field 'applyCoupon'", TextView.class);
    applyCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCouponClicked();
      }
    });
    target.youPayStar = Utils.findRequiredViewAsType(source, R.id.you_pay_star, "field 'youPayStar'", TextView.class);
    target.offerIfAccepted = Utils.findRequiredViewAsType(source, R.id.offer_if_accepted, "field 'offerIfAccepted'", TextView.class);
    // Taps anywhere in the payment container call onPaymentClicked; paymentView inside it is bound
    // separately above.
    view = Utils.findRequiredView(source, R.id.payment_container, "field 'paymentContainer' and method 'onPaymentClicked'");
    target.paymentContainer = Utils.castView(view, R.id.payment_container, "field 'paymentContainer'", RelativeLayout.class);
    paymentContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPaymentClicked();
      }
    });
    // Stored as a plain View, like claimRewardPaymentMessage and deliveryEtaArea, with no type
    // check.
    target.claimRewardLayout = Utils.findRequiredView(source, R.id.claim_reward_layout, "field 'claimRewardLayout'");
    target.claimRewardMessage = Utils.findRequiredViewAsType(source, R.id.claim_reward_message, "field 'claimRewardMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fraud_warning, "field 'fraudWarning' and method 'onFraudWarningClicked'");
    target.fraudWarning = Utils.castView(view, R.id.fraud_warning, "field 'fraudWarning'", TextView.class);
    fraudWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFraudWarningClicked();
      }
    });
    target.stepByStepIndicator = Utils.findRequiredViewAsType(source, R.id.step_by_step_indicator, "field 'stepByStepIndicator'", LinearLayout.class);
    // Only a method is bound for back, with no field on the activity; the description therefore
    // names just the method.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked();
      }
    });
    // Tapping the background behind the balance overlay has its own handler, apart from the
    // overlay's balance_button and balance_clear controls.
    view = Utils.findRequiredView(source, R.id.balance_overlay_background, "method 'onBalanceBackgroundTapped'");
    balanceOverlayBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBalanceBackgroundTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_container, "method 'onShipSelect'");
    shipContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShipSelect();
      }
    });
    // The claim-reward button reuses onCheckoutClicked rather than having a handler of its own.
    view = Utils.findRequiredView(source, R.id.claim_reward_button, "method 'onCheckoutClicked'");
    claimRewardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCheckoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.protection_guarantee, "method 'onBuyerProtectionGuaranteeClicked'");
    protectionGuaranteeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyerProtectionGuaranteeClicked();
      }
    });
  }

  /**
   * Reads target into a local and fails if it is already null. It clears this.target before
   * anything else, nulls all of the activity's view fields, then detaches each listener through
   * the private View fields and drops those references.
   */
  @Override
  public void unbind() {
    CheckoutActivity target = this.target;
    // A second call throws instead of silently doing nothing, because this.target was nulled by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, code in the activity that reads these fields sees null, so any such code
    // must not run after unbind.
    target.title = null;
    target.checkoutHeader = null;
    target.itemPriceLabel = null;
    target.itemImage = null;
    target.itemTitle = null;
    target.itemPrice = null;
    target.itemOriginalPrice = null;
    target.paymentView = null;
    target.claimRewardPaymentMessage = null;
    target.addressName = null;
    target.addressField = null;
    target.selectShippingAddress = null;
    target.shippingCarrierContainer = null;
    target.deliveryOptionsTitle = null;
    target.deliveryEtaArea = null;
    target.deliveryEtaDates = null;
    target.selectedShippingClass = null;
    target.selectedCarrierEdit = null;
    target.itemPriceInvoice = null;
    target.shippingFee = null;
    target.creditField = null;
    target.balanceField = null;
    target.totalPayField = null;
    target.creditContainer = null;
    target.balanceContainer = null;
    target.balanceOverlay = null;
    target.enterBalance = null;
    target.balanceButton = null;
    target.balanceClear = null;
    target.myBalance = null;
    target.errorIcon = null;
    target.balanceErrorMessage = null;
    target.root = null;
    target.orderConfirmation = null;
    target.email = null;
    target.checkoutButton = null;
    target.offerMessage = null;
    target.couponContainer = null;
    target.couponDiscountAmount = null;
    target.couponCancel = null;
    target.applyCoupon = null;
    target.youPayStar = null;
    target.offerIfAccepted = null;
    target.paymentContainer = null;
    target.claimRewardLayout = null;
    target.claimRewardMessage = null;
    target.fraudWarning = null;
    target.stepByStepIndicator = null;

    // Setting the listener to null removes the anonymous class that holds target. A view that
    // outlives the activity can then neither reach it nor call its handlers.
    selectedCarrierEditView.setOnClickListener(null);
    selectedCarrierEditView = null;
    balanceView.setOnClickListener(null);
    balanceView = null;
    balanceButtonView.setOnClickListener(null);
    balanceButtonView = null;
    balanceClearView.setOnClickListener(null);
    balanceClearView = null;
    orderConfirmationView.setOnClickListener(null);
    orderConfirmationView = null;
    checkoutButtonView.setOnClickListener(null);
    checkoutButtonView = null;
    couponCancelView.setOnClickListener(null);
    couponCancelView = null;
    applyCouponView.setOnClickListener(null);
    applyCouponView = null;
    paymentContainerView.setOnClickListener(null);
    paymentContainerView = null;
    fraudWarningView.setOnClickListener(null);
    fraudWarningView = null;
    backView.setOnClickListener(null);
    backView = null;
    balanceOverlayBackgroundView.setOnClickListener(null);
    balanceOverlayBackgroundView = null;
    shipContainerView.setOnClickListener(null);
    shipContainerView = null;
    claimRewardButtonView.setOnClickListener(null);
    claimRewardButtonView = null;
    protectionGuaranteeView.setOnClickListener(null);
    protectionGuaranteeView = null;
  }
}
