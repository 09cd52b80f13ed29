package delivery

import android.content.res.Resources
import com.lordemex.ramen.data.api.proto.LocalDeliveryPartner

/** What the sell form's shipping section (sell.view.ShippingFeeView) shows of local delivery. */
interface LocalDisplayModel {
    val isLocalVisible: Boolean
    val isLearnMoreVisible: Boolean
    val isSellerPayVisible: Boolean
    val isChecked: Boolean
    val isShippingPayerHidden: Boolean
    val partner: LocalDeliveryPartner
    fun getDescription(resources: Resources): CharSequence?
}
