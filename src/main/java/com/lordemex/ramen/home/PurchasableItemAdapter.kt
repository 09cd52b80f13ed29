/*
 * Shows purchasable searches as rows with a name and a formatted price. A tap on a row passes that
 * row's search criteria to the callback given at construction.
 */
package com.lordemex.ramen.home

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeSearchKeywordItem
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.util.PriceFormatter

/**
 * PurchasableWithBalanceView's list: the searches the user's balance can buy
 * (HomeBalancePurchasableContent.suggestions), each its name and price; a tap hands its criteria on.
 */
class PurchasableItemAdapter(items: List<HomeSearchKeywordItem>, private val onClick: (SearchCriteria) -> Unit)
    : ItemAdapter<HomeSearchKeywordItem>(items) {

    /**
     * Inflating against parent without attaching gives the row layout params. ItemAdapter's
     * onBindViewHolder needs them to apply setItemWidth or setItemHeight; with a null parent those
     * sizes would be skipped.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_purchasable, parent, false)) {}

    override fun bind(item: HomeSearchKeywordItem, holder: RecyclerView.ViewHolder) {
        holder.itemView.findViewById<TextView>(R.id.purchasable_name).text = item.displayName
        // The price is converted to Int before PriceFormatter formats it.
        holder.itemView.findViewById<TextView>(R.id.purchasable_price).text = PriceFormatter.formatPrice(item.price.toInt())
        // Set on every bind, so a recycled row hands on the criteria of the item it now shows.
        holder.itemView.setOnClickListener { onClick(item.criteria) }
    }
}
