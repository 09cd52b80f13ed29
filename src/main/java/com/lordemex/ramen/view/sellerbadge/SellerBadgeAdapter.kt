/*
 * Shows a list of seller badges, each with its name and an image loaded by Glide from its URL.
 * setUserStats replaces the list and redraws every row. A tap on any badge pushes true into
 * clickSubject, which carries no position, so subscribers learn only that some badge was tapped.
 * SpacingItemDecoration adds a fixed right offset after each item.
 */
package com.lordemex.ramen.view.sellerbadge

import android.content.Context
import android.graphics.Rect
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.lordemex.ramen.data.api.proto.UserStatsResponse

import io.reactivex.processors.PublishProcessor

class SellerBadgeAdapter(private var userStats: List<UserStatsResponse.UserStats> = emptyList()) : RecyclerView.Adapter<SellerBadgeAdapter.ViewHolder>() {
    /**
     * A PublishProcessor delivers only values emitted after a subscriber joins, so earlier taps
     * are not replayed.
     */
    val clickSubject = PublishProcessor.create<Boolean>()

    class SpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
        private val margin = context.resources.getDimensionPixelSize(R.dimen.margin_12dp)

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Only the right side is offset. The last item gets the margin as well.
            outRect.right = margin
        }
    }

    fun setUserStats(userStats: List<UserStatsResponse.UserStats>) {
        this.userStats = userStats
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return userStats.size
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val stats = userStats[position]
        viewHolder.badgeLabel.text = stats.badgeName
        // Set on every bind, so a recycled row's listener is replaced rather than added.
        viewHolder.container.setOnClickListener { clickSubject.onNext(true) }
        // Glide clears any earlier request on the same ImageView, so a reused row does not later
        // receive the previous badge's image.
        Glide.with(viewHolder.itemView.context)
                .load(stats.imageUrl)
                .into(viewHolder.badgeImage)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {
        return ViewHolder(viewGroup)
    }

    /**
     * The lateinit views are only usable after the bind in init.
     */
    class ViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_seller_badge_item, parent, false)) {
        @BindView(R.id.seller_badge_item_container) lateinit var container: ConstraintLayout
        @BindView(R.id.badge_image) lateinit var badgeImage: ImageView
        @BindView(R.id.badge_label) lateinit var badgeLabel: TextView

        init {
            ButterKnife.bind(this, itemView)
        }
    }
}
