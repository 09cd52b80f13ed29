/*
 * Runs the checkout screen for one item, covering a purchase, an offer or their local-delivery
 * forms, chosen by the "checkout_type" intent extra. onCreate reads the item and tracking extras,
 * gets a CheckoutViewModel from Koin keyed by item id and type, binds the views and wires the
 * clicks. onResume then subscribes to the view model's streams on the main thread to render
 * totals, address, carrier, coupon, balance and payment state, and starts refreshCheckout, which
 * runs the data loads in sequence. onPause clears those subscriptions and disposes the refresh, so
 * the streams are live only between resume and pause. Placing an order goes from a confirmation
 * dialog to viewModel.startPurchase; payment requests, purchase completion and order-status
 * requests come back as view-model emissions. Results from the address, coupon and payment screens
 * return through onActivityResult, and the static factories build the launch intents, each with a
 * time-based checkoutId.
 */
package com.lordemex.ramen.checkout;

import com.lordemex.ramen.R;


import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewKt;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.lordemex.dashi.exception.ApiException;
import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.data.api.proto.Coupon;
import com.lordemex.ramen.data.api.proto.DeliverAddress;
import com.lordemex.ramen.data.api.proto.Item;
import com.lordemex.ramen.data.api.proto.ItemDetail;
import com.lordemex.ramen.data.api.proto.LocalDeliveryPreference;
import com.lordemex.ramen.data.api.proto.SalesTax;
import com.lordemex.ramen.data.api.proto.SalesTaxRequest;
import com.lordemex.ramen.data.api.proto.SearchCriteria;
import com.lordemex.ramen.data.api.proto.ShippingCarrierOption;
import com.lordemex.ramen.data.api.proto.TrackRequest;
import com.lordemex.ramen.data.api.proto.UserSelf;
import com.lordemex.ramen.data.api.proto.WarrantyPlan;
import com.lordemex.ramen.home.HomeActivity;
import com.lordemex.ramen.paymentverification.PaymentVerificationActivity;
import com.lordemex.ramen.react.AddressUsage;
import com.lordemex.ramen.react.ReactActivity;
import com.lordemex.ramen.search.SearchTrackingParams;
import com.lordemex.ramen.search.tracking.SearchItemTapTrackingValues;
import com.lordemex.ramen.util.ActivityLifecycle;
import com.lordemex.ramen.view.AuthenticityGuaranteeLabelView;
import com.lordemex.ramen.view.EditTextBackEvent;
import com.lordemex.ramen.view.PaymentView;
import com.lordemex.ramen.view.ProgressDialogs;
import com.lordemex.ramen.warranty.PostPurchaseWarrantyPromotionView;
import com.lordemex.ramen.web.WebActivity;
import com.quadpay.quadpay.g_2;
import com.quadpay.quadpay.m_2;

import gf.CipReviewInProgressDialog;
import gf.MessageItem;

import com.lordemex.ramen.util.ImageUrls;
import gi.IndexUtils;
import com.lordemex.ramen.util.PriceFormatter;
import gi.SpannableBuilder;

import id.InviteRepository;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

import nd.CheckoutCallbacks;
import nd.ShippingCarrierEditDialog;
import nd.OrderSummaryEventListener;
import nd.PaymentNonce;

import com.lordemex.ramen.experiment.ExperimentService;

import qe.ApiErrorHandler;

import qi.CustomTabsLauncher;

import uf.ErrorDialogHandler;

import config.ConfigRepository;

import yc.ErrorLogger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import com.jakewharton.rxbinding3.widget.RxTextView;
import kotlin.Unit;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import listing.LocalListingService;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;
import org.koin.java.KoinJavaComponent;
import com.bumptech.glide.Glide;
import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;

/**
 * The activity also acts as the listener for the carrier sheet, the CIP handler and the m_2
 * callback h2. As a Provider it hands out the viewModel field itself, which is assigned in
 * onCreate, so a get() before then returns null.
 */
public class CheckoutActivity extends BaseActivity
        implements CheckoutCallbacks, MessageItem.CipListener, m_2, javax.inject.Provider<CheckoutViewModel<CheckoutActivity.CheckoutType>> {

    public static final int REQUEST_CODE = BaseActivity.nextRequestCode();

    /**
     * Only Chat changes behaviour: onOfferCreated then sets RESULT_OK and finishes instead of
     * opening the offer-created screen. ItemDetail, or a missing "referral" extra, takes the other
     * path.
     */
    public enum ReferralSource { ItemDetail, Chat }

    /**
     * Read from the "checkout_type" extra and passed to the view model factory. placeOffer,
     * onPurchaseError and returnToHome switch on it. CART_PURCHASE and AUTHENTICATION get no
     * tracking in placeOffer, and CART_PURCHASE is the one type that returns without launching
     * HomeActivity.
     */
    public enum CheckoutType { PURCHASE, OFFER, OFFER_LOCAL, OFFER_PURCHASE, OFFER_LOCAL_PURCHASE, CART_PURCHASE, LOCAL, AUTHENTICATION }

    /**
     * Holds the resume-time subscriptions plus those started by clicks and callbacks. onPause
     * calls clear(), which disposes them but lets onResume add new ones. viewDisposables holds the
     * one-off tracking and notice subscriptions from onCreate and is disposed for good in
     * onDestroy.
     */
    private final CompositeDisposable                      disposables        = new CompositeDisposable();
    private final CompositeDisposable                      viewDisposables    = new CompositeDisposable();
    /**
     * Stays null until the first refreshCheckout subscribes. onResume uses that null to tell the
     * first refresh from later ones. After onPause it still holds a disposed instance, so it is
     * never null again.
     */
    private       Disposable                  checkoutDisposable;
    /**
     * Compiled in onCreate from a string resource. submitBalance accepts the typed balance only
     * when the whole text matches it.
     */
    private       Pattern                     priceInputPattern;
    private       Item                        item;
    private       ItemDetail                  itemDetail;
    private       String                      itemId;
    private       String                      homeViewId;
    private       String                      searchId;
    private       String                      itemViewId;
    private       CheckoutViewModel<CheckoutType> viewModel;
    /**
     * Set while the instance is constructed, before onCreate runs. It receives the screen's
     * analytics events (close, coupon, balance, purchase and offer tracking).
     */
    private final LocalListingService         localListingService = getLocalListingService();
    /**
     * Used in onOfferCreated, where it builds the intent for the offer-created screen.
     */
    private       InviteRepository            navigator;
    private       ConfigRepository            configRepository;
    private       CoordinatorLayout           rootLayout;
    /**
     * In onPurchaseError it decides whether an API error is a CIP error and, if so, handles it
     * with this activity as listener.
     */
    private       MessageItem                 cipHandler;
    private       ConstraintLayout            completionLayout;
    private       TextView                    userEmailView;
    private       Group                       inviteGroup;
    private       RelativeLayout              balanceRow;
    private       PostPurchaseWarrantyPromotionView warrantyPromotionView;
    private       TextView                    priceView;
    private       ImageView                   infoIcon;
    private       PaymentView                 paymentView;
    private       TextView                    offerNoteView;
    private       TextView                    secondaryOfferNoteView;
    private       RelativeLayout              carrierRow;
    private       TextView                    carrierEditView;
    private       TextView                    errorText;
    private       ImageView                   errorIcon;
    private       TextView                    checkoutTitleView;
    private       TextView                    checkoutSubtitleView;
    private       TextView                    checkoutDescriptionView;
    private       TextView                    notice;
    private       RelativeLayout              paymentRow;
    private       TextView                    subtotalView;
    private       TextView                    taxView;
    private       RelativeLayout              discountRow;
    private       TextView                    discountView;
    private       RelativeLayout              couponRow;
    private       TextView                    couponApplyView;
    private       ImageView                   couponRemoveIcon;
    private       TextView                    couponAmountView;
    private       TextView                    balanceAmountView;
    private       TextView                    totalView;
    private       TextView                    balanceApplyButton;
    private       TextView                    shippingTitleView;
    private       TextView                    carrierNameView;
    private       TextView                    etaView;
    private       View                        etaRow;
    private       LinearLayout                localDeliveryLayout;
    private       BalanceInputView            balanceInput;
    private       EditTextBackEvent           balanceEditText;
    private       TextView                    addressNameView;
    private       TextView                    addressView;
    private       TextView                    shippingLabelView;
    private       TextView                    addressEmptyView;
    private       TextView                    shippingFeeView;
    private       AuthenticityGuaranteeLabelView authenticityLabel;
    private       TextView                    placeOrderView;
    private       OrderSummaryView            orderSummaryView;
    private       TextView                    priceLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a Serializable Item under "item"; without it this line throws.
        // itemId has to be set before the next line, because the factory lambda reads it.
        itemId = ((Item) getIntent().getSerializableExtra("item")).getId();
        CheckoutType checkoutType = (CheckoutType) getIntent().getSerializableExtra("checkout_type");
        // The lambda is passed to Koin rather than run here, so its parameters are built only if
        // Koin needs to create the view model. The item id and checkout type are passed in that
        // order.
        viewModel       = KoinJavaComponent.get(CheckoutViewModel.class, null, () -> createViewModelFactory(checkoutType));
        configRepository = KoinJavaComponent.get(ConfigRepository.class);
        navigator       = KoinJavaComponent.get(InviteRepository.class);
        ExperimentService experimentService = KoinJavaComponent.get(ExperimentService.class);
        cipHandler      = KoinJavaComponent.get(MessageItem.class);
        // This pattern validates the balance amount typed by the user. It is built once here and
        // reused on each submit.
        priceInputPattern = Pattern.compile(getString(R.string.offer_local_pickup_only_notice));
        item            = (Item) getIntent().getSerializableExtra("item");
        itemDetail      = (ItemDetail) getIntent().getSerializableExtra("itemDetail");
        searchId        = getIntent().getStringExtra("search_id");
        itemViewId      = getIntent().getStringExtra("itemViewId");
        homeViewId      = getIntent().getStringExtra("homeViewId");
        setContentView(R.layout.activity_checkout);
        ImageView itemImage         = findViewById(R.id.item_image);
        TextView  itemTitle         = findViewById(R.id.item_title);
        TextView  itemPrice         = findViewById(R.id.item_price);
        TextView  fraudWarningView  = findViewById(R.id.fraud_warning);
        checkoutTitleView           = findViewById(R.id.checkout_title);
        checkoutSubtitleView        = findViewById(R.id.checkout_subtitle);
        checkoutDescriptionView     = findViewById(R.id.checkout_description);
        priceView                   = findViewById(R.id.price);
        paymentView                 = findViewById(R.id.payment_view);
        addressNameView             = findViewById(R.id.address_name);
        addressView                 = findViewById(R.id.address_detail);
        shippingLabelView           = findViewById(R.id.shipping_label);
        addressEmptyView            = findViewById(R.id.address_empty);
        carrierRow                  = findViewById(R.id.carrier_row);
        shippingTitleView           = findViewById(R.id.carrier_title);
        etaRow                      = findViewById(R.id.eta_row);
        etaView                     = findViewById(R.id.eta);
        carrierNameView             = findViewById(R.id.carrier_name);
        carrierEditView             = findViewById(R.id.carrier_edit);
        shippingFeeView             = findViewById(R.id.shipping_fee);
        taxView                     = findViewById(R.id.sales_tax);
        discountView                = findViewById(R.id.discount);
        balanceAmountView           = findViewById(R.id.balance_amount);
        infoIcon                    = findViewById(R.id.info_icon);
        totalView                   = findViewById(R.id.total);
        RelativeLayout taxRow       = findViewById(R.id.sales_tax_row);
        discountRow                 = findViewById(R.id.discount_row);
        balanceRow                  = findViewById(R.id.balance_row);
        balanceInput                = findViewById(R.id.balance_input);
        balanceEditText             = findViewById(R.id.balance_edit_text);
        // Its enabled state gates submitBalance.
        balanceApplyButton          = findViewById(R.id.balance_apply);
        subtotalView                = findViewById(R.id.subtotal);
        errorIcon                   = findViewById(R.id.balance_error_icon);
        errorText                   = findViewById(R.id.balance_error_text);
        rootLayout                  = findViewById(R.id.root_layout);
        completionLayout            = findViewById(R.id.completion_layout);
        warrantyPromotionView       = findViewById(R.id.warranty_promotion);
        inviteGroup                 = findViewById(R.id.invite_group);
        userEmailView               = findViewById(R.id.completion_email);
        placeOrderView              = findViewById(R.id.place_order);
        notice                      = findViewById(R.id.payment_notice);
        couponRow                   = findViewById(R.id.coupon_row);
        couponAmountView            = findViewById(R.id.coupon_amount);
        couponRemoveIcon            = findViewById(R.id.coupon_remove);
        couponApplyView             = findViewById(R.id.coupon_apply);
        offerNoteView               = findViewById(R.id.offer_note);
        secondaryOfferNoteView      = findViewById(R.id.offer_note_secondary);
        paymentRow                  = findViewById(R.id.payment_row);
        this.authenticityLabel      = findViewById(R.id.authenticity_label);
        localDeliveryLayout         = findViewById(R.id.local_delivery_layout);
        orderSummaryView            = findViewById(R.id.order_summary);
        priceLabel                  = findViewById(R.id.price_label);
        // The offer id is optional. Only the offer-purchase factories put it in the intent.
        if (getIntent().hasExtra("offer_id")) {
            viewModel.offerId = getIntent().getStringExtra("offer_id");
        }
        // getIntExtra's default of 0 is never used, because hasExtra guards the read. The offer
        // view is tracked only when savedInstanceState is null, so a rotation or other recreation
        // does not record it again.
        if (getIntent().hasExtra("offer_price")) {
            int offerPrice = getIntent().getIntExtra("offer_price", 0);
            viewModel.setOfferPrice(offerPrice);
            if (savedInstanceState == null) {
                viewDisposables.add(
                        viewModel.trackOfferView(item, offerPrice, getIntent().getStringExtra("checkoutId"), itemViewId, homeViewId).subscribe());
            }
        }
        // Offers swap the title, description, button text and notes for the offer wording before
        // any stream emits.
        if (viewModel.isOffer()) {
            showDefaultState();
        }
        Glide.with(this).load(ImageUrls.sized(200, item.getPhotoUrl())).into(itemImage);
        itemTitle.setText(item.getName());
        // The header shows the item's listed price (nullable). The smaller item price below comes
        // from viewModel.getDisplayPrice, which can differ, for example for an offer.
        priceView.setText(PriceFormatter.formatNullable(item.getPrice()));
        itemPrice.setText(PriceFormatter.format(viewModel.getDisplayPrice(item).intValue()));
        // Back from the keyboard only closes the balance overlay and keeps the typed text. Enter
        // goes through onBalanceKey to submitBalance.
        balanceEditText.setOnEditTextImeBackListener((e, t) -> {
            hideBalanceInput(e, t);
        });
        balanceEditText.setOnKeyListener((v, k, e) -> onBalanceKey(v, k, e));
        fraudWarningView.setText(Html.fromHtml(getString(R.string.fraud_warning_text)));
        // Non-offer checkouts are tracked here once per fresh start, unless the view model
        // suppresses tracking. Offers were already tracked through trackOfferView above.
        if (savedInstanceState == null && !viewModel.isOffer() && !viewModel.isTrackingSuppressed()) {
            viewDisposables.add(
                    viewModel.trackCheckoutView(item, itemDetail, searchId, (TrackRequest.SearchType) getIntent().getSerializableExtra("searchType"), (SearchCriteria) getIntent().getSerializableExtra("searchCriteria"), getIntent().getStringExtra("checkoutId"), itemViewId, homeViewId, getSearchTrackingId(), getSearchCriteria(), getSearchPosition(), isFromSearch(), getIntent().getStringArrayListExtra("item_ids"), (LocalDeliveryPreference) getIntent().getSerializableExtra("localDeliveryPreference")).subscribe());
        }
        // firstElement shows the restriction dialog at most once per fresh start. showNoticeDialog
        // ignores the Boolean, so any first emission, true or false, opens it. A missing
        // shippingClassId extra is stored as 0.
        if (savedInstanceState == null) {
            viewDisposables.add(
                    viewModel.observeRestrictNotice().firstElement().observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
                        showNoticeDialog(b);
                    }));
            viewModel.setShippingClassId(getIntent().getIntExtra("shippingClassId", 0));
        }
        // itemDetail must be non-null here. This sets the first visibility; from onResume,
        // observeAuthenticityVisible overrides it.
        this.authenticityLabel.setVisibility(itemDetail.getAuthenticatedItem() ? View.VISIBLE : View.GONE);
        this.authenticityLabel.setListener(s -> {
            openWebPage(s);
        });
        inviteGroup.setOnClickListener(v -> {
            onInviteClick(v);
        });
        // close_button, completion_close and close_icon all end in closeCheckout, so each records
        // the same close events and returns RESULT_CANCELED.
        findViewById(R.id.close_button).setOnClickListener(v -> {
            onCloseButtonClick(v);
        });
        couponApplyView.setOnClickListener(v -> {
            onCouponClick(v);
        });
        couponRemoveIcon.setOnClickListener(v -> {
            onCouponRemoveClick(v);
        });
        findViewById(R.id.completion_close).setOnClickListener(v -> {
            onCompletionCloseClick(v);
        });
        findViewById(R.id.close_icon).setOnClickListener(v -> {
            onCloseIconClick(v);
        });
        balanceApplyButton.setOnClickListener(v -> {
            onBalanceSubmitClick(v);
        });
        findViewById(R.id.balance_input_background).setOnClickListener(v -> {
            onBalanceHideClick(v);
        });
        findViewById(R.id.balance_input_close).setOnClickListener(v -> {
            onBalanceCancelClick(v);
        });
        findViewById(R.id.carrier_edit).setOnClickListener(v -> {
            onCarrierEditClick(v);
        });
        findViewById(R.id.place_order).setOnClickListener(v -> {
            onPlaceOrderClick(v);
        });
        findViewById(R.id.fraud_warning).setOnClickListener(v -> {
            onFraudWarningClick(v);
        });
        localDeliveryLayout.setVisibility(viewModel.isLocal() ? View.VISIBLE : View.GONE);
        // Both local-delivery extras are optional, and only the local factories set them. When one
        // is absent, the view model field keeps whatever it held.
        if (getIntent().hasExtra("localDeliveryPrice")) {
            viewModel.localDeliveryPrice = getIntent().getIntExtra("localDeliveryPrice", 0);
        }
        if (getIntent().hasExtra("localDeliveryPreference")) {
            viewModel.localDeliveryPreference = (LocalDeliveryPreference) getIntent().getSerializableExtra("localDeliveryPreference");
        }
        // The label under the address changes with isLocal: local checkouts show a delivery
        // estimate, and shipped ones the shipping-email text.
        if (viewModel.isLocal()) {
            shippingLabelView.setText(R.string.delivery_estimate_delivers_by);
        } else {
            shippingLabelView.setText(R.string.shipping_email);
        }
        // Bridges the order summary's clicks to activity actions. Applying balance happens only
        // when canApplyBalance allows it. Payment reset records the reset and clears the method.
        // The payment-method click reopens payment selection; the true it passes is ignored
        // downstream.
        orderSummaryView.setEventListener(new OrderSummaryEventListener() {
            @Override
            public void onLinkClicked(String url) {
                CheckoutActivity.this.openWebLink(url);
                CheckoutActivity.this.viewModel.trackOrderSummaryLink(CheckoutActivity.this.getCheckoutId(), CheckoutActivity.this.item);
            }

            @Override
            public void onBalanceCleared() {
                CheckoutActivity.this.clearBalance();
            }

            @Override
            public void onBalanceEditClicked() {
                CheckoutActivity.this.showBalanceInput();
            }

            @Override
            public void onApplyBalanceClicked() {
                if (CheckoutActivity.this.viewModel.canApplyBalance()) {
                    CheckoutActivity.this.onPaymentSelectionDone();
                }
            }

            @Override
            public void onPaymentResetClicked() {
                CheckoutActivity.this.onCheckoutCancelled();
            }

            @Override
            public void onAddressClicked() {
                CheckoutActivity.this.openAddressSelect(CheckoutActivity.this.getCheckoutId(), CheckoutActivity.this.viewModel.getAddressSelection());
            }

            @Override
            public void onPaymentMethodClicked() {
                CheckoutActivity.this.onDefaultPaymentChanged(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so the onCreate tracking and notice subscriptions cannot
        // emit into a destroyed activity.
        viewDisposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() is used instead of dispose() because onResume adds to the same container again.
        // checkoutDisposable is disposed to stop a refresh still in flight.
        disposables.clear();
        checkoutDisposable.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passes true only when no refresh has ever started, so the initial data load runs once
        // per activity instance. A later resume, for example back from the coupon or address
        // screen, refreshes with false.
        refreshCheckout(checkoutDisposable == null);
        // The ban toast is wired only while the view model reports it has not been shown.
        // showToast ignores false.
        if (!viewModel.hasShownBanNotice()) {
            disposables.add(viewModel.observeOfferBan().observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
                showToast(b);
            }));
        }
        // Captured once so the addressSelection subscriber below opens the address screen with the
        // same checkout id.
        String checkoutId = getIntent().getStringExtra("checkoutId");
        // Every subscriber moves to the main thread before touching views. Text typed into
        // balanceEditText is pushed into viewModel.balanceText. The view model answers with
        // balanceEntryState, and updateBalanceApplyState turns that into the apply button's
        // enabled state, which submitBalance checks.
        disposables.addAll(RxTextView.textChanges(balanceEditText).subscribe(viewModel.balanceText::onNext, ErrorLogger::log), viewModel.balanceEntryState.observeOn(AndroidSchedulers.mainThread()).subscribe(c -> {
            updateBalanceApplyState(c);
        }), Observable.combineLatest(viewModel.salesTax.toObservable(), viewModel.observeDeliverAddress().toObservable(), Pair::new).observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> {
            showSalesTax(pair);
        }), viewModel.shippingFee.observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            showShippingFee(s);
        }), viewModel.discount.filter(d -> {
            return isPositive(d);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(d -> {
            showDiscount(d);
        }), viewModel.subtotal.filter(p -> {
            return isPositive2(p);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(p -> {
            showSubtotal(p);
        }), viewModel.total.observeOn(AndroidSchedulers.mainThread()).subscribe(t -> {
            showTotal(t);
        }), viewModel.freeShipping.observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
            showFreeShipping(b);
        }), viewModel.openPaymentSelection.observeOn(AndroidSchedulers.mainThread()).subscribe(p -> {
            onDefaultPaymentChanged(p);
        }), viewModel.paymentAddressStatus.observe().observeOn(AndroidSchedulers.mainThread()).subscribe(p -> {
            updateButtonBackground(p);
        }), viewModel.observePurchaseCompleted().observeOn(AndroidSchedulers.mainThread()).subscribe(u -> {
            showUserEmail(u);
        }), viewModel.observeOrderStatusAvailable().observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            onUserLoaded(s);
        }), viewModel.paymentVerificationRequired.observeOn(AndroidSchedulers.mainThread()).subscribe(b -> {
            onPaymentNeedsVerification(b);
        }), viewModel.couponState.observeOn(AndroidSchedulers.mainThread()).subscribe(c -> {
            updateCoupon(c);
        }), viewModel.addressSelection.observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            openAddressSelect(checkoutId, s);
        }), viewModel.observePaymentMethod().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(d -> {
            setPaymentInfo(d);
        }), viewModel.observeQuadpayBanner().observeOn(AndroidSchedulers.mainThread()).subscribe(orderSummaryView::setQuadpayBannerDisplayModel), viewModel.observeShippingDisplayModel().observeOn(AndroidSchedulers.mainThread()).subscribe(orderSummaryView::setShippingDisplayModel), viewModel.observeCardBillingDisplayModel().observeOn(AndroidSchedulers.mainThread()).subscribe(orderSummaryView::setCardBillingDisplayModel), viewModel.observePaymentDetail().observeOn(AndroidSchedulers.mainThread()).subscribe(orderSummaryView::setPaymentDetailDisplayModel), viewModel.observeMerchantFee().observeOn(AndroidSchedulers.mainThread()).subscribe(r -> {
            updateMerchantFee(r);
        }), viewModel.observeDeliverAddress().observeOn(AndroidSchedulers.mainThread()).subscribe(d -> {
            showAddress(d);
        }), viewModel.offerCreated.observeOn(AndroidSchedulers.mainThread()).subscribe(s -> {
            onOfferCreated(s);
        }), viewModel.observeCarrierEditable().map(b -> {
            return toVisibility(b);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(carrierEditView::setVisibility), viewModel.observeCarrierVisible().map(b -> {
            return toGoneVisibility(b);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(carrierRow::setVisibility), viewModel.shippingCarrier.observeOn(AndroidSchedulers.mainThread()).subscribe(w -> {
            showShippingCarrier(w);
        }), viewModel.observeCarrierOptions().filter(d -> {
            return isNotEmpty(d);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(options -> {
            updateCarrierLabel(options);
        }), viewModel.observeEtaVisible().map(visible -> {
            return toGoneVisibility2(visible);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(etaRow::setVisibility), viewModel.balanceApplied.observeOn(AndroidSchedulers.mainThread()).subscribe(amount -> {
            updateBalanceAmount(amount);
        }), viewModel.observeBalanceVisible().observeOn(AndroidSchedulers.mainThread()).subscribe(visible -> {
            setBalanceRowVisible(visible);
        }), viewModel.observeInfoIconVisible().observeOn(AndroidSchedulers.mainThread()).subscribe(visible -> {
            setInfoIconVisible(visible);
        }), viewModel.observePaymentSelected().observeOn(AndroidSchedulers.mainThread()).subscribe(selected -> {
            updatePaymentState(selected);
        }), viewModel.observeAuthenticityVisible(item.getId()).map(visible -> {
            return toGoneVisibility3(visible);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(this.authenticityLabel::setVisibility), viewModel.orderStatus.observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            onOrderStatus(o);
        }, ErrorLogger::log), Flowable.combineLatest(viewModel.observeWarrantyPromotionEnabled(), viewModel.observeWarrantyPlans(), Pair::new).observeOn(AndroidSchedulers.mainThread()).subscribe(pair -> {
            showWarranty(pair);
        }, ErrorLogger::log), viewModel.observePaymentButtonLabel().observeOn(AndroidSchedulers.mainThread()).subscribe(label -> {
            showPaymentButtonLabel(label);
        }), viewModel.braintreePaymentRequest.observeOn(AndroidSchedulers.mainThread()).subscribe(paymentNonce -> {
            startBraintree(paymentNonce);
        }), viewModel.quadpayRequest.observeOn(AndroidSchedulers.mainThread()).subscribe(request -> {
            showQuadpay(request);
        }), viewModel.priceLabelVisible.map(visible -> {
            return toGoneVisibility4(visible);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(priceLabel::setVisibility), viewModel.pendingNotice.observeOn(AndroidSchedulers.mainThread()).subscribe(pending -> {
            showPendingToast(pending);
        }));
    }

    /**
     * Filter for the discount stream: only amounts above zero reach showDiscount.
     */
    private static boolean isPositive(Integer i) {
        return i.intValue() > 0;
    }

    /**
     * Same test for the subtotal stream, so a subtotal of 0 is never drawn.
     */
    private static boolean isPositive2(Integer i) {
        return i.intValue() > 0;
    }

    /**
     * Filter for carrier options so updateCarrierLabel never sees an empty list.
     */
    private static boolean isNotEmpty(List list) {
        return list.size() > 0;
    }

    @Override
    public String getName() {
        return "checkout";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true result from this first check ends handling here, before the superclass or the
        // branches below see the result.
        if (com.quadpay.quadpay.c_2.a(this, requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // SelectPaymentActivity.resultCode is matched for any request code, before the
        // request-specific branches, and only shows the deletion snackbar.
        if (resultCode == SelectPaymentActivity.resultCode) {
            Snackbar.make(rootLayout, getString(R.string.payment_method_deleted), Snackbar.LENGTH_LONG).show();
            return;
        }
        if (requestCode == SelectAddressActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // With RESULT_OK this expects a non-null data intent carrying a shippingAddress extra. The
            // address is drawn right away rather than waiting for the view model stream to emit.
            DeliverAddress address = (DeliverAddress) data.getExtras().get("shippingAddress");
            showAddress(address);
            viewModel.setDeliverAddress(address);
            Snackbar.make(rootLayout, getString(R.string.address_updated), Snackbar.LENGTH_LONG).show();
            return;
        }
        // Only the selection is stored here. The refresh that prices it comes from onResume, which
        // Android runs after delivering the result, with initial false.
        if (requestCode == CouponActivity.requestCode && resultCode == RESULT_OK) {
            Coupon coupon = (Coupon) data.getExtras().get("coupon");
            viewModel.selectedCoupon.setValue(coupon);
        } else if (requestCode == 101 && resultCode == PaymentVerificationActivity.RESULT_VERIFIED) {
            startActivityForResult(SelectPaymentActivity.createIntentWithEvent(
                    this,
                    SelectPaymentActivity.CheckoutType.CHECKOUT,
                    item.getId(),
                    getIntent().getStringExtra("checkoutId"),
                    viewModel.getSelectPaymentParams(this.item)), SelectPaymentActivity.requestCode);
        }
    }

    /**
     * initial is true only on the first refresh after creation. Coupon, balance and carrier changes call
     * this with false.
     */
    private void refreshCheckout(boolean initial) {
        // checkoutId is read again from the intent here; each factory stores it once at launch.
        String checkoutId = getIntent().getStringExtra("checkoutId");
        Completable updateSource;
        // Look up sales tax for the current address unless a shipping update is pending
        if (!viewModel.shippingUpdateRequested && viewModel.isSalesTaxEnabled()) {
            // Only the first current address is used, and the tax lookup starts on the main thread
            // once it arrives.
            updateSource = viewModel.observeDeliverAddress().firstElement().observeOn(AndroidSchedulers.mainThread()).flatMapCompletable(s -> {
                return lookUpAddress(checkoutId, s);
            });
        } else {
            updateSource = viewModel.updateShipping(item.getId(), checkoutId, viewModel.localDeliveryPreference).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            // The flag is cleared when the source is built, not when it completes, so the next
            // refresh takes the tax branch.
            viewModel.shippingUpdateRequested = false;
        }
        // Load errors are turned into completion by handlePlaceOrderError, which shows an alert
        // that finishes the activity on OK. The chain is bound to the activity lifecycle.
        Completable checkoutSource = viewModel.loadCheckout(item.getId(), itemDetail.getChecksum(), initial).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(a -> {
            return handlePlaceOrderError(a);
        }).compose(ActivityLifecycle.bindCompletable(this));
        if (!viewModel.isPurchaseCompleted) {
            // Sources are passed in this order: initial data (only when initial is true), then the
            // shipping or tax source, then the checkout load. Once isPurchaseCompleted is set,
            // nothing is started and checkoutDisposable keeps its previous value.
            checkoutDisposable = (initial ? Completable.concatArray(viewModel.loadInitialData(item.getId()).subscribeOn(Schedulers.io()).compose(ErrorLogger.logErrors()), updateSource, checkoutSource) : Completable.concatArray(updateSource, checkoutSource)).compose(new ErrorDialogHandler(this).withMessage(R.string.dashi_error_message)).subscribe(() -> {
            }, th -> {
                onCheckoutRefreshError(th);
            });
        }
    }

    private void onCheckoutRefreshError(Throwable th) {
        // Logged first, then shown to the user through ActivityLifecycle.showErrorMessage.
        ErrorLogger.log(th);
        ActivityLifecycle.showErrorMessage(this, th);
    }

    /**
     * Runs inside the map step of startBraintree, so an exception thrown here becomes an error
     * signal handled by onBraintreeError.
     */
    private BraintreeFragment createBraintreeClient(String clientToken) throws Exception {
        return BraintreeFragment.newInstance(this, clientToken);
    }

    /**
     * Device data is collected with the client just built. The resulting string goes, with the
     * original nonce request, to placeOrder by way of onBraintreeNonce.
     */
    private void requestPaypal(PaymentNonce paymentNonce, BraintreeFragment client) {
        DataCollector.collectDeviceData(client, "YOUR_KOUNT_MERCHANT_ID", s -> {
            onBraintreeNonce(paymentNonce, s);
        });
    }

    @Override
    public void showCipReview() {
        // The fragment tag lets the fragment manager find this dialog later.
        new CipReviewInProgressDialog().show(getSupportFragmentManager(), "CIP_REVIEW_IN_PROGRESS");
    }

    @Override
    public void onCheckoutFailed(Throwable th) {
        ActivityLifecycle.showError(this, th);
    }

    @Override
    public void onPurchaseSuccess(String str) {
        viewModel.trackCipPurchaseReceived(getCheckoutId(), item);
        Toast.makeText(this, R.string.cip_received_purchase, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCarrierChanged(ShippingCarrierOption shippingCarrierOption) {
        // The option is pushed into shippingCarrier first, so the carrier name and ETA redraw at
        // once. Sales tax is then recalculated for the first current address using this option.
        viewModel.shippingCarrier.onNext(shippingCarrierOption);
        disposables.add(viewModel.observeDeliverAddress().firstElement().observeOn(AndroidSchedulers.mainThread()).flatMapCompletable(d -> {
            return lookUpCarrierAddress(shippingCarrierOption, d);
        }).subscribe(() -> {
        }, th -> {
            onCarrierError(th);
        }));
    }

    /**
     * Returns Unit because the warranty view takes a Kotlin function type. It shares returnToHome
     * with the continue-shopping button.
     */
    private Unit onWarrantyContinue() {
        returnToHome();
        return Unit.INSTANCE;
    }

    private void onCheckoutCancelled() {
        // The reset is recorded with the checkout id before the view model drops the selected
        // payment method.
        localListingService.trackPaymentReset(getIntent().getStringExtra("checkoutId"));
        viewModel.resetPaymentMethod();
    }

    private void onFraudWarningClick(View view) {
        openFraudWarning();
    }

    private void onCouponRemoveClick(View view) {
        removeCoupon();
    }

    private void onCouponClick(View view) {
        openCoupons();
    }

    private void showNoticeDialog(Boolean b) {
        // The Boolean is not read. OK has no listener, so tapping it just dismisses the cancelable
        // dialog.
        new AlertDialog.Builder(this).setCancelable(true).setMessage(R.string.restrict_notice).setPositiveButton(R.string.dialog_ok, null).show();
    }

    private void onPlaceOrderClick(View view) {
        confirmPlaceOrder();
    }

    @Override
    public void finish() {
        // viewModel.onFinish runs after super.finish on every finish path in this class: closing,
        // offer creation, alerts that finish on OK, and returning home.
        super.finish();
        viewModel.onFinish();
    }

    private void showBalanceInput() {
        // Makes the balance overlay visible and raises the keyboard for its text field.
        balanceInput.setVisibility(View.VISIBLE);
        showKeyboard(balanceEditText);
    }

    private void clearBalance() {
        // The balance is cleared in the view model before the refresh, so the new totals no longer
        // include it.
        viewModel.clearBalance();
        refreshCheckout(false);
    }

    private void onCloseIconClick(View view) {
        closeCheckout();
    }

    private void closeCheckout() {
        // The close is recorded with the item, search id and checkout id. Offers also record
        // trackOfferClosed.
        localListingService.trackCheckoutClosed(item.getId(), searchId, getIntent().getStringExtra("checkoutId"));
        if (viewModel.isOffer()) {
            localListingService.trackOfferClosed(item, searchId);
        }
        // Tracking runs before finish, and offers add a second close event.
        setResult(RESULT_CANCELED);
        finish();
    }

    private void onCloseButtonClick(View view) {
        closeCheckout();
    }

    private void onCompletionCloseClick(View view) {
        closeCheckout();
    }

    private void onInviteClick(View view) {
        // The tap is recorded, then the "InviteFriend" scene opens with no arguments. The checkout
        // stays underneath.
        localListingService.trackInviteClick();
        startActivity(ReactActivity.createSceneIntent(this, "InviteFriend", null));
    }

    /**
     * Called from the warranty promotion's purchase button with a plan URL. It records the click
     * and opens the URL in a Custom Tab.
     */
    private Unit openWebUrl(String url) {
        localListingService.trackWarrantyPurchaseClick(item.getId(), searchId, getCheckoutId());
        CustomTabsLauncher.open(new CustomTabsIntent.Builder().build(), this, Uri.parse(url));
        return Unit.INSTANCE;
    }

    private void openWebPage(String articleId) {
        // The article id comes from the authenticity label and is turned into a full help-article
        // URL by configRepository.
        localListingService.trackAuthenticityInfoClick();
        startActivity(WebActivity.createIntent(this, configRepository.getHelpArticleUrl(articleId)));
    }

    private void openWebLink(String path) {
        // Used for order summary links. The path is resolved against the configured web base by
        // configRepository.getWebUrl.
        startActivity(WebActivity.createIntent(this, configRepository.getWebUrl(path)));
    }

    private void openFraudWarning() {
        // The help article opens with tracking params built from getName(), that is "checkout",
        // and the "checkout_fraud_warning" tag.
        startActivity(WebActivity.createParamsIntent(this, configRepository.getHelpArticleUrl("379"), configRepository.getTrackingParams(getName(), "checkout_fraud_warning")));
    }

    private void onPlaceOrderError(Throwable th) {
        // ITEM_STATE_CHANGED API errors get the on-sale message; any other error shows
        // ApiException.errorOf(th).getMessage(). In both cases the alert finishes the activity
        // when OK is tapped.
        showAlert((th instanceof ApiException) && ApiException.errorOf(th).getCode() == com.lordemex.ramen.data.api.proto.Error.Code.ITEM_STATE_CHANGED ? getString(R.string.item_state_should_be_on_sale) : ApiException.errorOf(th).getMessage(), true);
    }

    private void onPurchaseError(Throwable th) {
        // The failure is recorded by type first: plain offers, offer purchases, or everything else
        // as a purchase. Only then is a handler chosen.
        switch (viewModel.checkoutType) {
            case OFFER:
            case OFFER_LOCAL:
                localListingService.trackOfferFailed(item.getPrice(), viewModel.offerPrice, item, th);
                break;
            case OFFER_PURCHASE:
            case OFFER_LOCAL_PURCHASE:
                localListingService.trackOfferPurchaseFailed(item.getPrice(), viewModel.offerPrice, item, th);
                break;
            default:
                localListingService.trackPurchaseFailed(this.item, this.itemDetail, th);
                break;
        }
        // Handlers are tried in this order: CIP errors go to cipHandler;
        // PAYMENT_METHOD_UNAVAILABLE opens the new-checkout confirm dialog; otherwise the generic
        // ApiErrorHandler runs. The third branch casts th to ApiException, so reaching it requires
        // that type. Each step is skipped once the activity is destroyed.
        if (cipHandler.isCipError(ApiException.errorOf(th)) && !isDestroyed()) {
            cipHandler.handle(th, ApiException.errorOf(th).getCipError(), this);
        } else if (com.lordemex.ramen.data.api.proto.Error.Code.PAYMENT_METHOD_UNAVAILABLE.equals(ApiException.errorOf(th).getCode()) && !isDestroyed()) {
            showErrorOnUi(th.getMessage());
        } else if (!ApiErrorHandler.handle((ApiException) th) && !isDestroyed()) {
            ActivityLifecycle.showError(this, th);
        }
        if (!isDestroyed()) {
            ProgressDialogs.dismiss(this);
        }
    }

    private void onBraintreeNonce(PaymentNonce paymentNonce, String deviceData) {
        // Reorders the arguments so placeOrder receives the device data first.
        placeOrder(deviceData, paymentNonce);
    }

    private void startBraintree(PaymentNonce paymentNonce) {
        // The blocking progress is shown before the token fetch. It is dismissed by
        // onBraintreeError on failure, or through placeOrder's completion and error paths.
        ProgressDialogs.show(false, this);
        // The token is fetched on io. The client is created after the hop to the main thread,
        // because it is built with this activity.
        viewModel.fetchBraintreeToken().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(s -> {
            return createBraintreeClient(s);
        }).subscribe(client -> {
            requestPaypal(paymentNonce, client);
        }, th -> {
            onBraintreeError(th);
        });
    }

    private static void onDialogCancel(DialogInterface dialogInterface, int i) {
        // Negative-button handler for showConfirmDialog: cancels the dialog and nothing else.
        dialogInterface.cancel();
    }

    private static void onPurchaseDialogCancel(DialogInterface dialogInterface, int i) {
        // Negative-button handler for the place-order confirmation: cancels the dialog without
        // starting a purchase.
        dialogInterface.cancel();
    }

    private void onBraintreeError(Throwable th) {
        // Shows the error, then dismisses the progress that startBraintree opened.
        ActivityLifecycle.showError(this, th);
        ProgressDialogs.dismiss(this);
    }

    private CompletableSource lookUpAddress(String checkoutId, DeliverAddress deliverAddress) {
        // Uses the carrier currently held in shippingCarrier, which may be null if none has been
        // set. The address is looked up by its id.
        return viewModel.updateSalesTax(item.getId(), checkoutId, viewModel.shippingCarrier.getValue(), viewModel.localDeliveryPreference, deliverAddress, SalesTaxRequest.AddressMode.ADDRESS_MODE_LOOK_UP_BY_ID).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }

    private CompletableSource lookUpCarrierAddress(ShippingCarrierOption shippingCarrierOption, DeliverAddress deliverAddress) {
        // Unlike lookUpAddress, this uses the option just chosen rather than shippingCarrier's
        // value, and wraps the call in the shared error dialog.
        return viewModel.updateSalesTax(item.getId(), getIntent().getStringExtra("checkoutId"), shippingCarrierOption, viewModel.localDeliveryPreference, deliverAddress, SalesTaxRequest.AddressMode.ADDRESS_MODE_LOOK_UP_BY_ID).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(new ErrorDialogHandler(this).withMessage(R.string.dashi_error_message));
    }

    private void onCarrierError(Throwable th) {
        ErrorLogger.log(th);
        ActivityLifecycle.showErrorMessage(this, th);
    }

    private void updateCarrierLabel(List list) {
        // One option gives the singular title. Two or more, for example a three-carrier list, give
        // the plural.
        if (list.size() == 1) {
            shippingTitleView.setText(R.string.shipping_carrier);
        } else {
            shippingTitleView.setText(R.string.shipping_carriers);
        }
    }

    private void onOfferCreated(String sellerId) {
        // getExtras() is expected to be non-null here; the factories always add extras. Only a
        // Chat referral returns RESULT_OK to the caller. Any other path opens the offer-created
        // screen for this seller and item, then finishes.
        if (getIntent().getExtras().containsKey("referral") && ReferralSource.Chat.equals(getIntent().getSerializableExtra("referral"))) {
            setResult(RESULT_OK);
            finish();
        } else {
            startActivity(navigator.createOfferCreatedIntent(this, sellerId, item.getId(), searchId));
            finish();
        }
    }

    private void onPaymentSelectionDone() {
        // The call to applyBalance is recorded first. The apply runs on io with the shared error
        // dialog, and any remaining error is only logged.
        localListingService.trackApplyBalance(getIntent().getStringExtra("checkoutId"));
        disposables.add(viewModel.applyBalance().compose(new ErrorDialogHandler(this).withMessage(R.string.dashi_error_message)).subscribeOn(Schedulers.io()).subscribe(() -> {
        }, ErrorLogger::log));
    }

    private void confirmNewCheckout() {
        // Starts the purchase with this item and checkout id. Whatever comes next arrives as
        // view-model emissions such as payment requests or purchase completion.
        disposables.add(viewModel.startPurchase(item, getCheckoutId()).subscribe(() -> {
        }, ErrorLogger::log));
    }

    private void openCoupons() {
        localListingService.trackCouponClick(getIntent().getStringExtra("checkoutId"));
        // The coupon scene gets the item id, whether the checkout is local, and the offer price as
        // a string when this is an offer and a price is set.
        Bundle arguments = new Bundle();
        arguments.putString("type", "checkout");
        arguments.putString("item_id", item.getId());
        arguments.putBoolean("is_local", viewModel.isLocal());
        if (viewModel.isOffer()) {
            Integer offerPrice = viewModel.offerPrice;
            if (offerPrice != null) {
                arguments.putString("offerPrice", offerPrice.toString());
            }
        }
        startActivityForResult(CouponActivity.createSceneIntent(this, "Coupons", arguments), CouponActivity.requestCode);
    }

    private void removeCoupon() {
        localListingService.trackCouponRemoved(getIntent().getStringExtra("checkoutId"));
        // An empty Coupon is stored rather than null, then a non-initial refresh reprices the
        // checkout without it.
        viewModel.selectedCoupon.setValue(new Coupon.Builder().build());
        refreshCheckout(false);
    }

    private void submitBalance() {
        // The overlay closes and the keyboard hides even when the entry is rejected. A rejected
        // entry leaves the balance unchanged and starts no refresh.
        balanceInput.setVisibility(View.GONE);
        hideKeyboard(balanceInput);
        if (balanceApplyButton.isEnabled() && balanceEditText.getText().length() > 0 && priceInputPattern.matcher(balanceEditText.getText()).matches()) {
            // Entered amount is in dollars; the balance is kept in cents
            BigDecimal amount = new BigDecimal(balanceEditText.getText().toString()).multiply(new BigDecimal(100));
            // For "12.34" this gives 1234. intValue drops any fraction of a cent, so "12.349", if
            // the pattern accepted it, would also give 1234.
            viewModel.setBalanceAmount(amount.intValue());
            refreshCheckout(false);
        }
    }

    private boolean onBalanceKey(View v, int keyCode, KeyEvent event) {
        // Only the down event is consumed, so the matching up event still passes through.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            submitBalance();
            return true;
        }
        return false;
    }

    private void hideBalanceEditor() {
        // Closes the overlay and hides the keyboard. Both the close button and the background tap
        // lead here.
        balanceInput.setVisibility(View.GONE);
        hideKeyboard(balanceInput);
    }

    private void hideBalanceKeyboard() {
        balanceInput.setVisibility(View.GONE);
        hideKeyboard(balanceInput);
    }

    private void onBalanceSubmitClick(View view) {
        submitBalance();
    }

    private void hideBalanceInput(EditTextBackEvent editTextBackEvent, String str) {
        // Keeps the typed text, so reopening the overlay shows the last entry.
        balanceInput.setVisibility(View.GONE);
    }

    private void onBalanceHideClick(View view) {
        hideBalanceKeyboard();
    }

    private void onBalanceCancelClick(View view) {
        hideBalanceEditor();
    }

    private void onCarrierEditClick(View view) {
        openCarrierEdit();
    }

    private void openCarrierEdit() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The tag check stops a second sheet while one is showing. The sheet opens once both the
        // current carrier and the options have emitted, using only their first pair.
        if (supportFragmentManager.findFragmentByTag("carrier_edit") == null) {
            disposables.add(Flowable.combineLatest(viewModel.shippingCarrier, viewModel.observeCarrierOptions(), Pair::new).firstElement().subscribe(pair -> {
                showCarrierEdit(supportFragmentManager, pair);
            }));
        }
    }

    private void updateButtonBackground(CheckoutViewModel.PaymentAddressStatus paymentAddressStatus) {
        // Only VALID gets the primary background. Every missing-payment or missing-address status
        // shows the inactive one, but the button still responds and confirmPlaceOrder explains the
        // gap.
        if (paymentAddressStatus == CheckoutViewModel.PaymentAddressStatus.VALID) {
            placeOrderView.setBackground(ContextCompat.getDrawable(this, R.drawable.button_primary));
        } else {
            placeOrderView.setBackground(ContextCompat.getDrawable(this, R.drawable.button_inactive));
        }
    }

    private void onDefaultPaymentChanged(Boolean b) {
        // The Boolean is ignored. The mode string from the view model must match a
        // SelectPaymentActivity.CheckoutType constant name, or valueOf throws
        // IllegalArgumentException.
        startPaymentSelect(SelectPaymentActivity.CheckoutType.valueOf(viewModel.getSelectPaymentMode()));
    }

    private void placeOffer() {
        // Runs once the purchase completes, to record a placed offer, a purchased offer, or a
        // plain or local purchase. Local variants pass a flag that is true only for OFFER_LOCAL or
        // LOCAL.
        switch (viewModel.checkoutType) {
            case OFFER:
            case OFFER_LOCAL:
                this.localListingService.trackOfferPlaced(this.item, viewModel.offerPrice, item.getPrice(), viewModel.selectedCoupon.getValue(), searchId, itemViewId, homeViewId, getSearchTrackingId(), getSearchCriteria(), getSearchPosition(), isFromSearch(), this.viewModel.checkoutType == CheckoutType.OFFER_LOCAL);
                break;
            case OFFER_PURCHASE:
            case OFFER_LOCAL_PURCHASE:
                this.localListingService.trackOfferPurchased(item.getPrice(), viewModel.offerPrice, this.item, viewModel.selectedCoupon.getValue(), searchId);
                break;
            case PURCHASE:
            case LOCAL:
                this.localListingService.trackPurchased(this.item, itemDetail, viewModel.selectedCoupon.getValue(), searchId, (SearchTrackingParams) getIntent().getSerializableExtra("search_tracking_params"), (TrackRequest.SearchType) getIntent().getSerializableExtra("searchType"), (SearchCriteria) getIntent().getSerializableExtra("searchCriteria"), getIntent().getStringExtra("checkoutId"), itemViewId, homeViewId, getSearchTrackingId(), getSearchCriteria(), getSearchPosition(), isFromSearch(), viewModel.checkoutType == CheckoutType.LOCAL);
                break;
            default:
                break;
        }
    }

    private void placeOrder(String deviceData, PaymentNonce paymentNonce) {
        // doOnError and the first doOnComplete sit before observeOn, so they run on the thread the
        // purchase signal arrives on, not necessarily the main thread. hideLoading runs on the
        // main thread. Errors reach onPurchaseError and are then only logged at the end.
        viewModel.purchase(item, deviceData, paymentNonce).subscribeOn(Schedulers.io()).doOnError(th -> {
            onPurchaseError(th);
        }).doOnComplete(() -> {
            placeOffer();
        }).observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
            hideLoading();
        }).subscribe(() -> {
        }, ErrorLogger::log);
    }

    private void updateMerchantFee(CheckoutViewModel.MerchantFee merchantFeeResult) {
        // getFee() is read only when isVisible() is true, so nothing is bound while the fee is hidden.
        orderSummaryView.setMerchantFeeVisible(merchantFeeResult.isVisible());
        if (merchantFeeResult.isVisible()) {
            orderSummaryView.setMerchantFeeData(merchantFeeResult.getFee());
        }
    }

    private void confirmPlaceOrder() {
        localListingService.trackPlaceOrderClick(getIntent().getStringExtra("checkoutId"), itemViewId, homeViewId);
        // The status is read once, as its current value. Missing both, missing payment and missing
        // address each show their own error and stop. Any other status, such as VALID, goes on to
        // the confirmation dialog.
        CheckoutViewModel.PaymentAddressStatus status = viewModel.paymentAddressStatus.getValue();
        if (status == CheckoutViewModel.PaymentAddressStatus.MISSING_PAYMENT_AND_ADDRESS) {
            showErrorDialog(getString(R.string.missingPaymentAndAddress));
            return;
        }
        if (status == CheckoutViewModel.PaymentAddressStatus.MISSING_PAYMENT) {
            showErrorDialog(getString(R.string.missingPayment));
            return;
        }
        if (status == CheckoutViewModel.PaymentAddressStatus.MISSING_ADDRESS) {
            showErrorDialog(getString(R.string.no_shipping_address));
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getOrderDialogTitle());
        builder.setMessage(getOrderDialogMessage());
        builder.setPositiveButton(getString(R.string.purchase_confirm), (dialogInterface, i) -> {
            onPurchaseConfirmed(dialogInterface, i);
        });
        builder.setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
            onPurchaseDialogCancel(dialogInterface, i);
        });
        builder.create().show();
    }

    private void onPurchaseConfirmed(DialogInterface dialogInterface, int i) {
        // Confirming the dialog starts the purchase. The dialog's own arguments are not used.
        confirmNewCheckout();
    }

    @Override
    public void showErrorDialog(String message) {
        // Errors from the callback interface get an alert that leaves the activity open when OK is
        // tapped.
        showAlert(message, false);
    }

    private CompletableSource handlePlaceOrderError(Throwable th) {
        // Converts a checkout load error into a completing source that shows the alert, so the
        // refresh chain completes instead of failing.
        return Completable.fromAction(() -> {
            onPlaceOrderError(th);
        });
    }

    private String getCheckoutId() {
        // Read from the intent each time. The factories set it once, so the value is stable for
        // the life of the activity.
        return getIntent().getStringExtra("checkoutId");
    }

    private ParametersHolder createViewModelFactory(CheckoutType checkoutType) {
        // Koin parameters are positional. The view model definition receives the item id first,
        // then the checkout type.
        return ParametersHolderKt.parametersOf(itemId, checkoutType);
    }

    private String getOrderDialogTitle() {
        // Offers get the CIP offer title; purchases get the order title.
        return viewModel.isOffer() ? getString(R.string.cip_offer_dialog_title) : getString(R.string.order_dialog_title);
    }

    private String getOrderDialogMessage() {
        // Offers get the local offer message; purchases get the order message.
        return viewModel.isOffer() ? getString(R.string.local_offer_dialog) : getString(R.string.order_dialog_message);
    }

    private SearchItemTapTrackingValues getTapTracking() {
        // This extra is null when the caller passed no tap tracking, as createIntent and
        // createOfferPurchaseIntent do. The helpers below then fall back to null, false or
        // position 0.
        return (SearchItemTapTrackingValues) getIntent().getSerializableExtra("searchResultItemTapTracking");
    }

    private SearchCriteria getSearchCriteria() {
        SearchItemTapTrackingValues tracking = getTapTracking();
        return tracking != null ? tracking.getCriteria() : null;
    }

    private String getSearchTrackingId() {
        SearchItemTapTrackingValues tracking = getTapTracking();
        return tracking != null ? tracking.getTrackingId() : null;
    }

    private boolean isFromSearch() {
        SearchItemTapTrackingValues tracking = getTapTracking();
        return tracking != null && tracking.isFromSearch();
    }

    private int getSearchPosition() {
        SearchItemTapTrackingValues tracking = getTapTracking();
        return tracking != null ? tracking.getPosition() : 0;
    }

    private void updateCoupon(CheckoutViewModel.CouponState couponState) {
        // Only NO_COUPON_AVAILABLE hides the row. Apply shows just the apply link, and selected
        // shows the amount and remove icon. Unlisted statuses leave the views unchanged.
        switch (couponState.status) {
            case NO_COUPON_AVAILABLE:
                couponRow.setVisibility(View.GONE);
                return;
            case COUPON_APPLY:
                couponRow.setVisibility(View.VISIBLE);
                couponApplyView.setVisibility(View.VISIBLE);
                couponRemoveIcon.setVisibility(View.GONE);
                couponAmountView.setVisibility(View.GONE);
                return;
            case COUPON_SELECTED:
                couponRow.setVisibility(View.VISIBLE);
                couponApplyView.setVisibility(View.GONE);
                couponRemoveIcon.setVisibility(View.VISIBLE);
                couponAmountView.setVisibility(View.VISIBLE);
                Coupon coupon = couponState.coupon;
                if (coupon == null) {
                    ErrorLogger.log(new IllegalStateException("Coupon must be set for COUPON_SELECTED. CouponState = " + couponState.toString()));
                    return;
                } else {
                    // The amount is shown negated; a coupon returning 500 is formatted from -500.
                    // A missing coupon in COUPON_SELECTED is logged, and the amount keeps its
                    // previous text.
                    couponAmountView.setText(PriceFormatter.format(-IndexUtils.orZero(Integer.valueOf(coupon.getReturnValue()))));
                    return;
                }
            default:
                return;
        }
    }

    private void openAddressSelect(String checkoutId, CheckoutViewModel.AddressSelection addressSelection) {
        Bundle arguments = new Bundle();
        // Both cases use the same request code, so onActivityResult handles their results alike.
        // Any other selection value opens nothing.
        switch (addressSelection) {
            case NEW_ADDRESS:
                arguments.putString("address_usage", AddressUsage.SHIPPING_FIRST_ADDRESS.getValue());
                arguments.putString("checkout_id", checkoutId);
                startActivityForResult(SelectAddressActivity.createSceneIntent(this, "AddressAdd", arguments), SelectAddressActivity.REQUEST_CODE);
                return;
            case SELECT_ADDRESS:
                arguments.putString("type", "shipping");
                arguments.putString("address_usage", AddressUsage.SHIPPING_ADDITIONAL_ADDRESS.getValue());
                arguments.putString("checkout_id", checkoutId);
                startActivityForResult(SelectAddressActivity.createSceneIntent(this, "DefaultAddress", arguments), SelectAddressActivity.REQUEST_CODE);
                return;
            default:
                return;
        }
    }

    private void updatePaymentState(Boolean b) {
        // A selected payment shows the icon and the highlighted row colour. false hides the icon
        // and restores the default colour.
        paymentView.setIconVisible(b);
        paymentRow.setBackgroundColor(ContextCompat.getColor(this, b.booleanValue() ? R.color.row_selected : R.color.row_default));
    }

    private void showCarrierEdit(FragmentManager fragmentManager, Pair pair) {
        // Opens the sheet with the current option and the full list. It uses the tag
        // openCarrierEdit checks and gets this activity as its listener.
        ShippingCarrierEditDialog.newInstance((ShippingCarrierOption) pair.first, (List) pair.second).withListener(this).show(fragmentManager, "carrier_edit");
    }

    private void startPaymentSelect(SelectPaymentActivity.CheckoutType checkoutType) {
        startActivityForResult(SelectPaymentActivity.createIntentWithEvent(
                this,
                checkoutType,
                item.getId(),
                getIntent().getStringExtra("checkoutId"),
                viewModel.getSelectPaymentParams(this.item)), SelectPaymentActivity.requestCode);
    }

    private void setPaymentInfo(SameDayDeliveryFragment sameDayDeliveryFragment) {
        // Binds the method and note carried by the emitted object, together with the payment
        // options the view model offers now.
        paymentView.setPaymentMethod(sameDayDeliveryFragment.paymentMethod, viewModel.getPaymentOptions(), sameDayDeliveryFragment.paymentNote);
    }

    private void setBalanceRowVisible(Boolean b) {
        // Turns the balance row on or off through the Kotlin view extension.
        ViewKt.setVisible(balanceRow, b);
    }

    private void setInfoIconVisible(Boolean b) {
        ViewKt.setVisible(infoIcon, b);
    }

    private void showErrorOnUi(String message) {
        // Posted to the UI thread because onPurchaseError can run on the thread that delivered the
        // purchase error.
        runOnUiThread(() -> {
            showConfirmDialog(message);
        });
    }

    private static Integer toVisibility(Boolean b) {
        // Maps false to INVISIBLE, not GONE, for the carrier edit link.
        return b.booleanValue() ? View.VISIBLE : View.INVISIBLE;
    }

    private static Integer toGoneVisibility(Boolean b) {
        // The same mapping is used in toGoneVisibility2, 3 and 4.
        return b.booleanValue() ? View.VISIBLE : View.GONE;
    }

    private static Integer toGoneVisibility2(Boolean b) {
        return b.booleanValue() ? View.VISIBLE : View.GONE;
    }

    private static Integer toGoneVisibility3(Boolean b) {
        return b.booleanValue() ? View.VISIBLE : View.GONE;
    }

    private static Integer toGoneVisibility4(Boolean b) {
        return b.booleanValue() ? View.VISIBLE : View.GONE;
    }

    private void showUserEmail(UserSelf userSelf) {
        // Runs when the purchase completes. The progress is dismissed, the completion layout
        // covers the form, and RESULT_OK is set without finishing, so the user chooses how to
        // leave.
        ProgressDialogs.dismiss(this);
        completionLayout.setVisibility(View.VISIBLE);
        // Only the email after the title is bold.
        SpannableBuilder builder = new SpannableBuilder().append(getResources().getString(R.string.checkout_view_sent_email_title)).append(" ").withSpan(new StyleSpan(Typeface.BOLD)).append(userSelf.getEmail());
        userEmailView.setText(builder.build());
        findViewById(R.id.continue_shopping).setOnClickListener(v -> {
            onContinueShopping(v);
        });
        setResult(RESULT_OK);
    }

    private void showWarrantyPromotion(List<WarrantyPlan> list) {
        // Showing the promotion is recorded, then the plain continue-shopping button is hidden in
        // favour of the promotion's own buttons.
        localListingService.trackWarrantyPromotionShown(item.getId(), searchId, getCheckoutId());
        warrantyPromotionView.setVisibility(View.VISIBLE);
        findViewById(R.id.continue_shopping).setVisibility(View.GONE);
        warrantyPromotionView.bindItemAndPlans(this.item, list);
        warrantyPromotionView.setOnContinueShoppingButtonClicked(() -> {
            return onWarrantyContinue();
        });
        warrantyPromotionView.setOnPurchaseButtonClickedListener(s -> {
            return openWebUrl(s);
        });
    }

    private void showWarranty(Pair pair) {
        // The visibility check makes sure the promotion is tracked and bound only once, however
        // often the enabled flag and plans emit.
        if ((Boolean) pair.first && !ViewKt.isVisible(warrantyPromotionView)) {
            showWarrantyPromotion((List) pair.second);
        }
    }

    private void showConfirmDialog(String message) {
        // The positive button resets the payment method so another can be chosen. The negative
        // button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.confirm_new_checkout), (dialogInterface, i) -> {
            onCancelPurchase(dialogInterface, i);
        });
        builder.setNegativeButton(getString(R.string.action_cancel), (dialogInterface, i) -> {
            onDialogCancel(dialogInterface, i);
        });
        builder.create().show();
    }

    /**
     * The alert cannot be cancelled, so OK is the only way out. With finishOnOk true, tapping OK also
     * finishes the activity.
     */
    private void showAlert(String message, boolean finishOnOk) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.dialog_ok), (dialog, i) -> {
            onDialogDismiss(finishOnOk, dialog, i);
        });
        builder.create().show();
    }

    private void onDialogDismiss(boolean finishOnOk, DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before finishing, so it does not outlive the activity window.
        dialogInterface.dismiss();
        if (finishOnOk) {
            finish();
        }
    }

    private void showDefaultState() {
        // Offer wording for the title, subtitle, description and button, plus the payment notice
        // and both offer notes. Later, observePaymentButtonLabel may replace the button text.
        checkoutTitleView.setText(getString(R.string.offer_checkout_title));
        checkoutSubtitleView.setText(getString(R.string.select_shipping));
        checkoutDescriptionView.setText(getString(R.string.select_shipping_or_network));
        placeOrderView.setText(getString(R.string.select_payment));
        notice.setVisibility(View.VISIBLE);
        notice.setText(R.string.payment_method_selection_notice);
        offerNoteView.setVisibility(View.VISIBLE);
        secondaryOfferNoteView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // Progress is dismissed only while the activity is alive, because this can run after the
        // purchase has finished.
        if (!isDestroyed()) {
            ProgressDialogs.dismiss(this);
        }
    }

    private void showDiscount(Integer i) {
        // The discount row appears the first time a positive amount arrives, and the amount is
        // shown negated.
        discountRow.setVisibility(View.VISIBLE);
        discountView.setText(PriceFormatter.format(-i.intValue()));
    }

    private void showSubtotal(Integer i) {
        subtotalView.setText(PriceFormatter.format(i.intValue()));
    }

    private void showTotal(Integer i) {
        totalView.setText(PriceFormatter.format(i.intValue()));
    }

    private void showProgress() {
        // Shows the progress through the fragment manager; it is dismissed again in onQuadpayError
        // or elsewhere.
        ProgressDialogs.show(false, getSupportFragmentManager());
    }

    private void showFreeShipping(Boolean b) {
        // Writes text only when free shipping is true. false leaves the text from showShippingFee
        // in place.
        if (b) {
            shippingFeeView.setText(getString(R.string.tax_will_be_added));
        }
    }

    private void showShippingFee(Integer i) {
        // A fee of 0 or less shows the same string as free shipping instead of a price.
        if (i.intValue() > 0) {
            shippingFeeView.setText(PriceFormatter.format(i.intValue()));
        } else {
            shippingFeeView.setText(getString(R.string.tax_will_be_added));
        }
    }

    private void showTax(SalesTax salesTax) {
        // The setting is checked at draw time. When sales tax is off, the pending text is shown
        // and the tax amount is ignored.
        if (viewModel.isSalesTaxEnabled()) {
            taxView.setText(PriceFormatter.format(salesTax.getAmount()));
        } else {
            taxView.setText(R.string.sales_tax_pending);
        }
    }

    private void showSalesTax(Pair pair) {
        showTax((SalesTax) pair.first);
    }

    private void showToast(Boolean b) {
        if (b) {
            Toast.makeText(this, getString(R.string.place_offer_ban_label), Toast.LENGTH_LONG).show();
        }
    }

    private void updateBalanceAmount(Integer i) {
        // Zero or less shows the place-order string. A positive balance is shown negated as a
        // deduction.
        if (i.intValue() <= 0) {
            balanceAmountView.setText(getString(R.string.action_place_order));
        } else {
            balanceAmountView.setText(PriceFormatter.format(-i.intValue()));
        }
    }

    private void showPaymentButtonLabel(PaymentButtonLabel label) {
        placeOrderView.setText(label.getLabel());
    }

    private void showPendingToast(Boolean b) {
        // The Boolean is not read, so every emission shows the toast.
        Toast.makeText(this, R.string.pending_notice, Toast.LENGTH_SHORT).show();
    }

    private void showAddress(DeliverAddress address) {
        // Once an address arrives, the empty placeholder is hidden. The name line is the first and
        // family name joined by one space.
        addressEmptyView.setVisibility(View.GONE);
        addressNameView.setVisibility(View.VISIBLE);
        addressView.setVisibility(View.VISIBLE);
        addressNameView.setText(String.format("%s %s", address.getFirstName(), address.getFamilyName()));
        addressView.setText(viewModel.formatAddress(address));
    }

    private void onContinueShopping(View view) {
        returnToHome();
    }

    private void showShippingCarrier(ShippingCarrierOption shippingCarrierOption) {
        // The carrier name comes from the option's shipping class and the ETA from the option.
        carrierNameView.setText(shippingCarrierOption.getShippingClass().getRequestClassDisplayName());
        etaView.setText(shippingCarrierOption.getEta());
    }

    @Override
    public void h2(com.quadpay.quadpay.e card, com.quadpay.quadpay.f_2 cardholder, com.quadpay.quadpay.h customer) {
        // The progress is posted to the Handler, so it appears after this callback returns. The
        // three arguments go to handleQuadpayResult on io.
        new Handler().post(() -> {
            showProgress();
        });
        disposables.add(viewModel.handleQuadpayResult(card, cardholder, customer).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
        }, th -> {
            onQuadpayError(th);
        }));
    }

    private void onQuadpayError(Throwable th) {
        // Dismisses the progress that h2 posted, then shows the error.
        ProgressDialogs.dismissIn(getSupportFragmentManager());
        ActivityLifecycle.showError(this, th);
    }

    private void onUserLoaded(UserSelf userSelf) {
        // The user is ignored. An order status emission makes the order status link visible and
        // wires its click.
        showOrderStatusLink();
    }

    private void showOrderStatusLink() {
        findViewById(R.id.order_status_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.order_status_button).setOnClickListener(v -> {
            onOrderStatusClick(v);
        });
    }

    private void onOrderStatusClick(View view) {
        // The request goes to the view model. Its answer comes back through orderStatus and
        // onOrderStatus, which opens the scene.
        viewModel.requestOrderStatus(item.getId());
    }

    private void returnToHome() {
        // Cart purchases return RESULT_OK to the caller. Other types also start HomeActivity
        // before finishing.
        if (viewModel.checkoutType == CheckoutType.CART_PURCHASE) {
            setResult(RESULT_OK);
            finish();
        } else {
            startActivity(HomeActivity.createIntent(this));
            setResult(RESULT_OK);
            finish();
        }
    }

    private void onOrderStatus(kotlin.Pair pair) {
        // The pair carries the item id first and the user id second, matching openOrderStatus.
        openOrderStatus((String) pair.getFirst(), (String) pair.getSecond());
    }

    private void openOrderStatus(String itemId, String userId) {
        Bundle arguments = new Bundle();
        arguments.putString("item_id", itemId);
        arguments.putString("user_id", userId);
        startActivity(ReactActivity.createSceneIntent(this, "OrderStatus", arguments));
    }

    private void onPaymentNeedsVerification(Boolean b) {
        // After the toast, payment selection opens through the base intent with its boolean flag
        // set to true.
        Toast.makeText(this, R.string.verify_payment_needed, Toast.LENGTH_LONG).show();
        startActivityForResult(SelectPaymentActivity.createBaseIntent(
                this,
                SelectPaymentActivity.CheckoutType.CHECKOUT,
                item.getId(),
                true,
                getIntent().getStringExtra("checkoutId"),
                viewModel.getSelectPaymentParams(this.item)), SelectPaymentActivity.requestCode);
    }

    private void updateBalanceApplyState(CheckoutViewModel.EntryState entryState) {
        // An invalid entry shows the error and the maximum amount, and disables apply. A valid
        // entry enables it and hides the error. Any other state disables it, but leaves the error
        // views as they were.
        switch (entryState) {
            case INVALID_ENTRY:
                errorIcon.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(String.format(getString(R.string.place_offer_over_balance_label), PriceFormatter.format(entryState.maxAmount)));
                balanceApplyButton.setText(getString(R.string.action_set_price));
                balanceApplyButton.setBackgroundColor(ContextCompat.getColor(this, R.color.button_error));
                balanceApplyButton.setEnabled(false);
                break;
            case VALID_ENTRY:
                balanceApplyButton.setEnabled(true);
                balanceApplyButton.setText(getString(R.string.action_place_order));
                balanceApplyButton.setBackgroundColor(ContextCompat.getColor(this, R.color.button_enabled));
                errorIcon.setVisibility(View.GONE);
                errorText.setVisibility(View.GONE);
                break;
            default:
                balanceApplyButton.setText(getString(R.string.action_place_order));
                balanceApplyButton.setEnabled(false);
                balanceApplyButton.setBackgroundColor(ContextCompat.getColor(this, R.color.button_disabled));
                break;
        }
    }

    private void onCancelPurchase(DialogInterface dialogInterface, int i) {
        // Positive button of the confirm dialog: clears the payment method so the user can pick
        // another.
        viewModel.resetPaymentMethod();
    }

    private void showQuadpay(g_2 request) {
        // The Quadpay start is recorded with this checkout id and item before the library calls
        // that follow.
        viewModel.trackQuadpayStarted(getCheckoutId(), item);
        com.quadpay.quadpay.c_2.c_3 environment = com.quadpay.quadpay.c_2.c_3.PRODUCTION;
        com.quadpay.quadpay.c_2.b(new com.quadpay.quadpay.c_2.a_2.a_3("YOUR_QUADPAY_CLIENT_ID").e(environment).f(com.quadpay.quadpay.c_2.d_2.US).d());
        com.quadpay.quadpay.c_2.c(this, request);
    }

    public static Intent createIntent(Context context, Item item, ItemDetail itemDetail) {
        // A plain purchase with no search context: every tracking extra is null.
        return createSearchIntent(context, item, itemDetail, null, null, null, null, null, null, null);
    }

    /**
     * Offer checkout with referral and search context. Each call gets a new checkoutId.
     */
    public static Intent createOfferIntent(Context context, Item item, ItemDetail itemDetail, int offerPrice, ReferralSource referralSource, String searchId, String itemViewId, String homeViewId, SearchItemTapTrackingValues searchResultTapTracking) {
        Intent intent = new Intent(context, CheckoutActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("itemDetail", itemDetail);
        intent.putExtra("offer_price", offerPrice);
        intent.putExtra("checkout_type", CheckoutType.OFFER);
        intent.putExtra("referral", referralSource);
        intent.putExtra("search_id", searchId);
        intent.putExtra("checkoutId", generateCheckoutId());
        intent.putExtra("itemViewId", itemViewId);
        intent.putExtra("homeViewId", homeViewId);
        intent.putExtra("searchResultItemTapTracking", searchResultTapTracking);
        return intent;
    }

    /**
     * No referral extra is set here, so onOfferCreated opens the offer-created screen.
     */
    public static Intent createOfferPurchaseIntent(Context context, Item item, ItemDetail itemDetail, int offerPrice, String offerId, int shippingClassId) {
        Intent intent = new Intent(context, CheckoutActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("itemDetail", itemDetail);
        intent.putExtra("offer_price", offerPrice);
        intent.putExtra("checkout_type", CheckoutType.OFFER_PURCHASE);
        intent.putExtra("offer_id", offerId);
        intent.putExtra("shippingClassId", shippingClassId);
        intent.putExtra("checkoutId", generateCheckoutId());
        return intent;
    }

    /**
     * Purchase intent carrying every search-tracking extra that onCreate and placeOffer read.
     */
    public static Intent createSearchIntent(Context context, Item item, ItemDetail itemDetail, String searchId, SearchTrackingParams searchTrackingParams, TrackRequest.SearchType searchType, SearchCriteria searchCriteria, String itemViewId, String homeViewId, SearchItemTapTrackingValues searchResultTapTracking) {
        Intent intent = new Intent(context, CheckoutActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("itemDetail", itemDetail);
        intent.putExtra("checkout_type", CheckoutType.PURCHASE);
        intent.putExtra("search_tracking_params", searchTrackingParams);
        intent.putExtra("search_id", searchId);
        intent.putExtra("checkoutId", generateCheckoutId());
        intent.putExtra("searchType", searchType);
        intent.putExtra("searchCriteria", searchCriteria);
        intent.putExtra("itemViewId", itemViewId);
        intent.putExtra("homeViewId", homeViewId);
        intent.putExtra("searchResultItemTapTracking", searchResultTapTracking);
        return intent;
    }

    /**
     * Starts from the plain purchase intent, then overrides the type and sets a fresh checkoutId
     * in place of the one createIntent stored.
     */
    public static Intent createLocalIntent(Item item, ItemDetail itemDetail, int localDeliveryPrice, LocalDeliveryPreference localDeliveryPreference, Context context) {
        Intent intent = createIntent(context, item, itemDetail);
        intent.putExtra("checkout_type", CheckoutType.LOCAL);
        intent.putExtra("localDeliveryPrice", localDeliveryPrice);
        intent.putExtra("localDeliveryPreference", localDeliveryPreference);
        intent.putExtra("checkoutId", generateCheckoutId());
        return intent;
    }

    /**
     * Unlike the variant below, no localDeliveryPreference is set, so the view model's preference
     * is left as it was.
     */
    public static Intent createOfferLocalPurchaseIntent(Item item, ItemDetail itemDetail, int localDeliveryPrice, int offerPrice, String offerId, Context context) {
        Intent intent = createIntent(context, item, itemDetail);
        intent.putExtra("checkout_type", CheckoutType.OFFER_LOCAL_PURCHASE);
        intent.putExtra("localDeliveryPrice", localDeliveryPrice);
        intent.putExtra("offer_price", offerPrice);
        intent.putExtra("offer_id", offerId);
        intent.putExtra("checkoutId", generateCheckoutId());
        return intent;
    }

    /**
     * Same as the previous factory, plus the delivery preference that onCreate copies into the
     * view model.
     */
    public static Intent createOfferLocalPurchaseIntentWithPreference(Item item, ItemDetail itemDetail, int localDeliveryPrice, LocalDeliveryPreference localDeliveryPreference, int offerPrice, String offerId, Context context) {
        Intent intent = createIntent(context, item, itemDetail);
        intent.putExtra("checkout_type", CheckoutType.OFFER_LOCAL_PURCHASE);
        intent.putExtra("localDeliveryPrice", localDeliveryPrice);
        intent.putExtra("localDeliveryPreference", localDeliveryPreference);
        intent.putExtra("offer_price", offerPrice);
        intent.putExtra("offer_id", offerId);
        intent.putExtra("checkoutId", generateCheckoutId());
        return intent;
    }

    /**
     * Built on the local intent, so it also carries the local delivery price and preference, with
     * the type changed to OFFER_LOCAL.
     */
    public static Intent createOfferLocalIntent(Item item, ItemDetail itemDetail, int offerPrice, int localDeliveryPrice, LocalDeliveryPreference localDeliveryPreference, Context context) {
        Intent intent = createLocalIntent(item, itemDetail, localDeliveryPrice, localDeliveryPreference, context);
        intent.putExtra("offer_price", offerPrice);
        intent.putExtra("checkout_type", CheckoutType.OFFER_LOCAL);
        return intent;
    }

    private static String generateCheckoutId() {
        // Current time in milliseconds as a decimal string. Two intents built in the same
        // millisecond get the same id.
        return Long.toString(Calendar.getInstance().getTimeInMillis());
    }

    /**
     * Shorter form that passes null for the view ids and tap tracking.
     */
    public static Intent createOfferIntent(Context context, Item item, ItemDetail itemDetail, int offerPrice, ReferralSource referralSource, String searchId) {
        return createOfferIntent(context, item, itemDetail, offerPrice, referralSource, searchId, null, null, null);
    }

    /** The screen's view model, for the sheets it hosts (the carrier sheet's injector). */
    @Override
    public CheckoutViewModel<CheckoutType> get() {
        return viewModel;
    }
}
