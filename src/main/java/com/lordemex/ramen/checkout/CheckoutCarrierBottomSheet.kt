/*
 * Lets the user pick a shipping carrier in a bottom sheet and writes the choice back to the
 * injected CheckoutViewModel. onCreate injects dependencies using the fragment arguments that
 * create stores. setupDialog inflates the layout and starts a zipped subscription of the current
 * carrier and the option list, and each result rebuilds one CarrierOptionView per option. Row taps
 * change only the local selectedCarrier, and onSaveTapped pushes it into the view model's
 * shippingCarrier before dismissing.
 */
package com.lordemex.ramen.checkout

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.widget.LinearLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.lordemex.ramen.ActivityModule
import com.lordemex.ramen.R
import com.lordemex.ramen.AppComponent
import com.lordemex.ramen.data.api.proto.ShippingCarrierOption

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CheckoutCarrierBottomSheet : BottomSheetDialogFragment(), CarrierOptionView.CarrierOptionListener {

    @Inject
    lateinit internal var checkoutViewModel: CheckoutViewModel<*>

    @BindView(R.id.carriers_list)
    internal lateinit var carrierOptionList: LinearLayout

    private val destroyDisposable = CompositeDisposable()
    private val pauseDisposable = CompositeDisposable()

    /**
     * Local choice, not yet saved: onCarrierSelected sets it and onSaveTapped publishes it.
     */
    private var selectedCarrier: ShippingCarrierOption? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null cast throws if the checkout type argument is missing, so instances need to
        // come from create.
        AppComponent.create().plus(ActivityModule.from(context), arguments?.getString(itemIdKey), arguments?.getSerializable(checkoutTypeKey) as CheckoutActivity.CheckoutType).inject(this)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        if (dialog != null) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_checkout_carriers, null) as LinearLayout
            bindCarriers(contentView)
            dialog.setContentView(contentView)
        }
    }

    override fun onPause() {
        pauseDisposable.clear()
        super.onPause()
    }

    override fun onDestroy() {
        destroyDisposable.dispose()
        super.onDestroy()
    }

    @OnClick
    @JvmName("onCloseTapped\$app_prodRelease")
    internal fun onCloseTapped() {
        dismiss()
    }

    @OnClick
    @JvmName("onSaveTapped\$app_prodRelease")
    internal fun onSaveTapped() {
        // Nothing is saved when no row has been selected yet, but the sheet still closes.
        selectedCarrier?.let { checkoutViewModel.shippingCarrier.onNext(it) }
        dismiss()
    }

    private fun bindCarriers(view: LinearLayout) {
        ButterKnife.bind(this, view)
        // zip pairs emissions one to one, so a new render needs a fresh value from both the
        // carrier stream and the options stream.
        destroyDisposable.add(
                Flowable.zip(checkoutViewModel.shippingCarrier, checkoutViewModel.observeCarrierOptions(), OptionZipper)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            val selectedCarrier = it.first
                            val carrierOptions = it.second
                            // Clears old rows so a repeated emission rebuilds the list instead of
                            // appending duplicates.
                            carrierOptionList.removeAllViews()
                            carrierOptions.forEach { carrierOption ->
                                context?.let {
                                    val optionView = CarrierOptionView(it, null)
                                    optionView.setCarrierOption(carrierOption)
                                    optionView.setListener(this)
                                    // Marks each new row with the previous local choice; the
                                    // emitted carrier then overrides it for all rows at the call
                                    // below.
                                    this@CheckoutCarrierBottomSheet.selectedCarrier?.let { optionView.updateSelection(it) }
                                    carrierOptionList.addView(optionView)
                                }
                            }
                            onCarrierSelected(selectedCarrier)
                        }
        )
    }

    /**
     * Refreshes the check mark on each CarrierOptionView child, and the safe cast skips any child
     * that is not one, before storing the choice locally.
     */
    override fun onCarrierSelected(selectedCarrier: ShippingCarrierOption) {
        val childCount = carrierOptionList.childCount
        var index = 0
        while (index <= childCount) {
            (carrierOptionList.getChildAt(index) as? CarrierOptionView)?.updateSelection(selectedCarrier)
            index++
        }
        this.selectedCarrier = selectedCarrier
    }

    companion object Factory {
        private val itemIdKey = "id"
        private val checkoutTypeKey = "checkout_type"

        @JvmStatic
        fun create(itemId: String, checkoutType: CheckoutActivity.CheckoutType): CheckoutCarrierBottomSheet {
            val fragment = CheckoutCarrierBottomSheet()
            val bundle = Bundle()
            bundle.putString(itemIdKey, itemId)
            bundle.putSerializable(checkoutTypeKey, checkoutType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
