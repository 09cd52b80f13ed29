package com.lordemex.ramen.checkout.v2.complete

import androidx.appcompat.app.AppCompatActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.AttributedString
import com.lordemex.ramen.data.api.proto.CheckoutExecutionItemsDetails
import com.lordemex.ramen.data.api.proto.DataSet
import com.lordemex.ramen.flux.StoreValue
import com.lordemex.ramen.util.PriceFormatter

/** What the completion screen shows: its close button, the success message and a footer. */
object CheckoutComplete {
    class ButtonViewModel(val text: CharSequence, val onClick: () -> Unit)

    class SuccessViewModel(val body: AttributedString, val primaryButton: ButtonViewModel?)

    sealed class Footer {
        data class Item(val thumbnail: String, val title: String, val subtitle: String)

        class FailureViewModel(val message: String, val items: List<Item>, val button: ButtonViewModel)

        /** Some items could not be bought: those bought, and those not with the reason. */
        class Failure(val completedItems: List<Item>, val failure: FailureViewModel) : Footer()

        /** A protection plan offered for an item bought. */
        class Warranty(val item: WarrantyItem, val protectionPlan: ProtectionPlan, val purchase: Purchase) : Footer()

        class WarrantyItem(val name: String, val image: String)
        class ProtectionPlan(val message: CharSequence, val vendorIcon: String)
        class Purchase(val listener: () -> Unit)

        class Referral(val button: ButtonViewModel) : Footer()
    }
}

/** The screen the completion is shown on. */
interface CheckoutCompleteHost {
    val requestCode: Int
    val activity: AppCompatActivity
}

/** The completion screen's state. */
class CheckoutCompleteViewModel {
    val closeButton = StoreValue.state<CheckoutComplete.ButtonViewModel>()
    val successLayout = StoreValue.state<CheckoutComplete.SuccessViewModel>()
    val footer = StoreValue.state<CheckoutComplete.Footer>()
}

/**
 * Fills the completion screen from the executed checkout: the backend's completion message, and,
 * when some items failed, the items bought and those not with the reason.
 */
class CheckoutCompletePresenter(
    private val host: CheckoutCompleteHost,
    private val dataSet: DataSet,
    private val details: CheckoutExecutionItemsDetails
) {
    val viewModel = CheckoutCompleteViewModel()
    val controller = Controller()

    inner class Controller {
        fun start() {
            val activity = host.activity
            val close = CheckoutComplete.ButtonViewModel(activity.getString(R.string.close)) { activity.finish() }
            viewModel.closeButton.set(close)
            viewModel.successLayout.set(CheckoutComplete.SuccessViewModel(details.completionBody, null))
            val failed = details.partialFailures
            if (failed.isNotEmpty()) {
                val message = failed.first().error.message.ifEmpty { activity.getString(R.string.checkout_partial_failure) }
                viewModel.footer.set(CheckoutComplete.Footer.Failure(
                    details.successfulItemIds.mapNotNull(::item),
                    CheckoutComplete.Footer.FailureViewModel(message, failed.mapNotNull { item(it.itemId) }, close)
                ))
            }
        }
    }

    private fun item(id: String) = dataSet.items[id]?.let { CheckoutComplete.Footer.Item(it.photoUrl, it.name, PriceFormatter.format(it.price)) }
}
