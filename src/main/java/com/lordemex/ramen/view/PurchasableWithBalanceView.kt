/*
 * Shows a purchasable-items list beside the user's formatted balance, a title and a "see all"
 * action. Both constructors inflate the same layout, bind views and add the same spacing
 * decoration to the recycler. setCurrentBalance caches the balance total, which the see-all
 * callback receives together with seeAllSearchCriteria. Clicking anywhere on the view runs the
 * banner callback.
 */
package com.lordemex.ramen.view

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Balance
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.home.PurchasableItemAdapter
import com.lordemex.ramen.util.PriceFormatter
import decoration.SpacingItemDecoration

class PurchasableWithBalanceView : RelativeLayout {

    @BindView(R.id.recycler) lateinit var recycler: RecyclerView
    @BindView(R.id.discover_title) lateinit var title: TextView
    @BindView(R.id.see_all) lateinit var seeAll: TextView
    @BindView(R.id.balance) lateinit var balance: TextView
    /**
     * Last total from setCurrentBalance; 0 until a balance is set.
     */
    private var currentTotal: Int = 0
    /**
     * Must be assigned before "see all" is clicked, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var seeAllSearchCriteria: SearchCriteria

    constructor(context: Context) : super(context) {
        inflate(getContext(), R.layout.view_purchasable_with_balance, this)
        ButterKnife.bind(this)
        recycler.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.margin_8dp),
                0,
                resources.getDimensionPixelSize(R.dimen.margin_12dp)))
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        inflate(getContext(), R.layout.view_purchasable_with_balance, this)
        ButterKnife.bind(this)
        recycler.addItemDecoration(SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.margin_8dp),
                0,
                resources.getDimensionPixelSize(R.dimen.margin_12dp)))
    }

    fun setAdapter(adapter: PurchasableItemAdapter) {
        recycler.setAdapter(adapter)
    }

    fun setMessage(message: String) {
        title.text = message
    }

    fun setSeeAllClicked(clicked: (Int, SearchCriteria) -> Unit) {
        seeAll.setOnClickListener {
            // Values are read at click time, so later balance or criteria updates are reflected.
            clicked(currentTotal, seeAllSearchCriteria)
        }
    }

    fun setCurrentBalance(balance: Balance) {
        // Cached before display so the see-all callback can pass the raw total.
        currentTotal = balance.currentTotal
        this.balance.text = PriceFormatter.formatPrice(balance.currentTotal)
    }

    fun setBannerClicked(clicked: () -> Unit) {
        // Sets the listener on the whole view, not on a child.
        setOnClickListener(BannerClickListener(clicked))
    }

    private class BannerClickListener(private val clicked: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            clicked()
        }
    }

}
