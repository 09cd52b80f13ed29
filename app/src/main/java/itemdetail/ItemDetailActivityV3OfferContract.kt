/*
 * Turns a LocalPurchaseRequest into the offer screen's intent, and turns that screen's result back
 * into an OfferResult. createIntent stores the request's modalType on the contract instance, and
 * parseResult copies it into a local purchase. The two calls must therefore go through the same
 * instance, in that order.
 */
package itemdetail

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner
import com.lordemex.ramen.offer.OfferItemActivity

/** Opens the offer screen for [LocalPurchaseRequest]; it comes back with the offer's price (in cents), the local delivery partner chosen, or nothing. */
class ItemDetailActivityV3OfferContract : ActivityResultContract<LocalPurchaseRequest, OfferResult>() {
    /**
     * Stays 0 until createIntent runs.
     */
    private var modalType = 0

    override fun createIntent(context: Context, input: LocalPurchaseRequest): Intent {
        modalType = input.modalType
        return OfferItemActivity.createIntent(input.item, input.itemDetail, input.searchId, input.searchCriteria, context, input.partners)
    }

    /**
     * A null intent is checked first, so a price result that comes back without data is still
     * Cancelled. A missing price extra reads as 0 cents.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): OfferResult = when {
        intent == null -> OfferResult.Cancelled
        resultCode == OfferItemActivity.resultOfferPrice -> OfferResult.Success(intent.getIntExtra("offerPriceInCent", 0))
        resultCode == OfferItemActivity.resultLocalDelivery ->
            OfferResult.LocalPurchase(intent.getSerializableExtra("localDeliveryPartner") as LocalDeliveryPartner, modalType)
        else -> OfferResult.Cancelled
    }
}
