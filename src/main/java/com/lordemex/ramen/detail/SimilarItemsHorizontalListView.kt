/*
 * Shows a horizontal row of similar items and reports taps on it as Rx streams. Items from a
 * response become ListingItem rows that are handed to the adapter. The adapter calls back into
 * this view through ItemCellEventListener. Those callbacks and header clicks are pushed into two
 * PublishProcessors that are exposed as Flowables. Subscribers see only taps made after they
 * subscribe, because nothing is buffered.
 */
package com.lordemex.ramen.detail

import io.reactivex.processors.PublishProcessor
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.SimilarItemsResponse
import io.reactivex.Flowable
import itemcell.ItemCellEventListener
import itemlist.SimilarItemsAdapter
import listing.ListingItem
import com.lordemex.ramen.R

class SimilarItemsHorizontalListView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), ItemCellEventListener {

    private val tappedItems = PublishProcessor.create<ListingItem>()
    private val headerClicks = PublishProcessor.create<Boolean>()

    /**
     * Created before the init block runs, so it is ready when the RecyclerView is wired to it. It
     * gets this view as its cell event listener.
     */
    private val adapter = SimilarItemsAdapter(this)

    init {
        // Must come first, because the child views looked up below exist only after the layout is
        // inflated into this view.
        View.inflate(context, R.layout.view_similar_items_horizontal_list, this)
        similarItems.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        similarItems.addItemDecoration(spacingDecoration())
        similarItems.adapter = adapter

        findViewById<View>(R.id.similar_items_header).setOnClickListener(this::onHeaderClick)
    }

    private fun onHeaderClick(view: View) {
        onHeaderClicked()
    }

    private fun spacingDecoration(): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Dimensions come back as pixels in a float and are cut to whole pixels. Every
                // item gets item_spacing on its right.
                outRect.right = resources.getDimension(R.dimen.item_spacing).toInt()
                // The first item uses its own start spacing
                val leftSpacing = if (parent.getChildLayoutPosition(view) == 0) R.dimen.first_item_start_spacing else R.dimen.item_spacing
                outRect.left = resources.getDimension(leftSpacing).toInt()
            }
        }
    }

    private val similarItems : RecyclerView
        get() = findViewById(R.id.similar_items)

    private fun onHeaderClicked() {
        headerClicks.onNext(true)
    }

    override fun onItemTapped(tappedItem: ListingItem) {
        this.tappedItems.onNext(tappedItem)
    }


    override fun onTextEvent(text: String) {
    }
    fun setSimilarItems(items: List<Item>) = adapter.submitList(items.map { ListingItem(it.id, it.photoUrl, it.price) })

    fun observeItemClicked(): Flowable<ListingItem> = tappedItems

    fun observeHeaderClicked(): Flowable<Boolean> = headerClicks

    /**
     * Keeps the order of itemIds and drops ids that have no entry in dataSet.items. For ids [a, b,
     * c] with only a and c present, two rows show, a then c.
     */
    fun updateSimilarItems(response: SimilarItemsResponse) = setSimilarItems(response.itemIds.mapNotNull { response.dataSet.items[it] })
}
