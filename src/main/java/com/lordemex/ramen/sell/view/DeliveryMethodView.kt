/*
 * Shows a delivery method section: a description, a soyo area, standard and local options with a
 * divider between them, and a payer selection with its own divider. setDisplayModel turns each
 * flag of a DeliveryMethodDisplayModel into VISIBLE or GONE and hands sub-models down to the
 * option views. setListener sends every click to one Listener. The getters call findViewById on
 * each access, so they only work once init has inflated the layout.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ShippingPayer
import com.lordemex.styleguide.divider.DividerView
import lg.DeliveryMethodDisplayModel

class DeliveryMethodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates the layout into this view itself; every getter below depends on it having run.
     */
    init {
        inflate(context, R.layout.delivery_method, this)
    }

    private val deliveryMethodDescription: TextView
        get() = findViewById(R.id.delivery_method_description)
    private val editButton: TextView
        get() = findViewById(R.id.edit)
    private val soyo: LinearLayout
        get() = findViewById(R.id.soyo_click_area)
    private val standard: DeliveryMethodOptionStandardView
        get() = findViewById(R.id.standard)
    private val local: DeliveryMethodOptionLocalView
        get() = findViewById(R.id.local)
    private val standardLocalDivider: DividerView
        get() = findViewById(R.id.standard_local_divider)
    private val payerSelection: DeliveryMethodPayerSelectionView
        get() = findViewById(R.id.payer_selection)
    private val payerSelectionDivider: DividerView
        get() = findViewById(R.id.local_payer_divider)

    fun setDisplayModel(displayModel: DeliveryMethodDisplayModel) {
        with(deliveryMethodDescription) {
            visibility = if (displayModel.isDescriptionVisible()) View.VISIBLE else View.GONE
            text = displayModel.getDescription(resources)
        }
        soyo.visibility = if (displayModel.isSoyoVisible()) View.VISIBLE else View.GONE
        with(standard) {
            visibility = if (displayModel.isStandardVisible()) View.VISIBLE else View.GONE
            // The sub-model is bound only when the option is visible and the model returns one;
            // otherwise the option keeps whatever it was last given.
            if (displayModel.isStandardVisible()) {
                displayModel.getStandardDisplayModel()?.let {
                    standard.setDisplayModel(it)
                }
            }
        }
        with(local) {
            visibility = if (displayModel.isLocalVisible()) View.VISIBLE else View.GONE
            if (displayModel.isLocalVisible()) {
                displayModel.getLocalDisplayModel()?.let {
                    local.setDisplayModel(it)
                }
            }
        }
        standardLocalDivider.visibility = if (displayModel.isStandardLocalDividerVisible()) View.VISIBLE else View.GONE

        // The payer is passed even while the selection is hidden. The selection and its divider
        // read the same flag, so they are shown and hidden together.
        payerSelection.setShippingPayer(displayModel.getShippingPayer())
        payerSelection.visibility = if (displayModel.isPayerSelectionVisible()) View.VISIBLE else View.GONE
        payerSelectionDivider.visibility = if (displayModel.isPayerSelectionVisible()) View.VISIBLE else View.GONE
    }

    /**
     * Calling this again replaces every click listener. Standard clicks go through its own
     * setClickListener, while local reports a plain click and a separate pickup detail click.
     */
    fun setListener(listener: Listener) {
        editButton.setOnClickListener {
            listener.onEditClick()
        }
        soyo.setOnClickListener {
            listener.onSoyoClick()
        }
        standard.setClickListener {
            listener.onStandardClick()
        }
        local.setOnClickListener {
            listener.onLocalClick()
        }
        local.setOnAddPickupDetailClickedListener {
            listener.onPickupDetailClick()
        }
        payerSelection.setListener {
            listener.onPayerSelected(it)
        }
    }

    /**
     * Receives each user action from this section; onPayerSelected gets the id chosen in the payer
     * selection view.
     */
    interface Listener {
        fun onEditClick()
        fun onSoyoClick()
        fun onStandardClick()
        fun onLocalClick()
        fun onPickupDetailClick()
        fun onPayerSelected(id: ShippingPayer.Id)
    }
}
