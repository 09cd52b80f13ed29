/*
 * Shows a timeline as a plain list of name and price rows and keeps it in step with TimelineFlux.
 * Each time the view is created, the list gets a linear layout manager and the fragment's one
 * ItemAdapter, and a scroll listener that asks the action creator for more items near the end. It
 * also subscribes to the store's items and scroll-to-top streams on the main thread. Both
 * subscriptions are held in the fragment's disposables and cleared in onDestroyView, so a
 * recreated view subscribes afresh.
 */
package com.lordemex.ramen.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.detail.ItemDetailActivity
import com.lordemex.ramen.util.PriceFormatter
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import org.koin.java.KoinJavaComponent

/**
 * The home timeline HomeActivity shows for Home and the buy and sell homes: the items of the
 * current tab's timeline (TimelineFlux, which HomeActivity refreshes), the next page near the end of
 * the list, and the empty state when the timeline holds no item.
 */
class HomeFragment : Fragment() {
    /**
     * Resolved from Koin's global context when the fragment object is constructed, so Koin must
     * already be started before newInstance is called.
     */
    private val timelineFlux: TimelineFlux = KoinJavaComponent.get(TimelineFlux::class.java)
    /**
     * Holds the subscriptions made in onViewCreated; clear() rather than dispose() leaves it
     * usable when the view is created again.
     */
    private val disposables = CompositeDisposable()
    /**
     * Lives as long as the fragment, not its view, so a recreated view reattaches the same adapter
     * with its last items until the store emits again.
     */
    private val adapter = ItemAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.home_list)
        val empty = view.findViewById<View>(R.id.home_empty)
        val layoutManager = LinearLayoutManager(view.context)
        list.layoutManager = layoutManager
        list.adapter = adapter
        // The page number and item count passed to onLoadMore are ignored; loadMore alone decides
        // what comes next.
        list.addOnScrollListener(object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) = timelineFlux.actionCreator.loadMore()
        })
        // Each emission replaces the adapter's whole list and redraws every row; the empty view
        // shows only for an empty list, e.g. zero items makes home_empty VISIBLE and any items
        // make it GONE.
        timelineFlux.store.items.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { items ->
                adapter.items = items
                adapter.notifyDataSetChanged()
                empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
            .addTo(disposables)
        // Only the event matters: the emitted value is ignored and the list jumps to its first
        // row.
        timelineFlux.store.scrollToTop.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { list.scrollToPosition(0) }
            .addTo(disposables)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops both subscriptions, whose lambdas hold the list and empty views, so they do not
        // outlive the view that is being destroyed.
        disposables.clear()
    }

    /** Name and price rows of items (also the featured pages' list); a tap opens the item's screen. */
    internal class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ViewHolder>() {
        /**
         * Replaced whole by the fragment, which must call notifyDataSetChanged after setting it.
         */
        var items = listOf<Item>()

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_home_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.name.text = items[position].name
            holder.price.text = PriceFormatter.format(items[position].price)
            // The id is captured at bind time, so a tap opens the item this row showed when it was
            // bound.
            val id = items[position].id
            holder.itemView.setOnClickListener { it.context.startActivity(ItemDetailActivity.createIntent(it.context, id)) }
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.home_item_name)
            val price: TextView = view.findViewById(R.id.home_item_price)
        }
    }

    companion object {
        /**
         * Lets Java callers write HomeFragment.newInstance() without going through Companion.
         */
        @JvmStatic
        fun newInstance() = HomeFragment()
    }
}
