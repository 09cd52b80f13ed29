/*
 * A bottom sheet whose figures all travel in its arguments Bundle, written by createInstance and
 * read back in onViewCreated and onCancel. The sheet computes only the profit and formats each
 * amount; it reports the outcome to the host activity through Listener. "Send" logs a tracking
 * event and calls onOfferDismissed, while backing out logs a cancel event and calls
 * onRetryRequested.
 */
package rf

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lordemex.ramen.R
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.util.PriceFormatter
import org.koin.android.ext.android.inject

/**
 * The offer to the likers before it is sent: the offer price, the sales fee and shipping cost taken
 * off it, what the seller makes, and how many likers get it. "Send" confirms; closing goes back to
 * the price.
 */
class OfferConfirmationFragment : BottomSheetDialogFragment() {

    /**
     * The host activity implements this; if it doesn't, both outcomes are silently dropped, though
     * tracking still happens.
     */
    interface Listener {
        fun onOfferDismissed()
        fun onRetryRequested()
    }

    private val tracker: Tracker by inject()

    /**
     * Re-read on each access, so it follows the current host and is null while the sheet is
     * detached.
     */
    private val listener: Listener? get() = activity as? Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_offer_confirmation, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        // Bundle.getInt yields 0 for a missing key, so a sheet not built by createInstance shows
        // zero amounts rather than failing.
        val offerPrice = args.getInt(OFFER_PRICE)
        val salesFees = args.getInt(SALES_FEES)
        val cost = args.getInt(COST)
        val quantity = args.getInt(QUANTITY)
        view.findViewById<TextView>(R.id.offer_price).text = PriceFormatter.format(offerPrice)
        // Fees are passed as positive numbers and negated for display, so a fee of 30 shows as a
        // signed -30.
        view.findViewById<TextView>(R.id.selling_fee).text = PriceFormatter.formatWithSign(-salesFees)
        view.findViewById<TextView>(R.id.shipping_fee).text = PriceFormatter.formatWithSign(-cost)
        // The profit is offer price minus fee minus shipping, for example 1000 - 100 - 200 = 700.
        // If the deductions exceed the offer, the result goes negative.
        view.findViewById<TextView>(R.id.profit).text = PriceFormatter.format(offerPrice - salesFees - cost)
        // The quantity both picks the plural form and fills in the number.
        view.findViewById<TextView>(R.id.offer_quantity).text =
            resources.getQuantityString(R.plurals.promote_offer_quantity, quantity, quantity)
        view.findViewById<View>(R.id.price_suggestion).isVisible = args.getBoolean(SHOULD_SHOW_PRICE_SUGGESTION)
        view.findViewById<View>(R.id.send_offer_button).setOnClickListener {
            tracker.logOfferToLikersConfirmSendOfferTap(args.getString(ITEM_ID).orEmpty(), offerPrice, args.getInt(ITEM_PRICE), args.getInt(LIKED_USERS))
            // This listener doesn't dismiss the sheet itself; closing it is up to the listener.
            listener?.onOfferDismissed()
        }
    }

    /**
     * onCancel runs on back press or an outside tap, not on dismiss(), so a programmatic close
     * does not request a retry.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        val args = requireArguments()
        // The offer price is read from the arguments again, because the values from onViewCreated
        // are out of scope here.
        tracker.logOfferToLikersConfirmSendOfferCancelTap(args.getString(ITEM_ID).orEmpty(), args.getInt(OFFER_PRICE), args.getInt(ITEM_PRICE), args.getInt(LIKED_USERS))
        listener?.onRetryRequested()
    }

    companion object {
        private const val OFFER_PRICE = "offerPrice"
        private const val SALES_FEES = "salesFees"
        private const val COST = "cost"
        private const val QUANTITY = "quantity"
        private const val ITEM_ID = "itemId"
        private const val ITEM_PRICE = "itemPrice"
        private const val LIKED_USERS = "likedUsers"
        private const val SHOULD_SHOW_PRICE_SUGGESTION = "shouldShowPriceSuggestion"
        private const val IS_MA_PLUS = "isMaPlus"

        /**
         * Use this to build the sheet; it puts every value onViewCreated and onCancel read under
         * the keys above.
         */
        fun createInstance(
            offerPrice: Int, salesFees: Int, cost: Int, quantity: Int, itemId: String, itemPrice: Int,
            likedUsers: Int, shouldShowPriceSuggestion: Boolean, isMaPlus: Boolean
        ) = OfferConfirmationFragment().apply {
            arguments = Bundle().apply {
                putInt(OFFER_PRICE, offerPrice)
                putInt(SALES_FEES, salesFees)
                putInt(COST, cost)
                putInt(QUANTITY, quantity)
                putString(ITEM_ID, itemId)
                putInt(ITEM_PRICE, itemPrice)
                putInt(LIKED_USERS, likedUsers)
                putBoolean(SHOULD_SHOW_PRICE_SUGGESTION, shouldShowPriceSuggestion)
                putBoolean(IS_MA_PLUS, isMaPlus)
            }
        }
    }
}
