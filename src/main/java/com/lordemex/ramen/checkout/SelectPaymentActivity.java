/*
 * Lets the user pick, add, verify or delete a payment method, either during checkout or from
 * settings, and returns the chosen method to the caller. onCreate reads the extras written by the
 * static factories and sets up the views for the checkout type and the reauth flag. onResume
 * subscribes to the payment repository's streams and the list adapter's click streams, and onPause
 * clears those subscriptions, so they live only while the screen is resumed. Adding PayPal runs a
 * Braintree billing-agreement flow whose nonce or error comes back through
 * onPaymentMethodNonceCreated or onError.
 */
package com.lordemex.ramen.checkout;

import com.lordemex.ramen.R;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.RecyclerView;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.exceptions.BraintreeError;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.PayPal;
import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.data.api.proto.PaymentMethod;
import com.lordemex.ramen.paymentverification.PaymentVerificationActivity;
import com.lordemex.ramen.quadpay.QuadpayPaymentOptionView;
import com.lordemex.ramen.util.ActivityLifecycle;
import com.lordemex.ramen.web.WebActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import kotlin.Unit;
import uf.ErrorDialogHandler;
import io.reactivex.disposables.CompositeDisposable;
import di.ServiceLocator;
import yc.ErrorLogger;
import do_.SchedulerProvider;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;
import bp.AppSchedulers;
import io.reactivex.subjects.BehaviorSubject;

public class SelectPaymentActivity extends BaseActivity implements BraintreeErrorListener, PaymentMethodNonceCreatedListener {
  /**
   * resultCode, not RESULT_OK, is the code a caller sees when a method is returned, both from
   * finishWithSelection and from onActivityResult.
   */
  public static int requestCode = BaseActivity.nextRequestCode();
  public static int resultCode = BaseActivity.nextRequestCode();

  // Reserves two more request codes
  static {
    BaseActivity.nextRequestCode();
    BaseActivity.nextRequestCode();
  }

  public enum CheckoutType {
    CHECKOUT,
    CHECKOUT_WITHOUT_PAYPAL,
    SETTING
  }

  private CheckoutType checkoutType;

  /**
   * As a BehaviorSubject it keeps the latest tapped method and hands it to each new subscriber,
   * which is what lets onResume re-run a selection that onPause cut off.
   */
  private final BehaviorSubject<PaymentMethod> methodSubject = BehaviorSubject.create();
  /** The last method's selection ran to its end: onResume replays only one that onPause cut off. */
  private boolean methodDone;

  private PaymentMethodRepository paymentRepository = ServiceLocator.get(PaymentMethodRepository.class);

  private boolean reauth;

  private FirebaseRemoteConfig remoteConfig = ServiceLocator.get(FirebaseRemoteConfig.class);
  private PaymentMethodAdapter adapter;
  private QuadpayPaymentOptionView quadpayOption;

  CompositeDisposable disposables = new CompositeDisposable();
  private config.ConfigRepository configRepository = ServiceLocator.get(config.ConfigRepository.class);

  private void updateItems(List<PaymentMethod> items) throws Exception {
    adapter.setItems(items);
  }

  private void setQuadpayVisible(Boolean visible) throws Exception {
    ViewKt.setVisible(quadpayOption, visible);
  }

  private static void onQuadpayDone() throws Exception {
    // Does not do anything
  }

  /**
   * methodDone is cleared before the emit, so this selection counts as unfinished until its
   * request terminates; a pause in between makes the next resume replay it. The view argument is
   * ignored.
   */
  private void emitMethodSelected(PaymentMethod method, View view) {
    methodDone = false;
    methodSubject.onNext(method);
  }

  private static void onPaymentDone() throws Exception {
    // Does not do anything
  }

  private void onDeleteClick(PaymentMethod method, View view) {
    showDeleteConfirmation(method);
  }

  private ImageView editIcon;
  private ImageView paypalIcon;
  private ImageView cardIcon;
  private RelativeLayout selectedLayout;
  private LinearLayout addPaypalLayout;

  /**
   * The method goes back under the extra selected_payment with this class's resultCode.
   */
  private void finishWithSelection(PaymentMethod method) {
    Intent result = new Intent();
    result.putExtra("selected_payment", method);
    setResult(resultCode, result);
    finish();
  }

  /**
   * In reauth mode the emitted method is not shown at all: the add-PayPal row is shown instead.
   * Otherwise the row shows the repository's icon for the method and the PayPal logo URL from
   * remote config, and tapping it selects the method again.
   */
  private void bindPaymentMethod(PaymentMethod method) throws Exception {
    if (reauth) {
      selectedLayout.setVisibility(View.GONE);
      addPaypalLayout.setVisibility(View.VISIBLE);
    } else {
      cardIcon.setImageDrawable(paymentRepository.getIcon(this, method));
      Glide.with(this)
          .load(PaymentLogo.PAYPAL.getUrl(remoteConfig))
          .into(paypalIcon);
      selectedLayout.setVisibility(View.VISIBLE);
      addPaypalLayout.setVisibility(View.GONE);
      selectedLayout.setOnClickListener(view -> emitMethodSelected(method, view));

      // onCreate makes the edit icon visible only for SETTING, so the delete listener is attached
      // only in settings mode; onCreate runs before the onResume subscription that calls this.
      if (editIcon.getVisibility()== View.VISIBLE) {
        editIcon.setOnClickListener(view -> onDeleteClick(method, view));
      }
    }
  }

  /**
   * The Boolean argument is ignored. CreditCardActivity.resultCode is passed as the request code,
   * and onActivityResult matches the returned result code against that same value.
   */
  private void openCreditCard(Boolean it) {
    startActivityForResult(CreditCardActivity.newIntent(this, getIntent().getStringExtra("checkoutId")), CreditCardActivity.resultCode);
  }

  /**
   * Returns a cold Completable: nothing runs until it is subscribed. Selection runs on the io
   * scheduler, continues on the main thread, is bound to the activity lifecycle, is wrapped by
   * ErrorDialogHandler with the processing string, and logs any error before passing it on.
   */
  private Completable buildPaymentRequest(PaymentMethod method) {
    return paymentRepository.select(method)
          .subscribeOn(AppSchedulers.io())
          .observeOn(SchedulerProvider.mainThread())
          .compose(ActivityLifecycle.bindCompletable(this))
          .compose(new ErrorDialogHandler(this).forCompletable(R.string.processing))
          .doOnError(ErrorLogger::log);
  }

  private static void onRetryDone() throws Exception {
    // Does not do anything
  }

  /**
   * Logs only when the quadpay_event_props extra is present, which only createIntentWithEvent and
   * createIntentWithItems with non-null props can set.
   */
  private void sendQuadpayEvent() {
    String checkoutId = getIntent().getStringExtra("checkoutId");
    quadpayevents.QuadpayEventProps quadpayPage = (quadpayevents.QuadpayEventProps) getIntent().getSerializableExtra("quadpay_event_props");
    if (quadpayPage != null) {
      PaymentTracker.logQuadpaySelect(
              checkoutId,
              quadpayPage.getPageName(),
              quadpayPage.getPageType(),
              quadpayPage.getComponentName(),
              quadpayPage.getComponentType(),
              quadpayPage.getActionName(),
              quadpayPage.getActionType(),
              quadpayPage.getExtra()

      );
    }
  }

  /**
   * For CHECKOUT_WITHOUT_PAYPAL the allowed list holds BRAINTREE_PAYPAL; for the other types it is
   * passed empty.
   */
  private void startPaymentVerification(PaymentMethod method) {
    PaymentTracker.logVerifyPaymentTap();

    List<PaymentMethod.Method> allowedTypes = new ArrayList<>();
    if (checkoutType.equals(CheckoutType.CHECKOUT_WITHOUT_PAYPAL)) {
      allowedTypes.add(PaymentMethod.Method.BRAINTREE_PAYPAL);
    }
    startActivity(PaymentVerificationActivity.createIntent(this, true, method, allowedTypes));
  }

  private void cancelCheckout() {
    PaymentTracker.logCancel(getIntent().getStringExtra("checkoutId"));
    finish();
  }

  /**
   * Fetches a Braintree client token, builds a client from it on the main thread and starts a
   * billing agreement; the subscription is added to disposables, so a pause before the token
   * arrives cancels the flow.
   */
  private void startCheckout() {
    PaymentTracker.logPaypalTap(getIntent().getStringExtra("checkoutId"));

    disposables.add(
            paymentRepository.getClientToken()
            .subscribeOn(AppSchedulers.io())
            .observeOn(SchedulerProvider.mainThread())
            .compose(new ErrorDialogHandler(this).forSingle(R.string.processing))
            .map(this::createBraintreeClient)
            .doOnSuccess(SelectPaymentActivity::configureBraintree)
            .compose(ActivityLifecycle.bindSingle(this))
            .subscribe(this::startCheckoutFlow)
    );
  }

  private BraintreeFragment createBraintreeClient(String token) throws Exception {
    return BraintreeFragment.newInstance(this, token);
  }

  /**
   * Starts the PayPal billing-agreement flow with a default request; its nonce or error is
   * delivered to this activity through the listener methods it implements.
   */
  private static void configureBraintree(BraintreeFragment client) throws Exception {
    PayPal.requestBillingAgreement(client, new PayPalRequest());
  }

  /**
   * itemIds is read only when that extra exists, so the tracker gets null rather than a cast of a
   * missing value.
   */
  private void startCheckoutFlow(BraintreeFragment client) throws Exception {
    List<String> itemIds = getIntent().hasExtra("itemIds") ? (List<String>) getIntent().getSerializableExtra("itemIds") : null;
    PaymentTracker.logPaypalStart(getIntent().getStringExtra("itemId"), getIntent().getStringExtra("checkoutId") ,itemIds);
  }

  /**
   * Yes deletes the method through onDeletePositive; cancel only dismisses the dialog.
   */
  private void showDeleteConfirmation(PaymentMethod method) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(getString(R.string.delete_payment_title));
    builder.setMessage(getString(R.string.delete_payment_message));

    builder.setPositiveButton(getString(R.string.yes),
        (dialogInterface, i) -> onDeletePositive(method, dialogInterface, i));
    builder.setNegativeButton(getString(R.string.cancel),
        SelectPaymentActivity::onDeleteNegative);
    AlertDialog dialog = builder.create();
    dialog.show();
  }

  private static void onDeleteNegative(DialogInterface dialogInterface, int i) {
    dialogInterface.cancel();
  }

  /**
   * The delete is not added to disposables, so onPause does not cancel it; its lifetime rests on
   * the lifecycle binding alone.
   */
  private void onDeletePositive(PaymentMethod method, DialogInterface dialogInterface, int i) {
    paymentRepository.delete(method)
        .subscribeOn(AppSchedulers.io())
        .compose(new ErrorDialogHandler(this).forCompletable(R.string.processing))
        .compose(ActivityLifecycle.bindCompletable(this))
        .subscribe();
  }

  /**
   * The Boolean argument is ignored: every emission of paypalMissing switches to the add-PayPal
   * row.
   */
  private void showSelectedState(Boolean selected) throws Exception {
    selectedLayout.setVisibility(View.GONE);
    addPaypalLayout.setVisibility(View.VISIBLE);
  }

  private void onStartCheckoutClick(View view) {
    startCheckout();
  }

  private void onCancelClick(View view) {
    cancelCheckout();
  }

  /**
   * The itemIds list wins when present; otherwise a non-empty itemId counts as one item. Example:
   * a list of three ids gives 3; no list and itemId "a" gives 1; no list and a null or empty
   * itemId gives 0.
   */
  private int getItemCount() {
    String itemId = getIntent().getStringExtra("itemId");
    List<String> itemIds = (List<String>) getIntent().getSerializableExtra("itemIds");
    if (itemIds != null) {
      return itemIds.size();
    }

    return itemId != null && itemId.length() > 0 ? 1 : 0;
  }

  /**
   * Returns Unit because the option view takes a Kotlin function as listener. The event is logged
   * before the selection request starts.
   */
  private Unit onQuadpaySelected(PaymentMethod method) {
    sendQuadpayEvent();
    disposables.add(buildPaymentRequest(method)
            .subscribe(SelectPaymentActivity::onQuadpayDone, ErrorLogger::log)
    );
    return Unit.INSTANCE;
  }

  private Unit openQuadpayHelp() {
    startActivity(WebActivity.createIntent(this, configRepository.getUrl("help_center/quadpay")));
    return Unit.INSTANCE;
  }

  /**
   * Every error is logged first. For a response error carrying a creditCard error, only an
   * expirationMonth error is shown, as a long toast; other credit-card field errors are only
   * logged. Any other error goes to the shared error display.
   */
  @Override
  public void onError(Exception error) {
    ErrorLogger.log(error);

    if (error instanceof ErrorWithResponse) {
      ErrorWithResponse errorWithResponse = (ErrorWithResponse)error;
      BraintreeError creditCardError = errorWithResponse.errorFor("creditCard");
      if (creditCardError != null) {
        // Find the errors you wish to inspect
        BraintreeError expirationMonthError = creditCardError.errorFor("expirationMonth");
        if (expirationMonthError != null) {
          // Handle the errors
          String message = expirationMonthError.getMessage();
          Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
      } else {
        ActivityLifecycle.showError(this, error);
      }
    } else {
      ActivityLifecycle.showError(this, error);
    }
  }

  private CompletableSource createPaymentRequest(PaymentMethodNonce notificationItem, String token) throws Exception {
      return paymentRepository.addPaymentMethod(notificationItem.getNonce(), token);
  }

  private BraintreeFragment createBraintreeClientForToken(String token) throws Exception {
    return BraintreeFragment.newInstance(this, token);
  }

  /**
   * The device-data string handed to the callback is pushed into the subject, which releases the
   * waiting addPaymentMethod call.
   */
  private static void requestPayPalAuthorization(BehaviorSubject<String> methodSubject, BraintreeFragment client) throws Exception {
    DataCollector.collectDeviceData(client, "YOUR_KOUNT_MERCHANT_ID", methodSubject::onNext);
  }

  private void onBraintreeError(Throwable error) throws Exception {
    ActivityLifecycle.showError(this, error);
  }

  /**
   * Two chains cooperate through a local subject: the first waits for one string, then adds the
   * payment method with the nonce and that string; the second fetches a client token, builds a
   * Braintree client and collects device data, which feeds the subject.
   */
  @Override
  public void onPaymentMethodNonceCreated(PaymentMethodNonce notificationItem) {
    // This local subject shadows the field of the same name and lives only for this nonce.
    BehaviorSubject<String> methodSubject = BehaviorSubject.create();
    disposables.add(
        methodSubject
            .firstOrError()
            .flatMapCompletable(token -> createPaymentRequest(notificationItem, token))
            .subscribeOn(AppSchedulers.io())
            .compose(new ErrorDialogHandler(this).forCompletable(R.string.processing))
            .compose(ActivityLifecycle.bindCompletable(this))
            .subscribe()
    );

    disposables.add(
            paymentRepository.getClientToken()
            .subscribeOn(AppSchedulers.io())
            .observeOn(SchedulerProvider.mainThread())
            .compose(new ErrorDialogHandler(this).forSingle(R.string.processing))
            .map(this::createBraintreeClientForToken)
            .subscribe(client -> requestPayPalAuthorization(methodSubject, client), this::onBraintreeError)
    );
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Matches on result code, not request code: a CreditCardActivity result's payment extra is
    // forwarded as selected_payment with this class's resultCode and the screen closes. Other
    // results leave the screen open.
    Intent result = new Intent();
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == CreditCardActivity.resultCode) {
      result.putExtra("selected_payment", (PaymentMethod) data.getSerializableExtra("payment"));
      setResult(SelectPaymentActivity.resultCode, result);
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_select_payment);

    final RecyclerView recyclerView = findViewById(R.id.payment_list);
    TextView titleText = findViewById(R.id.title);
    LinearLayout paypalSection = findViewById(R.id.paypal_section);
    TextView paymentHeader = findViewById(R.id.payment_header);
    addPaypalLayout = findViewById(R.id.add_paypal);
    selectedLayout = findViewById(R.id.paypal_selected);
    editIcon = findViewById(R.id.edit_button);
    cardIcon = findViewById(R.id.method_icon);
    paypalIcon = findViewById(R.id.paypal_logo);
    quadpayOption = findViewById(R.id.quadpay_option);

    // type must be set by one of the factories; the equals call below needs a non-null value.
    checkoutType = (CheckoutType) getIntent().getSerializableExtra("type");

    if (checkoutType.equals(CheckoutType.CHECKOUT_WITHOUT_PAYPAL)) {
      paypalSection.setVisibility(View.GONE);
    } else {
      paypalSection.setVisibility(View.VISIBLE);
    }

    // The reauth flag also changes bindPaymentMethod, so the add-PayPal row stays shown after
    // methods arrive.
    reauth = getIntent().getBooleanExtra("reauth", false);
    if (reauth) {
      selectedLayout.setVisibility(View.GONE);
      addPaypalLayout.setVisibility(View.VISIBLE);
    }

    // The adapter gets true only in settings mode.
    adapter = new PaymentMethodAdapter(this, paymentRepository, checkoutType == CheckoutType.SETTING, remoteConfig);
    recyclerView.setAdapter(adapter);

    // Checkout types hide the edit icon, which keeps bindPaymentMethod from attaching the delete
    // listener; settings mode shows it.
    switch (checkoutType) {
      case CHECKOUT:
      case CHECKOUT_WITHOUT_PAYPAL:
        titleText.setText(R.string.select_payment_title);
        editIcon.setVisibility(View.GONE);
        paymentHeader.setText(R.string.checkout_payment_header);
        break;
      case SETTING:
        titleText.setText(R.string.payment_methods_title);
        editIcon.setVisibility(View.VISIBLE);
        paymentHeader.setText(R.string.settings_payment_header);
        break;
    }
    // add_paypal is the same view held in addPaypalLayout.
    findViewById(R.id.add_paypal).setOnClickListener(this::onStartCheckoutClick);
    findViewById(R.id.cancel_button).setOnClickListener(this::onCancelClick);

    quadpayOption.setOnClickListener(this::onQuadpaySelected);
    quadpayOption.setCardIcon(PaymentLogo.QUADPAY.getUrl(remoteConfig));
    quadpayOption.setOnHelpIconClickListener(this::openQuadpayHelp);
  }

  /**
   * Shorthand for a checkout with no item, no reauth and no event props.
   */
  public static Intent createIntent(Context context, CheckoutType checkoutType, String checkoutId) {
    return createIntentForReauth(context, checkoutType, null, false, checkoutId);
  }

  public static Intent createIntentWithEvent(Context context, CheckoutType checkoutType, String itemId, String checkoutId, quadpayevents.QuadpayEventProps sfEventProps) {
    return createBaseIntent(context, checkoutType, itemId, false, checkoutId, sfEventProps);
  }

  public static Intent createIntentForReauth(Context context, CheckoutType checkoutType, String itemId, boolean reauth, String checkoutId) {
    return createBaseIntent(context, checkoutType, itemId, reauth, checkoutId, null);
  }

  public static Intent createIntentWithItems(Context context, CheckoutType checkoutType, String itemId, boolean reauth, String checkoutId, List<String> itemIds, quadpayevents.QuadpayEventProps sfEventProps) {
    Intent intent = createBaseIntent(context, checkoutType, itemId, reauth, checkoutId, sfEventProps);
    intent.putExtra("itemIds", (Serializable) itemIds);
    return intent;
  }

  /**
   * Same as createIntentWithItems without event props, plus the tracking_params extra.
   */
  public static Intent createIntent(Context context, CheckoutType checkoutType, String itemId, boolean reauth, String checkoutId, List<String> itemIds, sf.CheckoutTrackingParams trackingParams) {
    return createIntentWithItems(context, checkoutType, itemId, reauth, checkoutId, itemIds, null).putExtra("tracking_params", trackingParams);
  }

  /**
   * Writes every extra this activity reads: itemId, type, reauth, checkoutId and
   * quadpay_event_props.
   */
  public static Intent createBaseIntent(Context context, CheckoutType checkoutType, String itemId, boolean reauth, String checkoutId, quadpayevents.QuadpayEventProps sfEventProps) {
    Intent intent = new Intent(context, SelectPaymentActivity.class);
    intent.putExtra("itemId", itemId);
    intent.putExtra("type", checkoutType);
    intent.putExtra("reauth", reauth);
    intent.putExtra("checkoutId", checkoutId);
    intent.putExtra("quadpay_event_props", sfEventProps);
    return intent;
  }

    /**
     * clear disposes every current subscription but keeps the container usable, so onResume can
     * add fresh ones.
     */
    @Override
  protected void onPause() {
    super.onPause();

    disposables.clear();
  }

  @Override protected void onResume() {
    super.onResume();

    final SelectPaymentActivity activity = this;

    // All these subscriptions are rebuilt on each resume. The methodSubject chain skips the
    // replayed method only when its last request terminated (methodDone true), so an interrupted
    // selection runs again; with no prior emit nothing is replayed. addNewCardClicks uses
    // firstOrError, so only the first add-card tap per resume opens the card screen.
    disposables.addAll(

        // Load payment methods
        paymentRepository.refresh()
            .subscribeOn(AppSchedulers.io())
            .compose(ErrorLogger.logErrors())
            .observeOn(SchedulerProvider.mainThread())
            .compose(new ErrorDialogHandler(activity).forCompletable(R.string.loading))
            .subscribe(),

        // Updating payment items in list
        paymentRepository.observePaymentMethods()
            .subscribeOn(AppSchedulers.io())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(activity::updateItems),

        paymentRepository.observeQuadpayAvailable(getItemCount())
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(activity::setQuadpayVisible),
        paymentRepository.observeQuadpaySelected()
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(quadpayOption::setIsSelected),

        paymentRepository.observeQuadpayPaymentMethod().subscribe(quadpayOption::setPaymentMethodObject),

        // Updating payment methods
        paymentRepository.paypalMethod
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(activity::bindPaymentMethod),

        methodSubject.skip(methodDone ? 1 : 0)
            .flatMapCompletable(method -> buildPaymentRequest(method).doOnTerminate(() -> methodDone = true))
            .subscribe(SelectPaymentActivity::onPaymentDone, ErrorLogger::log),

        paymentRepository.paypalMissing
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(activity::showSelectedState),

        paymentRepository.addCardRequests
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(activity::openCreditCard),

        paymentRepository.selectedMethod
            .observeOn(SchedulerProvider.mainThread())
            .subscribe(activity::finishWithSelection),

        adapter.selectClicks
            .flatMapCompletable(this::buildPaymentRequest)
            .subscribe(SelectPaymentActivity::onRetryDone, ErrorLogger::log),

        adapter.deleteClicks
            .subscribe(activity::showDeleteConfirmation),

        adapter.verifyClicks
            .subscribe(activity::startPaymentVerification),

        adapter.addNewCardClicks
            .firstOrError()
            .subscribe(activity::openCreditCard)
    );
  }

  @Override public String getName() {
    return "select_payment";
  }
}
