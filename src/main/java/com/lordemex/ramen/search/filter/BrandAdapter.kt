/*
 * Feeds brand rows to a list view from the list last given to setItems. Each row shows the brand's
 * name, or the "any" label when the name is empty. A tap pushes that row's brand to selectedBrands
 * for subscribers to act on.
 */
package com.lordemex.ramen.search.filter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemBrand
import io.reactivex.subjects.PublishSubject

/** The brand filter's rows; the brand with no name is the reset entry. A tap emits the brand on [selectedBrands]. */
class BrandAdapter(private val context: Context) : BaseAdapter() {
    private var items = listOf<ItemBrand>()

    @JvmField
    val selectedBrands: PublishSubject<ItemBrand> = PublishSubject.create()

    /**
     * Only replaces the list; no change notification is sent here.
     */
    fun setItems(items: List<ItemBrand>) {
        this.items = items
    }

    override fun getCount() = items.size

    override fun getItem(position: Int) = items[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The cast needs row_filter_brand's root to be a TextView; any other root throws
        // ClassCastException.
        val view = (convertView ?: LayoutInflater.from(context).inflate(R.layout.row_filter_brand, parent, false)) as TextView
        val brand = items[position]
        view.text = brand.name.ifEmpty { context.getString(R.string.search_filter_any) }
        // The listener is replaced on every bind, so a reused view emits its current brand and not
        // the one it showed before.
        view.setOnClickListener { selectedBrands.onNext(brand) }
        return view
    }
}
