package com.lordemex.ramen.newllister

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.NewListerItemTemplate
import com.lordemex.ramen.util.PriceFormatter
import java.io.Serializable

/** A suggested first listing (a template with its draft) and whether the new lister picked it; its id is the draft's. */
data class SelectableListingItem(val template: NewListerItemTemplate, val isSelected: Boolean) {
    val id: String get() = template.draftItem.draftItemId
    val price: Int get() = template.priceRange.averagePrice
}

/** The suggestion screen's summary: how many are picked of how many, what they would bring, whether "done" may be tapped. */
data class PinnedNotificationItem(val selectedCount: Int, val totalCount: Int, val totalPrice: Int, val isDoneEnabled: Boolean) {
    /** New suggestions may be asked for a few times only. */
    fun isRefreshVisible(refreshCount: Int) = refreshCount < MAX_REFRESHES

    companion object {
        const val MAX_REFRESHES = 3
    }
}

/** The backend's answer to the picks: its title, what they could earn, and whether more may still be picked. */
data class DoneDialogData(val title: String, val potentialEarnings: Int, val canContinueSelection: Boolean) : Serializable

/** The suggestion list's title row. */
class TitleMessageModel : EpoxyModel<View>() {
    override fun getDefaultLayout() = R.layout.view_first_listing_title
}

/** One suggestion: its name and price, checked when picked; the row and its check box report taps. */
class ListingItemModel : EpoxyModel<View>() {
    private lateinit var item: SelectableListingItem
    private var onItemViewClicked: (String) -> Unit = {}
    private var onCheckBoxButtonClicked: (String, Boolean) -> Unit = { _, _ -> }

    fun item(item: SelectableListingItem) = apply { this.item = item }
    fun onItemViewClicked(listener: (String) -> Unit) = apply { onItemViewClicked = listener }
    fun onCheckBoxButtonClicked(listener: (String, Boolean) -> Unit) = apply { onCheckBoxButtonClicked = listener }

    override fun getDefaultLayout() = R.layout.view_first_listing_item

    /** A pick or an unpick changes the model, so Epoxy binds the row again. */
    override fun equals(other: Any?) = other is ListingItemModel && super.equals(other) && other.item == item

    override fun hashCode() = 31 * super.hashCode() + item.hashCode()

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.name).text = item.template.name
        view.findViewById<TextView>(R.id.price).text = PriceFormatter.format(item.price)
        val check = view.findViewById<CheckBox>(R.id.check)
        check.isChecked = item.isSelected
        check.setOnClickListener { onCheckBoxButtonClicked(item.id, check.isChecked) }
        view.setOnClickListener { onItemViewClicked(item.id) }
    }
}

fun EpoxyController.titleMessage(init: TitleMessageModel.() -> Unit) = TitleMessageModel().apply(init).addTo(this)

fun EpoxyController.listingItem(init: ListingItemModel.() -> Unit) = ListingItemModel().apply(init).addTo(this)
