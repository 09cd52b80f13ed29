/*
 * Shows the address the user typed next to a suggested address and lets the user pick one in the
 * step-by-step payment flow. The store and the actions come from the host context. Both address
 * views are filled once from the current verify-address state. After that, the two checkboxes
 * follow the store's use-suggested flag. Clicks and checkbox changes only send actions, and the
 * flag's emissions set the checkboxes back, so each check handler has to ignore changes that
 * already match the store. The subscription and the view bindings last from onViewCreated until
 * onDestroyView.
 */
package com.lordemex.ramen.checkout

import android.os.Bundle
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnCheckedChanged
import butterknife.OnClick
import butterknife.Unbinder
import com.lordemex.ramen.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class StepByStepPaymentVerifyAddressFragment : Fragment() {

    @BindView(R.id.input_address_checkbox) lateinit var inputAddressCheckbox: CheckBox
    @BindView(R.id.input_address) lateinit var inputAddressView: StepByStepPaymentAddressView
    @BindView(R.id.suggested_address_checkbox) lateinit var suggestedAddressCheckbox: CheckBox
    @BindView(R.id.suggested_address) lateinit var suggestedAddressView: StepByStepPaymentAddressView

    private lateinit var stepByStepFluxProvider: StepByStepPaymentFluxProvider
    private lateinit var disposables: CompositeDisposable
    private var unbinder: Unbinder? = null

    private val stepByStepStore: StepByStepStore
        get() = stepByStepFluxProvider.store()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_step_by_step_verify_address, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new composite is made for each view because onDestroyView disposes the old one, and a
        // disposed composite disposes anything added to it at once.
        disposables = CompositeDisposable()
        unbinder = ButterKnife.bind(this, view)

        // The host context must implement Holder, or this cast throws ClassCastException.
        val activity = context as StepByStepPaymentFluxProvider.Holder
        stepByStepFluxProvider = activity.provideStepByStepFluxProvider()

        // The address views are filled only from this snapshot, and later changes to the
        // verify-address state are not observed here.
        stepByStepStore.verifyAddressState().value()?.inputAddress()?.let { inputAddressView.setAddressInfo(it) }
        stepByStepStore.verifyAddressState().value()?.suggestedAddress()?.let { suggestedAddressView.setAddressInfo(it) }

        // Setting isChecked fires the check handlers below, which is why they compare against the
        // store before sending an action.
        val disposable = stepByStepStore.useSuggestedAddress().asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            inputAddressCheckbox.isChecked = !it
                            suggestedAddressCheckbox.isChecked = it
                        }
                )
        disposable.addTo(disposables)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing before unbinding stops late emissions from writing to checkboxes whose
        // bindings are being released.
        disposables.dispose()
        unbinder?.unbind()
        unbinder = null
    }

    // Acts only when the new state differs from the current selection in the store.
    @OnCheckedChanged
    fun onCheckedInputAddress(isChecked: Boolean) {
        // Example: the flag is true, meaning suggested is chosen, and the user checks this box;
        // isChecked true equals the flag, so selectAddress(false) is sent.
        if (isChecked != stepByStepStore.useSuggestedAddress().value()) {
            return
        }
        stepByStepFluxProvider.actions().selectAddress(false)
    }

    @OnCheckedChanged
    fun onCheckedSuggestedAddress(isChecked: Boolean) {
        // Returns when the box already shows the store's flag, as happens when the subscription
        // sets it; for example, the store emits true, the box is set true, and true == true
        // returns.
        if (isChecked == stepByStepStore.useSuggestedAddress().value()) {
            return
        }
        stepByStepFluxProvider.actions().selectAddress(true)
    }

    @OnClick(R.id.input_address_area)
    fun onClickInputAddressArea() {
        stepByStepFluxProvider.actions().selectAddress(false)
    }

    @OnClick(R.id.suggested_address_area)
    fun onClickSuggestedAddressArea() {
        stepByStepFluxProvider.actions().selectAddress(true)
    }

    @OnClick(R.id.edit)
    fun onClickEdit() {
        stepByStepFluxProvider.actions().editAddress()
    }

    @OnClick(R.id.next)
    fun onClickNext() {
        stepByStepStore.verifyAddressState().value()?.let {
            // Uses the input address when no suggested address exists, even if the flag is set;
            // the flag and isVerified must hold values, or !! throws.
            val target = if (stepByStepStore.useSuggestedAddress().value()!! && it.suggestedAddress() != null) {
                it.suggestedAddress()
            } else {
                it.inputAddress()
            }
            stepByStepFluxProvider.actions().goNext(target, stepByStepStore.selectedAddress().value()?.id, stepByStepStore.isVerified().value()!!)
        }
    }
}
