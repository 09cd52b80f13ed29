/*
 * Collects a delivery address for a step-by-step payment flow and sends it through the flux
 * provider's action creator. On view creation it binds the views and gets the provider from the
 * hosting context. It then subscribes to store streams so that the store sets the billing and home
 * checkboxes, fills city and state from an address lookup, and can run the Next handler. User
 * input goes back as actions: checkbox changes and container taps send new flag values, a
 * five-digit zip code requests a lookup, and Next sends the whole form. All subscriptions are
 * disposed in onDestroyView, before ButterKnife unbinds the views.
 */
package com.lordemex.ramen.checkout

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.Unbinder

import com.jakewharton.rxbinding2.widget.RxTextView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class StepByStepPaymentEnterAddressFragment : Fragment() {

    /**
     * A new one is created in each onViewCreated because a disposed CompositeDisposable
     * immediately disposes anything added to it later.
     */
    private lateinit var disposables: CompositeDisposable
    private var unbinder: Unbinder? = null

    @BindView(R.id.first_name) lateinit var firstName: EditText
    @BindView(R.id.last_name) lateinit var lastName: EditText
    @BindView(R.id.city) lateinit var city: EditText
    @BindView(R.id.state) lateinit var state: EditText
    @BindView(R.id.address1) lateinit var address1: EditText
    @BindView(R.id.address2) lateinit var address2: EditText
    @BindView(R.id.zip_code) lateinit var zipCode: EditText
    @BindView(R.id.billing_address_checkbox) lateinit var billingAddressCheckbox: CheckBox
    @BindView(R.id.home_address_checkbox) lateinit var homeAddressCheckbox: CheckBox

    /**
     * This is assigned in onViewCreated, so the store getter and every handler below depend on
     * that having run first.
     */
    private lateinit var stepByStepFluxProvider: StepByStepPaymentFluxProvider

    /**
     * Read from the provider on every access.
     */

    private val stepByStepStore: StepByStepStore
        get() = stepByStepFluxProvider.store()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_step_by_step_enter_address, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        disposables = CompositeDisposable()

        unbinder = ButterKnife.bind(this, view)

        // The host context must implement StepByStepPaymentFluxProvider.Holder, or this cast
        // throws ClassCastException.
        stepByStepFluxProvider = (context as StepByStepPaymentFluxProvider.Holder).provideStepByStepFluxProvider()

        // The store, not the checkbox, holds the billing flag; user changes reach the checkbox
        // only after the store emits them back here.
        stepByStepStore.usedDeliverAddressForBilling().observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { isChecked -> billingAddressCheckbox.isChecked = isChecked }
                .addTo(disposables)

        stepByStepStore.lookupAddress().observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { lookupAddress ->
                    city.setText(lookupAddress.city)
                    // A lookup result overwrites whatever the user had typed into city and state.
                    state.setText(lookupAddress.prefecture)
                }
                .addTo(disposables)

        // A next action from the store takes the same path as tapping the Next button.
        stepByStepStore.nextAction().observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { onClickNext() }
                .addTo(disposables)

        stepByStepStore.isHomeAddress().observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy { isChecked -> homeAddressCheckbox.isChecked = isChecked }
                .addTo(disposables)

        // A complete five-digit zip code triggers an address lookup
        RxTextView.afterTextChangeEvents(zipCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event ->
                    if (event.editable()?.length == 5) {
                        // This runs on every edit that leaves exactly five characters. For
                        // example, typing "12345" triggers a lookup, typing a sixth digit does
                        // not, and deleting that digit triggers another lookup.
                        stepByStepFluxProvider.actionCreator()
                                .lookupAddress(event.editable().toString())
                    }
                }
                .addTo(disposables)

        // The view-shown event is tracked once per view creation.
        stepByStepFluxProvider.actionCreator().track(StepByStepEvent.RegAddressView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Subscriptions are disposed before unbinding so no store emission writes into views that
        // are no longer bound.
        disposables.dispose()
        unbinder?.unbind()
        unbinder = null
    }

    /**
     * This forwards the new checkbox state as an action; the store's emission then sets the
     * checkbox to that value.
     */
    @OnCheckedChanged
    fun onChecked(isChecked: Boolean) = stepByStepFluxProvider.actionCreator().setUsedDeliverAddressForBilling(isChecked)

    @OnClick(R.id.billing_address_container)
    fun onClickBillingAddressContainer() {
        // This toggles the store's current value rather than the checkbox, and it requires the
        // store to already hold a value because of the !!.
        stepByStepFluxProvider.actionCreator()
                .setUsedDeliverAddressForBilling(!stepByStepStore.usedDeliverAddressForBilling().value()!!)
    }

    @OnCheckedChanged
    fun onHomeAddressChanged(isChecked: Boolean) = stepByStepFluxProvider.actionCreator()
            .setIsHomeAddress(isChecked)

    /**
     * As with billing, the tap inverts the store's home-address flag, which must already be set.
     */
    @OnClick(R.id.home_address_container)
    fun onClickHomeAddressContainer() {
        stepByStepFluxProvider.actionCreator()
                .setIsHomeAddress(!stepByStepStore.isHomeAddress().value()!!)
    }

    /**
     * The nextAction stream also calls this, so it can run without a button tap.
     */
    @OnClick(R.id.next)
    fun onClickNext() {
        (activity as? BaseActivity)?.hideKeyboard(view)
        // The form is built from the raw field texts. The existing deliver address id is passed as
        // null when the store holds none, and both store flags must have values.
        stepByStepFluxProvider.actionCreator().registerAddress(
                AddressForm(
                        firstName = firstName.text.toString(),
                        lastName = lastName.text.toString(),
                        prefecture = state.text.toString(),
                        city = city.text.toString(),
                        address1 = address1.text.toString(),
                        address2 = address2.text.toString(),
                        zipCode = zipCode.text.toString(),
                        isCheckedHomeAddress = stepByStepStore.isHomeAddress().value()!!
                ),
                stepByStepStore.deliverAddress().value()?.id,
                stepByStepStore.usedDeliverAddressForBilling().value()!!
        )

        // The tap event is tracked after registerAddress has been sent.
        stepByStepFluxProvider.actionCreator().track(StepByStepEvent.RegAddressNextTap)
    }
}
