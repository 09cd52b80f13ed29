/*
 * Shows one shipping carrier choice as a row with a check mark, carrier name, fee and an optional
 * delivery estimate, inflated from its own layout and bound by ButterKnife. A caller passes the
 * option to setCarrierOption, attaches a listener, then calls updateSelection whenever the chosen
 * carrier changes. Tapping the row reports this row's option through the listener.
 */
package com.lordemex.ramen.checkout

import android.content.Context
import androidx.core.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ShippingCarrierOption
import com.lordemex.ramen.util.Defaults
import com.lordemex.ramen.util.PriceFormatter

class CarrierOptionView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Stays null until setListener is called, so taps before then are ignored by the safe call.
     */
    private var listener: CarrierOptionListener? = null

    @BindView(R.id.check)
    lateinit var check: ImageView
    @BindView(R.id.carrier_name)
    lateinit var carrierName: TextView
    @BindView(R.id.cost)
    lateinit var cost: TextView

    @BindView(R.id.tap_area)
    lateinit var tapArea: View
    @BindView(R.id.delivery_eta)
    lateinit var deliveryEta: TextView
    @BindView(R.id.delivery_eta_area)
    lateinit var deliveryEtaArea: View

    private lateinit var carrierOption: ShippingCarrierOption

    init {
        View.inflate(getContext(), R.layout.row_checkout_carrier_option, this)
        ButterKnife.bind(this)
    }

    interface CarrierOptionListener {
        fun onCarrierSelected(carrierOption: ShippingCarrierOption)
    }

    fun setCarrierOption(carrierOption: ShippingCarrierOption) {
        this.carrierOption = carrierOption
        carrierName.text = carrierOption.shippingClass.requestClassDisplayName
        val eta = Defaults.get(carrierOption.eta)
        // The Defaults.get result only decides visibility, while the shown text is the raw eta. An
        // empty value hides the whole ETA row.
        if (eta.isEmpty()) {
            deliveryEtaArea.visibility = View.GONE
        } else {
            deliveryEtaArea.visibility = View.VISIBLE
            deliveryEta.text = carrierOption.eta
        }
        cost.text = PriceFormatter.format(carrierOption.shippingClass.fee)
        // Each call replaces the earlier click handler, so the captured option is the one most
        // recently set.
        tapArea.setOnClickListener { listener?.onCarrierSelected(carrierOption) }
    }

    fun setListener(listener: CarrierOptionListener) {
        this.listener = listener
    }

    fun updateSelection(selectedCarrierOption: ShippingCarrierOption) {
        // Rows match by shipping class id, not by object identity, so any option sharing the
        // selected id shows the filled mark.
        val b = selectedCarrierOption.shippingClass.id == carrierOption.shippingClass.id
        check.setImageDrawable(
                ContextCompat.getDrawable(getContext(),
                        if (b) R.drawable.ic_check_mark_filled else R.drawable.ic_check_mark_empty))
    }
}
