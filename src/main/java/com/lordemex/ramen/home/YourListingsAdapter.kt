/*
 * Shows a user's listings as rows in a RecyclerView, followed by one call-to-action row at the
 * end. Each row's id comes from listingsList and is looked up in dataSet. The row shows the item's
 * photo, status labels, price, free shipping, likes and views, plus action buttons chosen by the
 * item's status. Taps are passed back through the optional callbacks, which receive the listing's
 * id; a null callback makes that tap do nothing. The optional spacing is applied as an end margin
 * on every row as it attaches to the window.
 */
package com.lordemex.ramen.home

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeYourListing
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.Item.Status.ON_SALE
import com.lordemex.ramen.data.api.proto.Item.Status.STOP
import com.lordemex.ramen.data.api.proto.Item.Status.TRADING
import com.lordemex.ramen.data.api.proto.ItemDecoration
import com.lordemex.ramen.itemcell.ItemCellView
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.util.orDefault as orZero

/**
 * The adapter has one more position than listingsList has entries, because the call-to-action row
 * always comes last.
 */
class YourListingsAdapter(private val listingsList: List<HomeYourListing>,
                          private val dataSet: Map<String, Item>,
                          private val itemClick: ((String) -> Unit)?,
                          private val promoteClick: ((String) -> Unit)?,
                          private val activateClick: ((String) -> Unit)?,
                          private val editClick: ((String) -> Unit)?,
                          private val viewOrderClick: ((String) -> Unit)?,
                          private val ctaClick: (() -> Unit)?): RecyclerView.Adapter<YourListingsAdapter.BaseViewHolder>() {

    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class CtaViewHolder(itemView: View): BaseViewHolder(itemView)

    /**
     * Its lateinit view fields are filled by ButterKnife in init, so they exist before
     * onBindViewHolder first reads them.
     */
    class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
        @BindView(R.id.root)
        lateinit var root: View

        @BindView(R.id.item_Cell)
        lateinit var itemCell: ItemCellView

        @BindView(R.id.price_text)
        lateinit var price: TextView

        @BindView(R.id.divider)
        lateinit var divider: View

        @BindView(R.id.free_shipping_label)
        lateinit var freeShippingLabel: TextView

        @BindView(R.id.likes_count)
        lateinit var likesCount: TextView

        @BindView(R.id.views_count)
        lateinit var viewsCount: TextView

        @BindView(R.id.promote_button)
        lateinit var promoteButton: TextView

        @BindView(R.id.activate_button)
        lateinit var activateButton: TextView

        @BindView(R.id.edit_button)
        lateinit var editButton: TextView

        @BindView(R.id.view_order_button)
        lateinit var viewOrderButton: TextView

        init {
            // Binding must happen here in init, before any bind call reads the lateinit fields;
            // otherwise the first read throws UninitializedPropertyAccessException.
            ButterKnife.bind(this, itemView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
                                    viewType: Int): BaseViewHolder {
        val viewHolder: BaseViewHolder

        // 1007 is a listing row, anything else is the trailing call-to-action row
        if (viewType == 1007) {
            val view: View = LayoutInflater.from(parent.context).
                inflate(R.layout.component_your_listings, parent, false)
            viewHolder = ItemViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(parent.context).
                inflate(R.layout.view_your_listing_cta, parent, false)
            viewHolder = CtaViewHolder(view)
        }

        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder,
                                  position: Int) {
        if (holder is ItemViewHolder) {
            // Only positions below listingsList.size get view type 1007 and so an ItemViewHolder,
            // which keeps this index in range.
            val itemId = listingsList[position].itemId
            // If dataSet has no entry for this id, the row is hidden so it shows no earlier item.
            val item = dataSet[itemId] ?: run {
                holder.itemView.visibility = View.INVISIBLE
                return
            }
            // Recycled holders may have been hidden by an earlier missing item, so visibility is
            // set back on every successful bind.
            holder.itemView.visibility = View.VISIBLE

            item.photoUrl?.let {
                holder.itemCell.setImage(it)
            }
            holder.itemCell.setLabel(item.itemDecorations.filter {
                it.displayComponent == ItemDecoration.DisplayComponent.STATUS
            })
            holder.itemCell.setMakeMoneyIconVisible(false)
            // The cell's own price is hidden because the formatted price is shown in the separate
            // price text below.
            holder.itemCell.setPriceVisibility(View.INVISIBLE)

            holder.price.text = PriceFormatter.format(item.price.orZero())
            // The free shipping label and the divider follow the same test, so they always appear
            // or disappear together.
            holder.freeShippingLabel.visibility = if (item.itemDecorations.hasFreeShipping())
                View.VISIBLE else View.GONE
            holder.divider.visibility = if (item.itemDecorations.hasFreeShipping())
                View.VISIBLE else View.GONE
            holder.likesCount.text = item.likes.orZero().toString()
            holder.viewsCount.text = item.pageViews.orZero().toString()

            holder.root.setOnClickListener {
                itemClick?.invoke(itemId)
            }

            // The itemId captured here is the same one the root click listener reports.
            bindStatusButtons(item.status, holder, itemId)

        } else if (holder is CtaViewHolder) {
            holder.itemView.setOnClickListener {
                ctaClick?.invoke()
            }
        }

    }

    override fun getItemCount(): Int {
        // For an empty listingsList this returns 1, so only the call-to-action row is shown.
        return listingsList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Example: with 3 listings, positions 0 to 2 return 1007 (listing rows) and position 3
        // returns 1008 (call-to-action row).
        return if (position < listingsList.size) 1007 else 1008
    }

    /**
     * True only if at least one decoration has both the PRICE display component and the
     * FREE_SHIPPING type; an empty list gives false.
     */
    private fun List<ItemDecoration>.hasFreeShipping(): Boolean {
        return this.any {
            it.displayComponent == ItemDecoration.DisplayComponent.PRICE && it.type ==
                ItemDecoration.Type.FREE_SHIPPING
        }
    }

    /**
     * Sets which of the four buttons are visible for the status: promote for ON_SALE, activate for
     * STOP, edit for both, and view order for TRADING. Any other status hides all four.
     */
    private fun bindStatusButtons(status: Item.Status,
                                  holder: ItemViewHolder,
                                  itemId: String) {

        holder.promoteButton.visibility = if (status == ON_SALE) View.VISIBLE else View.GONE
        holder.activateButton.visibility = if (status == STOP) View.VISIBLE else View.GONE
        holder.editButton.apply {
            visibility = if (status == ON_SALE || status == STOP) View.VISIBLE else View.GONE
        }
        holder.viewOrderButton.visibility = if (status == TRADING) View.VISIBLE else View.GONE

        // Click listeners are set only on the buttons made visible above. The else branch sets
        // none, because no button is shown for those statuses.
        when (status) {
            ON_SALE -> {
                holder.promoteButton.setOnClickListener {
                    promoteClick?.invoke(itemId)
                }
                holder.editButton.setOnClickListener {
                    editClick?.invoke(itemId)
                }
            }
            STOP -> {
                holder.activateButton.setOnClickListener {
                    activateClick?.invoke(itemId)
                }
                holder.editButton.setOnClickListener {
                    editClick?.invoke(itemId)
                }
            }
            TRADING -> {
                holder.viewOrderButton.setOnClickListener {
                    viewOrderClick?.invoke(itemId)
                }
            }
            else -> Unit
        }
    }

    /**
     * Stays 0 when the primary constructor is used, so attached rows then get a zero end margin.
     */
    private var spacing = 0

    /** Cells `spacing` pixels apart. */
    constructor(listingsList: List<HomeYourListing>, dataSet: Map<String, Item>, itemClick: ((String) -> Unit)?, promoteClick: ((String) -> Unit)?,
                activateClick: ((String) -> Unit)?, editClick: ((String) -> Unit)?, viewOrderClick: ((String) -> Unit)?, ctaClick: (() -> Unit)?,
                spacing: Int) : this(listingsList, dataSet, itemClick, promoteClick, activateClick, editClick, viewOrderClick, ctaClick) {
        // Runs after delegating to the primary constructor, so spacing is the only state this
        // constructor adds.
        this.spacing = spacing
    }

    /**
     * Runs for both listing rows and the call-to-action row. If the layout params are not
     * MarginLayoutParams, the safe cast yields null and nothing changes. Example: spacing 16 sets
     * marginEnd to 16 pixels on each row.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        (holder.itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = spacing
    }
}
