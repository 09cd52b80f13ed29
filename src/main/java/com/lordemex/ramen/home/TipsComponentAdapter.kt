/*
 * Displays HomeTips as cards, each with a title, a description and an icon that Glide loads from
 * iconUrl. Every position reports view type 1009 and is built as a TipsViewHolder. Tapping a card
 * passes that tip's title to onTipClick, if one was given.
 */
package com.lordemex.ramen.home

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeTips

class TipsComponentAdapter(
        val tipsList: List<HomeTips>,
        val onTipClick: ((tipTitle: String) -> Unit)?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class TipsViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.tips_title)
        lateinit var title: TextView

        @BindView(R.id.tips_description)
        lateinit var description: TextView

        @BindView(R.id.tips_icon)
        lateinit var icon: ImageView

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * viewType is ignored, so every row inflates the tips layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.component_tips, parent, false)
        return TipsViewHolder(view)
    }

    override fun getItemCount(): Int  = tipsList.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Holders that are not TipsViewHolder are skipped, and nothing is bound to them.
        if (viewHolder is TipsViewHolder) {
            viewHolder.title.text = tipsList[position].title
            viewHolder.description.text = tipsList[position].description
            // Glide.with(itemView) ties the request to that view's lifecycle. Loading into the
            // same ImageView replaces any earlier request for it, so a recycled holder does not
            // get a stale icon.
            Glide.with(viewHolder.itemView).load(tipsList[position].iconUrl).into(viewHolder.icon)
            viewHolder.itemView.setOnClickListener {
                // The title is read from tipsList when the click happens, using the position
                // captured at bind time.
                onTipClick?.invoke(tipsList[position].title)
            }
        }
    }

    // view type of the tips component
    override fun getItemViewType(position: Int): Int = 1009
}
