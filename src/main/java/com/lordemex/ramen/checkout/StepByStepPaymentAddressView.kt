/*
 * Shows a DeliverAddress as three text lines: the street address, city with prefecture, and zip
 * code. The layout is inflated and the three TextViews are bound in the constructor, so
 * setAddressInfo can fill them at any point after construction.
 */
package com.lordemex.ramen.checkout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.DeliverAddress

class StepByStepPaymentAddressView : RelativeLayout {

    @BindView(R.id.address) lateinit var address: TextView
    @BindView(R.id.city_and_state) lateinit var cityAndState: TextView
    @BindView(R.id.zip_code) lateinit var zipCode: TextView

    /**
     * This is the only constructor, and it takes an AttributeSet, so the view is built by XML
     * layout inflation.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_step_by_step_payment_address, this)
        ButterKnife.bind(this)
    }

    fun setAddressInfo(deliverAddress: DeliverAddress) {
        // A null address2 becomes an empty string, so the placeholder never shows the text null.
        address.text = context.getString(R.string.address_place_holder, deliverAddress.address1, deliverAddress.address2
                ?: "")
        cityAndState.text = context.getString(R.string.city_and_state_place_holder, deliverAddress.city, deliverAddress.prefecture)
        // Both zip parts are joined through the placeholder only when zipCode2 exists; otherwise
        // zipCode1 is shown alone.
        zipCode.text = if (deliverAddress.zipCode2 != null) {
            context.getString(R.string.zip_code_place_holder, deliverAddress.zipCode1, deliverAddress.zipCode2)
        } else {
            deliverAddress.zipCode1
        }
    }
}
