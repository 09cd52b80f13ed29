/*
 * Shows a list of trending searches, one cell each with the search's display name, a formatted
 * search count, and two buttons. The adapter reads items by position from the fixed list it was
 * given. Each button passes the item's criteria back through the listener, which decides whether
 * to search or to start selling.
 */
package com.lordemex.ramen.trending

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.TrendingSearch
import java.text.DecimalFormat

class TrendingItemsAdapter(private val data: List<TrendingSearch>,
                           private val context: Context,
                           private val listener: TrendingSearchListener) :
        RecyclerView.Adapter<TrendingItemsAdapter.ViewHolder>() {

    /**
     * The grouping pattern puts commas between thousands, so a count of 1234567 is shown as
     * "1,234,567".
     */
    private val numberFormat = DecimalFormat("#,###,###")

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The cell's root in the layout must be a RelativeLayout, or the cast throws. It is
        // inflated without attaching so that RecyclerView can add it itself.
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.view_trending_cell, parent, false) as RelativeLayout
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]

        holder.title.setText(item.displayName)

        val count = numberFormat.format(item.count)
        holder.numberOfSearches.setText(String.format(context.getString(R.string.view_count), count))

        // Listeners are set again on every bind, replacing the old ones. This way a recycled
        // holder reports the criteria of the item it now shows, not the one it showed before.
        holder.search.setOnClickListener {
            listener.onSearchSelected(item.criteria)
        }

        holder.sell.setOnClickListener {
            listener.onSellSelected(item.criteria)
        }
    }

    override fun getItemCount() = data.size

    class ViewHolder(private val view: RelativeLayout) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.title) lateinit var title: TextView
        @BindView(R.id.number_of_searches) lateinit var numberOfSearches: TextView
        @BindView(R.id.sell) lateinit var sell: TextView
        @BindView(R.id.search) lateinit var search: TextView

        init {
            // Binding in init fills the lateinit views before onBindViewHolder can touch them.
            ButterKnife.bind(this, view)
        }
    }
}
