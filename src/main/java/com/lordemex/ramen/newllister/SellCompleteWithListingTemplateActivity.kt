/*
 * Shows the summed price of the listing templates passed in the launching intent and offers two
 * ways out. The itemId and listingTemplates extras are read lazily, and the earnings total is
 * derived from the template list. Close logs a tap and finishes. Keep-selling logs a tap, starts
 * SellActivity with the same template list, and then finishes. Both taps are logged only when an
 * itemId extra is present.
 */
package com.lordemex.ramen.newllister

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.styleguide.iconbutton.IconButton
import com.lordemex.ramen.R
import com.lordemex.ramen.util.PriceFormatter

class SellCompleteWithListingTemplateActivity : BaseActivity() {

    override val name: String = "SellCompleteWithListingTemplate"
    private val tracker get() = localListingService
    /**
     * Lazy, because the activity has no intent while it is being constructed; the extras are first
     * read from onCreate onward.
     */
    private val itemIdLazy = lazy { intent.getStringExtra("itemId") }
    private val itemId by itemIdLazy
    private val templatesLazy = lazy { intent.getParcelableArrayListExtra<ListingTemplate>("listingTemplates") }
    private val listingTemplates by templatesLazy
    /**
     * A missing list gives 0, and null entries are skipped; for example, prices 300 and 500 sum to
     * 800.
     */
    private val earningsLazy = lazy { listingTemplates?.filterNotNull()?.sumBy { it.price() } ?: 0 }
    private val potentialEarnings by earningsLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sell_complete_with_listing_template)

        // The first read of potentialEarnings, which also triggers the template extra read.
        findPotentialEarningsView().text = PriceFormatter.formatPrice(potentialEarnings)

        findCloseButton().setOnClickListener { onCloseClick(it) }
        findKeepOnSellingButton().setOnClickListener { onKeepSellingClick(it) }
    }

    private fun onCloseClick(it: View) {
        itemId?.let { tracker.trackSellCompleteWithListingTemplateCloseTap(it) }
        finish()
    }

    private fun onKeepSellingClick(it: View) {
        itemId?.let { tracker.trackSellCompleteWithListingTemplateKeepOnSellingTap(it) }
        // Passes on the same list read from the extra, including null if that extra was absent.
        startActivity(SellActivity.createIntentWithListingTemplates(this, listingTemplates))
        // Finishing after starting SellActivity means Back does not return to this screen.
        finish()
    }

    private fun findPotentialEarningsView(): TextView = findViewById<TextView>(R.id.potential_earnings)
    private fun findKeepOnSellingButton(): Button = findViewById<Button>(R.id.keep_on_selling)
    private fun findCloseButton(): IconButton = findViewById<IconButton>(R.id.close)

    companion object {

        @JvmStatic
        fun createIntent(context: Context, itemId: String, displayModels: ArrayList<ListingTemplate>): Intent {
            val intent = Intent(context, SellCompleteWithListingTemplateActivity::class.java)
            intent.putExtra("itemId", itemId)
            intent.putParcelableArrayListExtra("listingTemplates", displayModels)
            return intent
        }
    }
}
