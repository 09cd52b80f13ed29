/*
 * Collects a card number, expiry date and CVV and writes each keystroke into a Koin-provided
 * CreditCardViewModel. The view model's validation state drives one shared next button and the
 * hint text, and moves focus from field to field. Focus changes flow back to the view model
 * through fieldStateRelay. After the CVV, the view model is asked for a billing address, and the
 * address screen's result arrives in onActivityResult. Submitting fetches a client token,
 * tokenizes the card with Braintree and collects device data; the nonce and device data are zipped
 * and registered as a debit or a credit card, depending on the launch intent's flag.
 */
package com.lordemex.ramen.checkout;

import analytics.Analytics;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lordemex.dashi.exception.ApiException;
import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.checkout.debitcard.AddDebitCardErrorActivity;
import com.lordemex.ramen.data.api.proto.BillingAddress;
import com.lordemex.ramen.data.api.proto.PaymentMethod;
import com.lordemex.ramen.react.AddressUsage;
import com.lordemex.ramen.util.ActivityLifecycle;
import com.lordemex.ramen.view.EditTextBackEvent;
import com.lordemex.ramen.view.ProgressDialogs;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import yc.ErrorLogger;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.Card;
import com.braintreepayments.api.DataCollector;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.CardBuilder;
import com.braintreepayments.api.models.PaymentMethodNonce;

import com.lordemex.ramen.R;

import uf.ErrorDialogHandler;
import com.lordemex.ramen.rx.CurrentValueRelay;

import tracking.AnalyticsEvents;


import util.Optional;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.processors.PublishProcessor;
import com.jakewharton.rxbinding3.view.RxView;
import com.jakewharton.rxbinding3.widget.RxTextView;
import org.koin.java.KoinJavaComponent;
import kotlin.Unit;

public class CreditCardActivity extends BaseActivity {

    /**
     * Serves as this screen's request code and also as the result code set in returnPaymentMethod,
     * so callers must compare the result code with this value rather than with RESULT_OK.
     */
    public static final int resultCode = nextRequestCode();

    /**
     * These three are resolved from the Koin container when the instance is constructed, before
     * onCreate runs.
     */
    private CreditCardViewModel viewModel = KoinJavaComponent.get(CreditCardViewModel.class);
    private FirebaseRemoteConfig remoteConfig = KoinJavaComponent.get(FirebaseRemoteConfig.class);
    private Analytics analytics = KoinJavaComponent.get(Analytics.class);
    /**
     * Each subscription this class starts is added here, and all of them are cleared in onDestroy.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    private EditTextBackEvent cardNumberInput;
    private EditTextBackEvent expiryInput;
    private EditTextBackEvent cvvInput;
    private ImageView cvvHelpIcon;
    private View cvvHelpView;
    private TextView errorText;
    private TextView cardNumberHint;
    private ImageView cardBrandImage;
    private TextView confirmButton;
    private TextView nextButton;
    private TextView addressPlaceholder;
    private TextView addressText;
    private ImageView cardErrorIcon;
    private ImageView cardStatusIcon;
    private ImageView expiryStatusIcon;
    private ImageView cvvStatusIcon;
    private RelativeLayout progressLayout;
    private ScrollView scrollView;
    private RelativeLayout contentLayout;

    /**
     * Opens AddDebitCardErrorActivity when a debit registration fails with a name or address
     * mismatch; returning from that screen resets the form.
     */
    private ActivityResultLauncher<Void> debitCardErrorLauncher;

    /**
     * Starts at CARD. Each focus change publishes the newly focused field, and onCreate forwards
     * every value to viewModel.focusedField.
     */
    private final CurrentValueRelay<CreditCardViewModel.InputField> fieldStateRelay = CurrentValueRelay.create(CreditCardViewModel.InputField.CARD);

    /**
     * Last focused field, read synchronously by next taps and by the auto-advance handlers.
     * focusField treats it as the field being left and moves to the one after it.
     */
    private CreditCardViewModel.InputField currentField = CreditCardViewModel.InputField.CARD;

    /**
     * Credit-card mode. The checkout id is used for tracking and is passed to the address screens.
     */
    public static Intent newIntent(Context context, String checkoutId) {
        Intent intent = new Intent(context, CreditCardActivity.class);
        intent.putExtra("checkout_id", checkoutId);
        intent.putExtra("is_debit_card_registration", false);
        return intent;
    }

    /**
     * Debit-card mode. No checkout id is set, so every getStringExtra("checkout_id") in this class
     * yields null for this intent.
     */
    public static Intent newDebitCardIntent(Context context) {
        Intent intent = new Intent(context, CreditCardActivity.class);
        intent.putExtra("is_debit_card_registration", true);
        return intent;
    }

    /**
     * Shared error sink for the submit chain and for Braintree errors. Any progress dialog is
     * dismissed before the error dialog is shown.
     */
    private void showError(Throwable throwable) {
        ProgressDialogs.dismiss(this);
        ActivityLifecycle.showErrorDialog(this, throwable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every view lookup must come before the subscriptions below, because their handlers use
        // these fields right away.
        setContentView(R.layout.activity_credit_card);
        TextView cardTitle = findViewById(R.id.card_title);
        scrollView = findViewById(R.id.credit_card_scroll_view);
        cardBrandImage = findViewById(R.id.card_brand);
        cardNumberHint = findViewById(R.id.card_number_hint);
        errorText = findViewById(R.id.error_text);
        cvvHelpIcon = findViewById(R.id.help_icon);
        cvvHelpView = findViewById(R.id.help_text);
        cardNumberInput = findViewById(R.id.card_number);
        expiryInput = findViewById(R.id.expiry_date);
        cvvInput = findViewById(R.id.cvv_input);
        addressPlaceholder = findViewById(R.id.address_hint);
        addressText = findViewById(R.id.address_picker_text);
        confirmButton = findViewById(R.id.register_button);
        nextButton = findViewById(R.id.next_button);
        cardErrorIcon = findViewById(R.id.card_error_icon);
        cardStatusIcon = findViewById(R.id.status_icon);
        expiryStatusIcon = findViewById(R.id.expiry_status_icon);
        cvvStatusIcon = findViewById(R.id.cvv_status_icon);
        progressLayout = findViewById(R.id.progress_layout);
        contentLayout = findViewById(R.id.content_layout);

        // Debit mode only changes the title and logs a view event; the form is the same in both
        // modes.
        if (isDebitCardRegistration()) {
            cardTitle.setText(R.string.add_credit_card_title_for_debit);
            analytics.track(AnalyticsEvents.ViewDebit.EVENT);
        }

        nextButton.setVisibility(View.VISIBLE);
        showKeyboard(cardNumberInput);
        // Every text change of the three inputs goes into the view model's values, including the
        // initial value that RxTextView emits on subscribe.
        disposables.addAll(
                RxTextView.textChanges(cardNumberInput).map(CharSequence::toString).subscribe(viewModel.cardNumber::setValue),
                RxTextView.textChanges(expiryInput).map(CharSequence::toString).subscribe(viewModel.expiryDate::setValue),
                RxTextView.textChanges(cvvInput).map(CharSequence::toString).subscribe(viewModel.cvv::setValue)
        );
        // Pressing back while the keyboard is open hides the next button; tapping any input shows
        // it again.
        EditTextBackEvent.OnImeBackListener hideNextButton = (x, y) -> nextButton.setVisibility(View.GONE);
        cardNumberInput.setOnEditTextImeBackListener(hideNextButton);
        expiryInput.setOnEditTextImeBackListener(hideNextButton);
        cvvInput.setOnEditTextImeBackListener(hideNextButton);

        View.OnClickListener showNextButton = (x) -> nextButton.setVisibility(View.VISIBLE);
        cardNumberInput.setOnClickListener(showNextButton);
        expiryInput.setOnClickListener(showNextButton);
        cvvInput.setOnClickListener(showNextButton);

        // Inserts or removes the month/year slash as the user types.
        expiryInput.addTextChangedListener(new ExpiryTextWatcher(expiryInput));

        viewModel.initialize();

        // Validation state drives the button and hint text, and card or expiry text changes can
        // auto-advance focus. The payment-method and address streams are moved to the main thread
        // because they finish this screen or start another one. A next tap reads currentField and
        // moves to the following field.
        disposables.addAll(
                viewModel.validationState.subscribe(this::focusFieldStatus),
                fieldStateRelay.subscribe(viewModel.focusedField::setValue),
                viewModel.cardBrand.subscribe(this::updateCardBrandIcon),
                viewModel.cardNumber.observe().subscribe(this::onCardNumberEntered),
                viewModel.expiryDate.observe().subscribe(this::onExpiryEntered),
                viewModel.registeredPaymentMethod.observeOn(AndroidSchedulers.mainThread()).subscribe(this::saveSelectedPayment),
                viewModel.addressAction.observeOn(AndroidSchedulers.mainThread()).subscribe(this::startAddressSelection),
                RxView.clicks(nextButton)
                        .map(this::getCurrentField)
                        .subscribe(this::focusField));

        // Each focus listener records the active field, publishes it and adjusts the CVV help and
        // the scroll position.
        cardNumberInput.setOnFocusChangeListener((x, y) -> onCardFocusChange(x, y));
        expiryInput.setOnFocusChangeListener((x, y) -> onExpiryFocusChange(x, y));
        cvvInput.setOnFocusChangeListener((x, y) -> onCvvFocusChange(x, y));

        CheckoutTracker.trackCreditCardScreenView(getIntent().getStringExtra("checkout_id"));

        findViewById(R.id.dismiss).setOnClickListener(v -> onCloseClick(v));

        // Tapping the address placeholder goes through onNextClicked, which tracks the tap before
        // requesting an address. Tapping the chosen address text requests one again without
        // tracking.
        findViewById(R.id.address_hint).setOnClickListener(v -> onNextButtonClick(v));

        findViewById(R.id.address_picker_text).setOnClickListener(v -> onExpiryNextClick(v));

        findViewById(R.id.register_button).setOnClickListener(v -> onSubmitButtonClick(v));

        // Registered in onCreate because the result API must be set up before the activity is
        // started. The launcher's result only triggers a form reset.
        debitCardErrorLauncher = registerForActivityResult(
                new AddDebitCardErrorContract(),
                getActivityResultRegistry(),
                this::onDebitCardErrorResult);
    }

    /**
     * The contract always parses to null, so the argument carries nothing.
     */
    private void onDebitCardErrorResult(Void unit) {
        resetForm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this screen's subscriptions first, then releases the view model.
        disposables.clear();
        viewModel.dispose();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies each field's current enabled state. If autofill was switched on while the
        // screen was away, setFieldEnabled now forces both fields enabled.
        setFieldEnabled(expiryInput, expiryInput.isEnabled());
        setFieldEnabled(cvvInput, cvvInput.isEnabled());
    }

    /**
     * Formats the text first, then advances once the view model reports a matching card length.
     * While the card field has focus, currentField is CARD, so focus moves to the expiry field.
     */
    private void onCardNumberEntered(String value) throws Exception {
        formatCardNumber(value);
        if (viewModel.validationState.getValue() == CreditCardViewModel.ValidationState.CARD_STATE_MATCH_LENGTH) {
            focusField(currentField);
        }
    }

    /**
     * Advances from the focused field once the expiry is reported as matching; from EXP this lands
     * on the CVV field.
     */
    private void onExpiryEntered(String value) throws Exception {
        if (viewModel.validationState.getValue() == CreditCardViewModel.ValidationState.EXPIRY_STATE_MATCH) {
            focusField(currentField);
        }
    }

    /**
     * Moves to the field after toField: CARD goes to expiry, and EXP goes to CVV with the help
     * icon replacing the help text. CVV requests a billing address through showConfirmation.
     */
    void focusField(CreditCardViewModel.InputField toField) {
        switch (toField) {
            case CARD:
                expiryInput.requestFocus();
                scrollToFocused(expiryInput);
                break;

            case EXP:
                cvvInput.requestFocus();
                cvvHelpView.setVisibility(View.INVISIBLE);
                cvvHelpIcon.setVisibility(View.VISIBLE);
                break;

            case CVV:
                showConfirmation();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK, the returned BillingAddress is stored in the view model, and its formatted
        // text replaces the placeholder.
        if (resultCode == RESULT_OK) {
            BillingAddress address = (BillingAddress) data.getExtras().get("billingAddress");
            viewModel.billingAddress.setValue(address);
            addressPlaceholder.setVisibility(View.GONE);
            addressText.setVisibility(View.VISIBLE);
            addressText.setText(viewModel.formatAddress(address));
            // clear focus from the CVV view
            cvvInput.clearFocus();
            // Moving focus to the container leaves no input focused, so the keyboard-tied next
            // button is hidden as well.
            contentLayout.requestFocus();

            nextButton.setVisibility(View.GONE);
        }
    }

    @Override
    public String getName() {
        return "credit_card";
    }

    /**
     * Maps each validation state to the hint text, the next button's label, colour and enabled
     * state, and the error icons. A field's match state is what enables the next field: the card
     * match enables expiry, and the expiry match enables CVV. INPUT_VALID and INPUT_INVALID only
     * change the register button.
     */
    private void focusFieldStatus(CreditCardViewModel.ValidationState state) {

        switch (state) {
            // A number that is still too short is shown in neutral colours; only
            // CARD_STATE_INVALID turns the button and text red.
            case CARD_STATE_LESS_THAN_15:
                errorText.setText(getString(R.string.invalid_credit_card_length));
                nextButton.setText(getString(R.string.next));
                nextButton.setEnabled(false);
                nextButton.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_border));

                errorText.setTextColor(ContextCompat.getColor(this, R.color.black_06));
                cardErrorIcon.setVisibility(View.GONE);
                break;
            case CARD_STATE_MATCH_LENGTH:
                nextButton.setEnabled(true);
                errorText.setText(getString(R.string.expiry_date_hint));
                nextButton.setText(getString(R.string.continue_));
                nextButton.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_border));

                cardErrorIcon.setVisibility(View.GONE);
                cardStatusIcon.setVisibility(View.GONE);
                errorText.setTextColor(ContextCompat.getColor(this, R.color.black_06));
                setFieldEnabled(expiryInput, true);
                break;
            // Both card icons are shown and the next button stays disabled until a later state
            // replaces this one.
            case CARD_STATE_INVALID:
                nextButton.setEnabled(false);
                nextButton.setBackgroundColor(ContextCompat.getColor(this, R.color.red));

                errorText.setText(getString(R.string.invalid_credit_card_length_entered));
                nextButton.setText(getString(R.string.card_error));

                cardErrorIcon.setVisibility(View.VISIBLE);
                cardStatusIcon.setVisibility(View.VISIBLE);

                errorText.setTextColor(ContextCompat.getColor(this, R.color.red));
                break;
            case EXPIRY_STATE_LESS_THAN_4:
                errorText.setText(getString(R.string.invalid_expiry_length));
                nextButton.setText(getString(R.string.next_expiry));
                nextButton.setEnabled(false);
                nextButton.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_border));

                errorText.setTextColor(ContextCompat.getColor(this, R.color.black_06));
                cardErrorIcon.setVisibility(View.GONE);
                break;
            case EXPIRY_STATE_INVALID:
                errorText.setText(getString(R.string.invalid_expiry));
                nextButton.setText(getString(R.string.invalid_expiry_date_entered));
                nextButton.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
                nextButton.setEnabled(false);
                cardErrorIcon.setVisibility(View.VISIBLE);
                expiryStatusIcon.setVisibility(View.VISIBLE);
                errorText.setTextColor(ContextCompat.getColor(this, R.color.red));
                break;
            case EXPIRY_STATE_MATCH:
                nextButton.setEnabled(true);
                nextButton.setText(getString(R.string.continue_));
                nextButton.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_border));
                errorText.setText(getString(R.string.expiry_date_valid_now_cvv));

                cardErrorIcon.setVisibility(View.GONE);
                expiryStatusIcon.setVisibility(View.GONE);
                errorText.setTextColor(ContextCompat.getColor(this, R.color.black_06));
                setFieldEnabled(cvvInput, true);
                break;
            case CVV_STATE_LESS_THAN_3:
                nextButton.setText(getString(R.string.add_text));
                nextButton.setEnabled(false);
                nextButton.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_border));
                errorText.setText(getString(R.string.cvv_hint));
                errorText.setTextColor(ContextCompat.getColor(this, R.color.black_06));
                cardErrorIcon.setVisibility(View.GONE);
                break;
            case CVV_STATE_MATCH:
                nextButton.setText(getString(R.string.continue_));
                nextButton.setEnabled(true);
                nextButton.setBackgroundColor(ContextCompat.getColor(this, R.color.grey_border));
                errorText.setText(getString(R.string.cvv_Valid));

                cardErrorIcon.setVisibility(View.GONE);
                cvvStatusIcon.setVisibility(View.GONE);
                errorText.setTextColor(ContextCompat.getColor(this, R.color.black_06));
                break;
            case CVV_STATE_INVALID:
                nextButton.setText(getString(R.string.invalid_cvv_entered));
                errorText.setText(getString(R.string.invalid_cvv_length));
                nextButton.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
                nextButton.setEnabled(false);
                cardErrorIcon.setVisibility(View.VISIBLE);
                cvvStatusIcon.setVisibility(View.VISIBLE);
                errorText.setTextColor(ContextCompat.getColor(this, R.color.red));
                break;
            // Only the register button and hint change here; the next button keeps whatever the
            // last CVV state set.
            case INPUT_VALID:
                errorText.setText(getString(R.string.summary_bottom_sheet_hint_ready));
                confirmButton.setBackground(getDrawable(R.drawable.bg_selector_rounded_corner));
                setFieldEnabled(confirmButton, true);
                break;
            case INPUT_INVALID:
                confirmButton.setBackground(getDrawable(R.drawable.button_rounded_disabled));
                setFieldEnabled(confirmButton, false);
                break;
        }

    }

    /**
     * Opens the React address screen for a result. NEW_ADDRESS opens the add form for a first
     * billing address. SELECT_ADDRESS opens the list and passes the current billing address id
     * when one is set. Both pass the debit flag as isInstantPayMethod, and the result comes back
     * in onActivityResult.
     */
    private void startAddressSelection(CreditCardViewModel.Action action) throws Exception {
        String checkoutId = getIntent().getStringExtra("checkout_id");
        switch (action) {
            case NEW_ADDRESS:
                Bundle bundleNewAddress = new Bundle();
                // The value is wrapped because checkout_id is null in debit mode.
                bundleNewAddress.putString("checkout_id", Optional.orEmpty(checkoutId));
                bundleNewAddress.putString("address_usage", AddressUsage.BILLING_FIRST_ADDRESS.getValue());
                bundleNewAddress.putBoolean("isInstantPayMethod", getIntent().getBooleanExtra("is_debit_card_registration", false));

                startActivityForResult(SelectAddressActivity.createSceneIntent(this, "AddressAdd", bundleNewAddress),
                        SelectAddressActivity.REQUEST_CODE);
                break;
            case SELECT_ADDRESS:
                Bundle bundle = new Bundle();
                bundle.putString("type", "billing");
                bundle.putString("checkout_id", Optional.orEmpty(checkoutId));
                bundle.putString("address_usage", AddressUsage.BILLING_ADDITIONAL_ADDRESS.getValue());

                if(viewModel.billingAddress.getValue() != null) {

                    bundle.putLong("address_id", viewModel.billingAddress.getValue().getId());
                }
                bundle.putBoolean("isInstantPayMethod", getIntent().getBooleanExtra("is_debit_card_registration", false));
                startActivityForResult(SelectAddressActivity.createSceneIntent(this, "Address", bundle),
                        SelectAddressActivity.REQUEST_CODE);
                break;
        }
    }

    private void onNextClicked() {
        CheckoutTracker.trackNextTap(getIntent().getStringExtra("checkout_id"));
        showConfirmation();
    }

    /**
     * Hides the next button and keyboard, then asks the view model for a billing address on the io
     * scheduler. The request is wrapped by ErrorDialogHandler with the loading message, and its
     * errors are also sent to ErrorLogger.
     */
    private void showConfirmation() {
        nextButton.setVisibility(View.GONE);
        hideKeyboard(cvvInput);

        disposables.add(
                viewModel.requestBillingAddress()
                        .compose(new ErrorDialogHandler(this).withProgress(R.string.loading_message))
                        .subscribeOn(Schedulers.io())
                        .subscribe(() -> {}, ErrorLogger::log));
    }

    /**
     * Turns a click's Unit into the currently focused field for focusField.
     */
    private CreditCardViewModel.InputField getCurrentField(Unit unit) throws Exception {
        return currentField;
    }

    /**
     * Once the text is longer than 4 characters, it is replaced with CardBrand.formatNumber's
     * output and the cursor moves to the end. Once it is longer than 14, the hint shows everything
     * from index 14 on; for example, a 19-character value puts its last 5 characters into the
     * hint.
     */
    private void formatCardNumber(String value) {
        if (value.length() > 4) {
            CharSequence nextValue = CardBrand.formatNumber(value);
            cardNumberInput.setText(nextValue);
            cardNumberInput.setSelection(cardNumberInput.length());
        }
        if (value.length() > 14) {
            String endOfValue = value.substring(14, value.length());
            cardNumberHint.setText(String.format(getString(R.string.card_number_hint), endOfValue));
        }
    }

    /**
     * Card and expiry focus show the CVV help text in place of its icon, and CVV focus does the
     * reverse. Each publishes the new field through fieldStateRelay.
     */
    private void onCardFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            errorText.setVisibility(View.VISIBLE);
            cvvHelpView.setVisibility(View.VISIBLE);
            cvvHelpIcon.setVisibility(View.GONE);
            currentField = CreditCardViewModel.InputField.CARD;
            fieldStateRelay.setValue(currentField);
            scrollToFocused(cardNumberInput);
        }
    }

    private void onExpiryFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            errorText.setVisibility(View.VISIBLE);
            cvvHelpView.setVisibility(View.VISIBLE);
            cvvHelpIcon.setVisibility(View.GONE);
            currentField = CreditCardViewModel.InputField.EXP;
            fieldStateRelay.setValue(currentField);
            scrollToFocused(expiryInput);
        }
    }

    private void onCvvFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            errorText.setVisibility(View.VISIBLE);
            cvvHelpView.setVisibility(View.INVISIBLE);
            cvvHelpIcon.setVisibility(View.VISIBLE);
            currentField = CreditCardViewModel.InputField.CVV;
            fieldStateRelay.setValue(currentField);
            scrollToFocused(confirmButton);
        }
    }

    /**
     * INVALID uses a bundled drawable. Any other brand loads its icon URL from remote config with
     * Glide.
     */
    private void updateCardBrandIcon(CardBrand cardBrand) {
        if (cardBrand.equals(CardBrand.INVALID)) {
            cardBrandImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_card_invalid));
        } else {
            Glide.with(this)
                    .load(cardBrand.getIconUrl(remoteConfig))
                    .into(cardBrandImage);
        }
    }

    /**
     * Posted so the scroll runs after pending layout, when getBottom reflects the view's position.
     */
    private void scrollToFocused(View view) {
        scrollView.post(() -> scrollToViewBottom(view));
    }

    /**
     * Sets the vertical scroll offset to the view's bottom edge, measured in its parent's
     * coordinates.
     */
    private void scrollToViewBottom(View view) {
        scrollView.scrollTo(0, view.getBottom());
    }

    /**
     * While autofill is on, validation-driven disabling is skipped and the view is always enabled;
     * otherwise the requested state applies.
     */
    private void setFieldEnabled(View view, boolean enabled) {
        if (isAutofillEnabled()) {
            // keep the view enabled while autofill is active
            view.setEnabled(true);
        } else {
            view.setEnabled(enabled);
        }
    }

    /**
     * AutofillManager exists only from API 26 (O). Older devices, or a missing service, report
     * false.
     */
    private boolean isAutofillEnabled() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        AutofillManager autofillManager = getSystemService(AutofillManager.class);
        return autofillManager != null && autofillManager.isEnabled();
    }

    private boolean isDebitCardRegistration() {
        return getIntent().getBooleanExtra("is_debit_card_registration", false);
    }

    private void onSubmitButtonClick(View view) {
        submitPayment();
    }

    private void onExpiryNextClick(View view) {
        showConfirmation();
    }

    private void onNextButtonClick(View view) {
        onNextClicked();
    }

    /**
     * Tracking only; doOnError lets the error continue to showError at the end of the submit
     * chain.
     */
    private void onSubmitError(Throwable throwable) throws Exception {
        CheckoutTracker.trackCreditCardRegistrationError(throwable, this.getIntent().getStringExtra("checkout_id"));
    }

    private void onRegisterComplete() throws Exception {
        CheckoutTracker.trackDebitCardRegistered();
    }

    /**
     * Re-enables the register button and closes the loading dialog. A name or address mismatch
     * opens the dedicated error screen, and any other error opens the generic dialog. Every error
     * is then logged and tracked.
     */
    private void onRegisterError(Throwable throwable) throws Exception {
        com.lordemex.ramen.data.api.proto.Error error = ApiException.errorOf(throwable);

        confirmButton.setEnabled(true);
        ProgressDialogs.dismiss(this);
        if (error.getCode() == com.lordemex.ramen.data.api.proto.Error.Code.INSTANT_PAY_DEBIT_CARD_NAME_OR_ADDRESS_DOES_NOT_MATCH) {
            debitCardErrorLauncher.launch(null);
        } else {
            ActivityLifecycle.showErrorDialog(this, throwable);
        }
        ErrorLogger.log(throwable);
        CheckoutTracker.trackDebitCardRegistrationError(throwable);
    }

    /**
     * Runs when the debit call completes: the in-layout progress view replaces the dialog before
     * the 1.5 s delay.
     */
    private void onRegisterStarted() throws Exception {
        ProgressDialogs.dismiss(this);
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void onCloseClick(View v) {
        cancelCheckout();
    }

    /**
     * Adds the slash after a two-digit month and removes the month's last digit when the slash is
     * deleted. It acts only when the text fails to parse as MM/yy, and it keeps the last text so
     * it can tell typing from deleting.
     */
    private static class ExpiryTextWatcher implements TextWatcher {

        private String previousText = "";
        /**
         * Text such as "12/25" parses, and the watcher then leaves it untouched.
         */
        private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yy");
        private final EditText editText;

        ExpiryTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * editText.setText re-enters this method. The nested call sets previousText first, and the
         * outer call then sets it again to the same text.
         */
        @Override
        public void afterTextChanged(Editable s) {
            String input = s.toString();
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(dateFormat.parse(input));
            } catch (ParseException e) {
                // invalid date
                if (s.length() == 2 && !input.contains("/")) {
                    // For example, typing "1" then "2" gives "12", which does not parse; its
                    // previous text "1" has no slash and 12 <= 12, so the text becomes "12/".
                    // Deleting the slash leaves "12" with previous text "12/", so it is cut to
                    // "1". A value such as "13" is left alone.
                    if (!previousText.endsWith("/")) {
                        int monthNumber = Integer.parseInt(input.replaceAll("\\D", ""));
                        if (monthNumber <= 12) {
                            editText.setText(editText.getText().toString() + "/");
                        }
                    } else if (previousText.endsWith("/")) {
                        int monthNumber = Integer.parseInt(input.replaceAll("\\D", ""));
                        if (monthNumber <= 12) {
                            editText.setText(editText.getText().toString().substring(0, 1));
                        }
                    }
                }

                previousText = editText.getText().toString();
                // Keeps the cursor at the end after any rewrite.
                editText.setSelection(previousText.length());
            }
        }
    }

    /**
     * Runs when the view model reports a registered payment method. The in-layout progress view is
     * shown, and after one second the method is returned to the caller on the main thread.
     */
    private void saveSelectedPayment(PaymentMethod paymentMethod) {
        CheckoutTracker.trackCreditCardRegistered(getIntent().getStringExtra("checkout_id"));
        disposables.add(Observable.defer(this::startLoading)
                .delay(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(lookupKey -> returnPaymentMethod(paymentMethod, lookupKey))
                .subscribe());
    }

    /**
     * Deferred so the progress view appears only when the chain is subscribed; the empty string
     * just gives delay an item to carry.
     */
    private ObservableSource<String> startLoading() throws Exception {
        progressLayout.setVisibility(View.VISIBLE);
        ProgressDialogs.dismiss(this);
        return Observable.just("");
    }

    private void returnPaymentMethod(PaymentMethod payment, String lookupKey) throws Exception {

        Intent intent = new Intent();
        intent.putExtra("payment", payment);
        setResult(resultCode, intent);
        finish();
    }

    private void cancelCheckout() {
        CheckoutTracker.trackCreditCardClose(getIntent().getStringExtra("checkout_id"));
        finish();
    }

    /**
     * Ends the credit path: the register button is disabled and any progress dialog is closed.
     */
    private void resetConfirmButton() throws Exception {
        confirmButton.setEnabled(false);
        ProgressDialogs.dismiss(this);
    }

    private Completable registerCreditCard(String paymentMethodNonce,String deviceData) {
        return viewModel.registerCreditCard(paymentMethodNonce, deviceData)
                .doOnError(this::onSubmitError);
    }

    /**
     * Disables the register button and shows the loading dialog when the Completable is built,
     * before anyone subscribes. The call runs on io, and on completion the progress view replaces
     * the dialog. Completion then waits 1.5 s before onRegisterComplete, while Completable.delay
     * passes errors to onRegisterError without that wait.
     */
    private Completable registerDebitCard(String paymentMethodNonce,String deviceData) {
        confirmButton.setEnabled(false);
        ProgressDialogs.show(this, R.string.loading_message, false);
        return viewModel.registerDebitCard(paymentMethodNonce, deviceData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::onRegisterStarted)
                .delay(1_500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(this::onRegisterError)
                .doOnComplete(this::onRegisterComplete);
    }

    private void resetForm() {
        recreate();
        cardNumberInput.setText("");
        expiryInput.setText("");
        cvvInput.setText("");
    }

    private void finishScreen() throws Exception {
        finish();
    }

    /**
     * Debit mode tracks the submit, registers, and then finishes without setting a result. Credit
     * mode registers on io and then disables the register button; this path does not finish the
     * screen itself.
     */
    private CompletableSource submitCard(Pair<String, String> nonceWithDeviceData) throws Exception {
        if (isDebitCardRegistration()) {
            analytics.track(AnalyticsEvents.SubmitDebit.EVENT);
            return registerDebitCard(nonceWithDeviceData.first, nonceWithDeviceData.second)
                    .observeOn(AndroidSchedulers.mainThread())
                    .andThen(Completable.fromAction(this::finishScreen));
        }
        return registerCreditCard(nonceWithDeviceData.first, nonceWithDeviceData.second)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .andThen(Completable.fromAction(this::resetConfirmButton));
    }

    /**
     * Two single-shot processors collect the Braintree nonce and the device data. The zip waits
     * for the first item from each, pairs them with the nonce first, and hands the pair to
     * submitCard. The zip is subscribed before the token fetch starts because PublishProcessor
     * does not replay, and an early emission would otherwise be lost. Errors at any stage reach
     * showError.
     */
    private void submitPayment() {
        CheckoutTracker.trackSubmitTap(getIntent().getStringExtra("checkout_id"));
        PublishProcessor<String> nonce = PublishProcessor.create();
        PublishProcessor<String> deviceData = PublishProcessor.create();
        disposables.add(Single.zip(
                nonce.firstOrError(),
                deviceData.firstOrError(),
                Pair::new)
                .flatMapCompletable(this::submitCard)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(CreditCardActivity::ignoreAction, this::showError));

        PaymentMethodNonceCreatedListener nonceListener = nonceModel ->
                emitNonce(nonce, nonceModel);

        BraintreeErrorListener braintreeErrorListener = this::showError;

        // This dialog stays open until one of showError, onRegisterStarted, onRegisterError,
        // resetConfirmButton or startLoading dismisses it.
        ProgressDialogs.show(false, this);

        // When the client token arrives, a Braintree fragment is created with both listeners, and
        // then tokenization and device-data collection start.
        disposables.add(viewModel.fetchClientToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(token -> createBraintreeClient(nonceListener, braintreeErrorListener, token))
                .subscribe(braintreeClient -> collectDeviceData(deviceData, braintreeClient), this::showError));
    }

    /**
     * Passes only the nonce string into the processor the zip is waiting on.
     */
    private static void emitNonce(PublishProcessor<String> nonce, PaymentMethodNonce paymentMethodNonce) {
        nonce.onNext(paymentMethodNonce.getNonce());
    }

    /**
     * Both listeners are attached before any tokenization starts, so the nonce or error callback
     * cannot be missed.
     */
    private BraintreeFragment createBraintreeClient(PaymentMethodNonceCreatedListener nonceListener, BraintreeErrorListener errorListener, String token) throws Exception {
        BraintreeFragment braintreeClient = BraintreeFragment.newInstance(this, token);
        braintreeClient.addListener(nonceListener);
        braintreeClient.addListener(errorListener);
        return braintreeClient;
    }

    /**
     * Tokenization, started by configureDataCollector, begins before device-data collection. Each
     * result lands in its own processor, so the order in which they finish does not matter to the
     * zip.
     */
    private void collectDeviceData(PublishProcessor<String> deviceData, BraintreeFragment braintreeClient) throws Exception {
        configureDataCollector(braintreeClient);

        DataCollector.collectDeviceData(braintreeClient, "YOUR_MERCHANT_ID", deviceData::onNext);
    }

    /**
     * Reads the card fields from the view model at submit time and asks Braintree to tokenize
     * them; the nonce comes back through the fragment's PaymentMethodNonceCreatedListener.
     */
    private void configureDataCollector(BraintreeFragment braintreeClient) {
        CardBuilder cardBuilder = new CardBuilder()
                .cardNumber(viewModel.cardNumber.getValue())
                .expirationDate(viewModel.expiryDate.getValue())
                .cvv(viewModel.cvv.getValue());
        Card.tokenize(braintreeClient, cardBuilder);
    }

    /**
     * Launches the debit-card error screen with no input and turns any return, including back,
     * into null.
     */
    private static class AddDebitCardErrorContract extends ActivityResultContract<Void, Void> {

        @Override
        public Intent createIntent(Context context, Void input) {
            return AddDebitCardErrorActivity.Companion.createIntent(context);
        }

        @Override
        public Void parseResult(int resultCode, Intent intent) {
            return null;
        }
    }

    /**
     * Completion handler for the submit chain; each outcome is handled inside submitCard.
     */
    private static void ignoreAction() throws Exception {}
}
