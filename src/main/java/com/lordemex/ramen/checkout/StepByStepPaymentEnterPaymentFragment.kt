/*
 * Runs the checkout step where the user enters a card number, expiration, security code and
 * billing address, with a store holding the shown values. onViewCreated binds the views and gets
 * the flux provider from the hosting context. It then subscribes the fields to the store's streams
 * and sends user edits back through the action creator. Every subscription goes into one
 * CompositeDisposable that onDestroyView clears, so they last as long as the view. Picking an
 * address starts SelectAddressActivity for a result, and that result is mapped into the store;
 * Next, or a nextAction emission, submits the fields.
 */
package com.lordemex.ramen.checkout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder
import com.jakewharton.rxbinding2.widget.RxTextView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.react.AddressUsage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar

class StepByStepPaymentEnterPaymentFragment: Fragment() {

    /**
     * Created again in each onViewCreated, so a recreated view gets its own subscriptions after
     * the old ones were cleared.
     */
    private lateinit var disposables: CompositeDisposable
    private var unbinder: Unbinder? = null

    /**
     * Assigned in onViewCreated; reading stepByStepStore before that throws because the property
     * is lateinit.
     */
    private lateinit var stepByStepFluxProvider: StepByStepPaymentFluxProvider
    private val stepByStepStore get() = stepByStepFluxProvider.store

    @BindView(R.id.card_number) lateinit var cardNumber: EditText
    @BindView(R.id.expiration) lateinit var expiration: EditText
    @BindView(R.id.security_code) lateinit var cvv: EditText
    @BindView(R.id.add_billing_address_container) lateinit var addAddressContainer: RelativeLayout
    @BindView(R.id.billing_address_container) lateinit var addressContainer: RelativeLayout
    @BindView(R.id.billing_address_name) lateinit var name: TextView
    @BindView(R.id.billing_address_address) lateinit var address: TextView
    @BindView(R.id.billing_address_city_and_state) lateinit var cityAndState: TextView
    @BindView(R.id.billing_address_zip_code) lateinit var zipCode: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_step_by_step_enter_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        disposables = CompositeDisposable()
        unbinder = ButterKnife.bind(this, view)
        // The hosting context must implement StepByStepPaymentFluxProvider.Holder, or this cast
        // throws ClassCastException.
        stepByStepFluxProvider = (context as StepByStepPaymentFluxProvider.Holder).provideStepByStepFluxProvider()

        stepByStepStore.cardNumber.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { displayedCardNumber ->
                    if (cardNumber.text.toString() != displayedCardNumber) {
                        cardNumber.setText(displayedCardNumber)
                        cardNumber.setSelection(displayedCardNumber.length)
                    }
                }
                .addTo(disposables)

        stepByStepStore.cardExpiration.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { displayedExpiration ->
                    if (expiration.text.toString() != displayedExpiration) {
                        expiration.setText(displayedExpiration)
                        expiration.setSelection(displayedExpiration.length)
                    }
                }
                .addTo(disposables)

        stepByStepStore.billingAddress.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { bindAddress(it) }
                .addTo(disposables)

        stepByStepStore.paymentMethodErrors.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { errors ->
                    if (errors.isNotEmpty()) {
                        // The title and each error's message are joined with no separator. For
                        // example, a title plus two errors gives one string made of three pieces.
                        var errorMessage = getString(R.string.card_information_invalid_error_title)
                        for (error in errors) {
                            errorMessage += getString(error.messageResId)
                        }
                        Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
                    }
                }
                .addTo(disposables)

        // A nextAction emission submits the same way as tapping the Next button.
        stepByStepStore.nextAction.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    onClickNext()
                }
                .addTo(disposables)

        // Binds the address already in the store. A null value is skipped here, so the empty state
        // comes only from the stream or from the layout's default visibility.
        val address = stepByStepStore.billingAddress.value
        address?.let {
            bindAddress(address)
        }

        // The first emission is the field's current text, not a user edit
        RxTextView.textChanges(cardNumber)
                .skip(1)
                .map { it.toString() }
                .subscribe { text ->
                    stepByStepFluxProvider.actionCreator.updateCardNumber(text)
                }
                .addTo(disposables)

        // The previous expiration value is passed along with the new text
        RxTextView.textChanges(expiration)
                .skip(1)
                .map { it.toString() }
                .subscribe { text ->
                    stepByStepFluxProvider.actionCreator.updateExpiration(text, stepByStepStore.cardExpiration.value.orEmpty())
                }
                .addTo(disposables)

        cardNumber.requestFocus()

        stepByStepFluxProvider.actionCreator.trackEvent(StepByStepEvent.RegCardView)
    }

    /**
     * A null address shows the add-address container. Otherwise it fills the four text views and
     * swaps which container is visible.
     */
    private fun bindAddress(billingAddress: AddressForm?) {
        if (billingAddress == null){
            addAddressContainer.visibility = View.VISIBLE
            addressContainer.visibility = View.GONE
        } else {
            name.text = getString(R.string.name_place_holder, billingAddress.firstName, billingAddress.lastName)
            address.text = getString(
                    R.string.address_place_holder,
                    billingAddress.address1,
                    billingAddress.address2.orEmpty()
            )
            cityAndState.text = getString(
                    R.string.city_and_state_place_holder,
                    billingAddress.city,
                    billingAddress.state
            )
            // With an extension, the zip is formatted with the placeholder string; without one,
            // only the plain zip code is shown.
            zipCode.text = if (billingAddress.zipCodeExtension != null) {
                getString(R.string.zip_code_place_holder, billingAddress.zipCode, billingAddress.zipCodeExtension)
            } else {
                billingAddress.zipCode
            }
            addAddressContainer.visibility = View.GONE
            addressContainer.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes every subscription while the view is gone, so no callback touches
        // unbound views.
        disposables.clear()
        // Releases the ButterKnife view references; unbinder is nulled so a second call does
        // nothing.
        unbinder?.unbind()
        unbinder = null
    }

    @OnClick(R.id.billing_address_container)
    fun onClickBillingAddress() {
        openAddressSelection()
    }

    @OnClick(R.id.add_billing_address_container)
    fun onClickAddBillingAddress() {
        openAddressSelection()
    }

    /**
     * Both address containers route here, so editing and adding an address open the same screen
     * with the same extras.
     */
    private fun openAddressSelection() {
        stepByStepFluxProvider.actionCreator.trackEvent(StepByStepEvent.RegCardAddressAddTap)
        val extra = Bundle()
        extra.putString("type", "billing")
        // This is null when the fragment has no activity or its intent lacks the "checkoutId"
        // extra.
        extra.putString("checkout_id", activity?.intent?.getStringExtra("checkoutId"))
        extra.putString("address_usage", AddressUsage.BILLING_ADDITIONAL_ADDRESS.value)

        startActivityForResult(
                SelectAddressActivity.createSceneIntent(context, "Address", extra),
                SelectAddressActivity.REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SelectAddressActivity.REQUEST_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing result or a value that is not a BillingAddress returns silently,
                    // leaving the store unchanged.
                    val address = data?.extras?.get("billingAddress") as? BillingAddress ?: return
                    // The store holds the AddressForm shape, so the proto address is converted
                    // before it is stored.
                    stepByStepFluxProvider.actionCreator.updateBillingAddress(BillingAddressMapper.toAddressForm(address))
                }
            }
        }
    }

    @OnClick(R.id.connect_with_paypal_button)
    fun onClickConnectWithPayPal() {
        (activity as? BaseActivity)?.hideKeyboard(view)
        stepByStepFluxProvider.actionCreator.connectWithPayPal()
        stepByStepFluxProvider.actionCreator.trackEvent(StepByStepEvent.RegCardPayPalTap)
    }

    @OnClick(R.id.next)
    fun onClickNext() {
        (activity as? BaseActivity)?.hideKeyboard(view)
        // Spaces are removed so a displayed number like "4111 1111" is submitted as "41111111".
        // The stored address is mapped back to a BillingAddress, or null if none is set, and the
        // current Calendar is passed along with the fields.
        stepByStepFluxProvider.actionCreator.submitCardInformation(cardNumber.text.toString().replace(" ", ""),
                expiration.text.toString(),
                cvv.text.toString(),
                stepByStepStore.billingAddress.value?.let { BillingAddressMapper.toBillingAddress(it) },
                Calendar.getInstance())
        stepByStepFluxProvider.actionCreator.trackEvent(StepByStepEvent.RegCardNextTap)
    }
}
