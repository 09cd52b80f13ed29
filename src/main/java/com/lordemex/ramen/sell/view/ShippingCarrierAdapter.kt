/*
 * Shows a seller's shipping carriers as a list with one row per carrier, and turns taps into
 * events on three processors. A row is available when a selectable shipping class with the same
 * carrier id exists. Available rows show the fee and ETA and toggle selection. Rows without such a
 * class are dimmed and marked not available. The carrier id also serves as the view type, so UPS
 * rows get their own layout and holder while every other carrier shares the generic one.
 */
package com.lordemex.ramen.sell.view

import android.graphics.Paint
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.bumptech.glide.Glide
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ShippingCarrier
import com.lordemex.ramen.data.api.proto.ShippingCarrierID
import com.lordemex.ramen.data.api.proto.ShippingClass
import com.lordemex.ramen.util.PriceFormatter
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

class ShippingCarrierAdapter(
    private val remoteConfig: FirebaseRemoteConfig
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * One row per entry. The position in this list is the adapter position.
     */
    private var shippingCarriers: List<ShippingCarrier> = listOf()
    /**
     * Classes that can be chosen. At most one is looked up per carrier row, by matching carrier
     * id.
     */
    private var selectableClasses: List<ShippingClass> = listOf()
    /**
     * Classes currently chosen. A row's check mark is filled when its matched class is in this
     * list.
     */
    private var selectedClasses: List<ShippingClass> = listOf()
    /**
     * Emits a class when the user taps an unselected available row. Being a BehaviorProcessor, it
     * replays the latest class to late subscribers.
     */
    val selectClicks: BehaviorProcessor<ShippingClass> = BehaviorProcessor.create<ShippingClass>()
    /**
     * Emits a class when the user taps an already selected row. It replays its latest value the
     * same way.
     */
    val deselectClicks: BehaviorProcessor<ShippingClass> = BehaviorProcessor.create<ShippingClass>()
    /**
     * Emits a carrier id when its location control is tapped. Being a PublishProcessor, it
     * delivers only to current subscribers.
     */
    val carrierClicks: PublishProcessor<ShippingCarrierID> = PublishProcessor.create()

    /**
     * Only replaces the three lists. Rows read them again the next time they are bound.
     */
    fun updateShippingData(permittedShippingCarriers: List<ShippingCarrier>, selectable: List<ShippingClass>, selected: List<ShippingClass>) {
        shippingCarriers = permittedShippingCarriers
        selectableClasses = selectable
        selectedClasses = selected
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the carrier id value from getItemViewType, turned back into an id here.
        // Only UPS maps to the UPS holder; any other value, known or not, gets the generic holder.
        return if (ShippingCarrierID.fromValue(viewType) == ShippingCarrierID.UPS) {
            UpsOptionViewHolder(parent)
        } else {
            CarrierOptionViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Picks the first selectable class for this row's carrier, or null when none matches,
        // which makes the row render as unavailable.
        val shippingClass = selectableClasses.firstOrNull { it.shippingCarrierID == shippingCarriers[position].id }
        if (holder is CarrierOptionViewHolder) {
            holder.bind(
                shippingClass = shippingClass,
                shippingCarrier = shippingCarriers[position],
                selected = selectedClasses.contains(shippingClass),
                isLast = position == itemCount - 1,
                remoteConfig = remoteConfig
            )
        } else if (holder is UpsOptionViewHolder) {
            holder.bind(
                shippingClass = shippingClass,
                shippingCarrier = shippingCarriers[position],
                selected = selectedClasses.contains(shippingClass),
                remoteConfig = remoteConfig
            )
        }
    }

    override fun getItemCount() = shippingCarriers.size

    /**
     * Ties the layout choice to the carrier id, which onCreateViewHolder depends on.
     */
    override fun getItemViewType(position: Int) = shippingCarriers[position].id.value

    /**
     * The selected flag is captured when the row is bound. A tap on a row bound as selected asks
     * for deselection, and any other tap asks for selection. The adapter itself does not change
     * selectedClasses.
     */
    private fun createClickAction(shippingClass: ShippingClass, selected: Boolean): (View) -> Unit {
        return { view ->
            if (selected) {
                deselectClicks.onNext(shippingClass)
            } else {
                selectClicks.onNext(shippingClass)
            }
        }
    }

    /**
     * Holder for UPS rows, using a layout that has a price-info group and a separate location tap
     * area.
     */
    inner class UpsOptionViewHolder(
        parent: ViewGroup,
        private var selected: Boolean = false
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_carrier_list_item_ups, parent, false)
    ) {

        @BindView(R.id.check) lateinit var check: ImageView
        @BindView(R.id.icon) lateinit var icon: ImageView
        @BindView(R.id.shipping_fee) lateinit var shippingFee: TextView
        @BindView(R.id.delivery_eta) lateinit var deliveryEta: TextView
        @BindView(R.id.price_info_group) lateinit var priceInfoArea: Group
        @BindView(R.id.carrier_not_available_text) lateinit var carrierNotAvailable: View

        init {
            // Fills the @BindView fields from the inflated row. It must run before bind touches
            // any of them.
            ButterKnife.bind(this@UpsOptionViewHolder, itemView)
        }

        @OnClick(R.id.location_tap_area)
        fun onLocationInfoTapped() {
            // Always reports UPS, since this holder is only created for that carrier id.
            carrierClicks.onNext(ShippingCarrierID.UPS)
        }

        fun bind(
            shippingClass: ShippingClass?,
            shippingCarrier: ShippingCarrier,
            selected: Boolean,
            remoteConfig: FirebaseRemoteConfig
        ) {
            this.selected = selected
            Glide.with(icon.context)
                .load(remoteConfig.getString("url_shipping_carrier_image_v2").format(shippingCarrier.id.value))
                .into(icon)
            if (shippingClass != null) {
                priceInfoArea.visibility = View.VISIBLE
                carrierNotAvailable.visibility = View.GONE
                icon.alpha = 1.0f
                // Setting a listener also makes the row clickable, and a rebound row replaces its
                // old listener.
                itemView.setOnClickListener(createClickAction(shippingClass, this.selected))
                check.setImageDrawable(
                    ContextCompat.getDrawable(
                        check.context,
                        checkIconFor(this.selected)
                    )
                )
                deliveryEta.text = shippingClass.etaForSeller
                // Falls back to blank text when the formatter returns null for the fee.
                shippingFee.text = PriceFormatter.formatPrice(shippingClass.fee) ?: ""
            } else {
                priceInfoArea.visibility = View.GONE
                carrierNotAvailable.visibility = View.VISIBLE
                icon.alpha = 0.4f
                // Clears the listener left from an earlier bind, so a recycled row cannot emit
                // select or deselect for this unavailable carrier.
                itemView.setOnClickListener(null)
                check.setImageDrawable(
                    ContextCompat.getDrawable(
                        check.context,
                        R.drawable.ic_inactive
                    )
                )
            }
        }
    }

    /**
     * Holder for all non-UPS carriers. It adds a struck-through retail rate, a per-carrier
     * location icon and a divider that is hidden on the last row.
     */
    inner class CarrierOptionViewHolder(
        parent: ViewGroup,
        private var selected: Boolean = false
    ) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_carrier_list_item, parent, false)
    ) {
        @BindView(R.id.icon) lateinit var icon: ImageView
        @BindView(R.id.check) lateinit var check: ImageView
        @BindView(R.id.shipping_fee_info) lateinit var info: View
        @BindView(R.id.retail_rate) lateinit var retailPrice: TextView
        @BindView(R.id.shipping_fee) lateinit var shippingFee: TextView
        @BindView(R.id.delivery_eta) lateinit var deliveryEta: TextView
        @BindView(R.id.carrier_not_available_text) lateinit var carrierNotAvailable: TextView
        @BindView(R.id.location_icon) lateinit var locationIcon: View
        @BindView(R.id.bottom_divider) lateinit var bottomDivider: View

        init {
            ButterKnife.bind(this@CarrierOptionViewHolder, itemView)
        }

        fun bind(
            shippingClass: ShippingClass?,
            shippingCarrier: ShippingCarrier,
            selected: Boolean,
            isLast: Boolean,
            remoteConfig: FirebaseRemoteConfig
        ) {
            this.selected = selected
            // Set on every bind because recycled rows may move to or from the last position.
            bottomDivider.visibility = if (isLast) View.GONE else View.VISIBLE
            if (shippingClass != null) {
                bindAvailable(shippingClass, selected)
            } else {
                bindUnavailable(shippingCarrier)
            }
            // ORing in the flag is idempotent, so applying it on every bind keeps the retail rate
            // struck through without stacking.
            retailPrice.paintFlags = retailPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            Glide.with(icon.context)
                .load(remoteConfig.getString("url_shipping_carrier_image_v2").format(shippingCarrier.id.value))
                .into(icon)
            locationIcon.setOnClickListener {
                // Emits this row's carrier id whether or not a class is available for it.
                carrierClicks.onNext(shippingCarrier.id)
            }
        }

        private fun bindUnavailable(carrier: ShippingCarrier) {
            info.visibility = View.GONE
            // Disables the row instead of clearing its click listener, unlike the UPS holder.
            itemView.isEnabled = false
            carrierNotAvailable.visibility = View.VISIBLE
            // The localized template gets the carrier's display name filled in.
            carrierNotAvailable.text = itemView.context.getString(R.string.shipping_carrier_not_available).format(carrier.displayName)
            check.setImageDrawable(
                ContextCompat.getDrawable(
                    check.context,
                    R.drawable.ic_inactive
                )
            )
            // Dims the logo to 40 percent, matching the UPS unavailable look.
            icon.alpha = 0.4f
        }

        private fun bindAvailable(shippingClass: ShippingClass, selected: Boolean) {
            info.visibility = View.VISIBLE
            // Blank ETA and retail rate when the class leaves them null.
            deliveryEta.text = shippingClass.etaForSeller ?: ""
            shippingFee.text = PriceFormatter.formatPrice(shippingClass.fee) ?: ""
            retailPrice.text = shippingClass.retailRate ?: ""
            icon.alpha = 1.0f
            // Re-enables a recycled row that was last bound as unavailable.
            itemView.isEnabled = true
            carrierNotAvailable.visibility = View.GONE
            check.setImageDrawable(
                ContextCompat.getDrawable(
                    check.context,
                    if (selected) R.drawable.ic_check_mark_filled else R.drawable.ic_check_mark_empty
                )
            )
            itemView.setOnClickListener(createClickAction(shippingClass, selected))
        }
    }

    /**
     * Maps the selected state to the filled or empty check-mark drawable. Only the UPS holder
     * calls it.
     */
    private fun checkIconFor(selected: Boolean) : Int{
        return if (selected) R.drawable.ic_check_mark_filled else R.drawable.ic_check_mark_empty
    }

}
