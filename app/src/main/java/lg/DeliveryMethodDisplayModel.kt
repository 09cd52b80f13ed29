/*
 * Read-only contracts for the sell form's delivery section. The outer model says which parts are
 * visible and supplies the standard and local option models, each with its own visibility flags
 * and a detail text built from the Resources passed in.
 */
package lg

import android.content.res.Resources
import com.lordemex.ramen.data.api.proto.ShippingPayer

/** What the sell form's delivery method section (sell.view.DeliveryMethodView) shows. */
interface DeliveryMethodDisplayModel {
    fun isDescriptionVisible(): Boolean
    /**
     * Built from the caller's Resources and may be null.
     */
    fun getDescription(resources: Resources): CharSequence?
    fun isSoyoVisible(): Boolean
    fun isStandardVisible(): Boolean
    /**
     * May return null, as may getLocalDisplayModel.
     */
    fun getStandardDisplayModel(): StandardDeliveryOptionDisplayModel?
    fun isLocalVisible(): Boolean
    fun getLocalDisplayModel(): LocalDeliveryOptionDisplayModel?
    fun isStandardLocalDividerVisible(): Boolean
    /**
     * Non-null, unlike the option models.
     */
    fun getShippingPayer(): ShippingPayer.Id
    fun isPayerSelectionVisible(): Boolean
}

/** What the standard shipping option's row shows. */
interface StandardDeliveryOptionDisplayModel {
    val isStandardShippingLabelVisible: Boolean
    val isOptionDetailVisible: Boolean
    val isRecommendationLabelVisible: Boolean
    val isSelectShippingLabelVisible: Boolean
    fun detail(resources: Resources): CharSequence?
}

/** What the local delivery option's row shows. */
interface LocalDeliveryOptionDisplayModel {
    val isAddPickupDetailVisible: Boolean
    val isSeeSizeRequirementsVisible: Boolean
    val sizeRequirementsText: CharSequence?
    fun detail(resources: Resources): CharSequence?
}
