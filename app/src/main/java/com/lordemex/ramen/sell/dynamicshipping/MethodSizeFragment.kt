/*
 * Collects the package weight and dimensions, offers the preset label and the seller-pays option,
 * and passes the seller's choice to the host activity. Arguments from newInstance prefill the
 * inputs and decide whether the label option shows. On next, the inputs are parsed and validated,
 * then sent with the payer and method from the arguments as unit-tagged protos. Each button only
 * forwards to the Listener, whose implementation decides navigation. The fragment keeps no state
 * beyond its views.
 */
package com.lordemex.ramen.sell.dynamicshipping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ShippingDimensionUnit
import com.lordemex.ramen.data.api.proto.ShippingPackageDimension
import com.lordemex.ramen.data.api.proto.ShippingPackageWeight
import com.lordemex.ramen.data.api.proto.ShippingPayer
import com.lordemex.ramen.data.api.proto.ShippingWeightUnit
import shipping.ShippingMethod
import shippingdata.ShippingFeeMethodLabel

/**
 * The dynamic shipping's first page: the preset prepaid label (when there is one), shipping on the seller's own, or the
 * package's weight (ounces) and size (inches) for the carriers' offers.
 */
class MethodSizeFragment : Fragment() {
    interface Listener {
        fun showPackageGuide()
        fun openShippingGuide()
        fun onLordemexLabelSelected()
        fun onSellerPaysSoyo()
        fun onShippingOptionsConfirmed(shippingPayerId: ShippingPayer.Id, shippingMethod: ShippingMethod.Type,
                                       shippingPackageWeight: ShippingPackageWeight, shippingPackageDimension: ShippingPackageDimension)
    }

    /**
     * This is a getter, so every click casts the current activity, which must implement Listener.
     */
    private val listener get() = activity as Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_method_size, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val weight = view.findViewById<EditText>(R.id.package_weight)
        // The fields are kept in length, width, height order; both the prefill zip and the
        // destructuring on next rely on that order.
        val sizes = listOf(R.id.package_length, R.id.package_width, R.id.package_height).map { view.findViewById<EditText>(it) }
        (args.getSerializable(WEIGHT) as? ShippingPackageWeight)?.let { weight.setText(it.weight.toString()) }
        (args.getSerializable(DIMENSION) as? ShippingPackageDimension)?.let { d ->
            sizes.zip(listOf(d.length, d.width, d.height)).forEach { (input, value) -> input.setText(value.toString()) }
        }
        // The label option is shown only when a preset label was passed in the arguments.
        view.findViewById<View>(R.id.lordemex_label_option).apply {
            visibility = if (args.getSerializable(PRESET) == null) View.GONE else View.VISIBLE
            setOnClickListener { listener.onLordemexLabelSelected() }
        }
        view.findViewById<View>(R.id.soyo_option).setOnClickListener { listener.onSellerPaysSoyo() }
        view.findViewById<View>(R.id.package_guide).setOnClickListener { listener.showPackageGuide() }
        view.findViewById<View>(R.id.shipping_guide).setOnClickListener { listener.openShippingGuide() }
        view.findViewById<View>(R.id.next).setOnClickListener {
            // Text that is not a whole number counts as 0: "12" gives 12, while "12.5" or "" gives
            // 0.
            val ounces = weight.text.toString().toIntOrNull() ?: 0
            // A weight of 0 or less sets an error on the field and ends the click without calling
            // the listener.
            if (ounces <= 0) return@setOnClickListener weight.setError(getString(R.string.shipping_weight_required))
            // The sizes are not checked, so an empty or unparsable field is sent as 0.
            val (length, width, height) = sizes.map { it.text.toString().toFloatOrNull() ?: 0f }
            // A missing payer argument defaults to SELLER and a missing method defaults to
            // LORDEMEX_LABEL. Weight is sent in ounces and size in inches.
            listener.onShippingOptionsConfirmed(
                args.getSerializable(PAYER) as? ShippingPayer.Id ?: ShippingPayer.Id.SELLER,
                args.getSerializable(METHOD) as? ShippingMethod.Type ?: ShippingMethod.Type.LORDEMEX_LABEL,
                ShippingPackageWeight.Builder().unit(ShippingWeightUnit.OUNCE).weight(ounces).build(),
                ShippingPackageDimension.Builder().unit(ShippingDimensionUnit.INCH).length(length).width(width).height(height).build())
        }
    }

    companion object {
        private const val ID = "shipping_data_id"
        private const val TITLE = "shipping_data_title"
        private const val PRESET = "preset"
        private const val PAYER = "shipping_package_payer"
        private const val METHOD = "shipping_package_method"
        private const val WEIGHT = "shipping_package_weight"
        private const val DIMENSION = "shipping_package_dimension"
        private const val FROM_ORDER_STATUS = "from_order_status"

        fun newInstance(shippingDataId: String?, shippingDataTitle: String, preset: ShippingFeeMethodLabel?, shippingPackagePayer: ShippingPayer.Id?,
                        shippingPackageMethod: ShippingMethod.Type?, shippingPackageWeight: ShippingPackageWeight?,
                        shippingPackageDimension: ShippingPackageDimension?, fromOrderStatus: Boolean) = MethodSizeFragment().apply {
            // Each value goes in under the keys above. A null serializable reads back as null, so
            // the view falls back to its defaults.
            arguments = Bundle().apply {
                putString(ID, shippingDataId); putString(TITLE, shippingDataTitle); putSerializable(PRESET, preset)
                putSerializable(PAYER, shippingPackagePayer); putSerializable(METHOD, shippingPackageMethod)
                putSerializable(WEIGHT, shippingPackageWeight); putSerializable(DIMENSION, shippingPackageDimension)
                putBoolean(FROM_ORDER_STATUS, fromOrderStatus)
            }
        }
    }
}
