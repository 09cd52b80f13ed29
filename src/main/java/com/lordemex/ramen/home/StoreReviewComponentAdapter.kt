/*
 * Renders HomeStoreReview items through the ItemAdapter base class, which is handed the item list.
 * This class supplies the review layout and the bind step that fills it. One SimpleDateFormat
 * instance is kept for the adapter's lifetime and is reused for every row's date.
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
import com.lordemex.ramen.data.api.proto.HomeStoreReview
import com.lordemex.ramen.util.orDefault
import com.lordemex.ramen.view.StoreReviewStarView
import java.text.SimpleDateFormat
import java.util.Locale

class StoreReviewComponentAdapter(itemList: List<HomeStoreReview>)
    : ItemAdapter<HomeStoreReview>(itemList) {
    /**
     * The pattern gives the full month name followed by a two-digit year. Locale.US keeps the
     * month names in English whatever the device language is.
     */
    private val dateFormat = SimpleDateFormat("MMMM yy", Locale.US)

    class StoreReviewViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.title)
        lateinit var title: TextView

        @BindView(R.id.content)
        lateinit var content: TextView

        @BindView(R.id.starView)
        lateinit var starView: StoreReviewStarView

        @BindView(R.id.date)
        lateinit var date: TextView

        @BindView(R.id.note)
        lateinit var note: TextView

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * viewType is ignored, so every row gets the review layout and a StoreReviewViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.view_store_review, parent, false)

        return StoreReviewViewHolder(view)
    }

    /**
     * Holders of any other type are left untouched.
     */
    override fun bind(item: HomeStoreReview, holder: RecyclerView.ViewHolder) {
        if (holder is StoreReviewViewHolder) {
            bindReview(item, holder.title, holder.content, holder.starView, holder.date, holder.note)
        }
    }

    /**
     * Sets all five views from one review. The posted value is multiplied by 1000 to turn seconds
     * into milliseconds, for example 1500 becomes 1500000. SimpleDateFormat.format reads a Number
     * as epoch milliseconds.
     */
    private fun bindReview(storeReview: HomeStoreReview, titleView: TextView, contentView: TextView,
                           storeReviewStarView: StoreReviewStarView, date: TextView, note: TextView) {
        titleView.text = storeReview.title
        contentView.text = storeReview.content
        // The rating is converted with orDefault before it sets the star count.
        storeReviewStarView.setStars(storeReview.rating.orDefault())
        // posted is in seconds
        date.text = dateFormat.format(storeReview.posted * 1000)
        note.text = storeReview.note
    }
}
