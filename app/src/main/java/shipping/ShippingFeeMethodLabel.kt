package shipping

import android.content.res.Resources

/** What the sell form's shipping section (sell.view.ShippingFeeView) shows of the standard shipping method. */
interface ShippingFeeMethodLabel {
    val isStandardLabelVisible: Boolean
    val isShippingLabelVisible: Boolean
    val isStandardChecked: Boolean
    val isBuyerPayVisible: Boolean
    val isResetSoyoVisible: Boolean
    fun getTitle(resources: Resources): CharSequence?
    fun getOptionDetail(resources: Resources): CharSequence?
    /** Called once the section has shown the label. */
    fun reset()
}
