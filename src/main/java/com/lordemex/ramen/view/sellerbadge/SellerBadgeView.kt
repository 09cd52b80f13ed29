/*
 * Shows a horizontal strip of seller badges built from user stats next to a help icon, and merges
 * taps on either into one event stream. The constructor inflates the layout, binds the views, then
 * wires the list; setSellerBadges feeds the adapter.
 */
package com.lordemex.ramen.view.sellerbadge

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.UserStatsResponse
import io.reactivex.Observable
import viewext.clickStream

/** The seller's badges in a row, with a help icon; a tap on a badge or on the icon asks for the badges' help. */
class SellerBadgeView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    @BindView(R.id.help_icon) internal lateinit var helpIcon: ImageView
    @BindView(R.id.seller_badge_recycler) internal lateinit var sellerBadgeRecycler: RecyclerView
    private val adapter = SellerBadgeAdapter()

    init {
        inflate(context, R.layout.view_seller_badge, this)
        // Binding must follow the inflate. The lateinit views above stay unset until it runs, so
        // the list setup below has to come after it.
        ButterKnife.bind(this)
        sellerBadgeRecycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        sellerBadgeRecycler.adapter = adapter
        sellerBadgeRecycler.addItemDecoration(SellerBadgeAdapter.SpacingItemDecoration(context))
    }

    /**
     * Both sources are widened to Any, so a subscriber gets help-icon clicks and badge clicks in
     * one stream, in the order they happen.
     */
    fun events(): Observable<Any> = Observable.merge(helpIcon.clickStream().toObservable(), adapter.clickSubject.toObservable())

    fun setSellerBadges(badges: List<UserStatsResponse.UserStats>) = adapter.setUserStats(badges)
}
