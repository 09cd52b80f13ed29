/*
 * Hosts the brand step of the sell flow, a brand list fragment with a brand confirm fragment
 * stacked on top of it, and returns the chosen brand to the caller. Inputs arrive as intent extras
 * set by createIntent and are read back through the private getters for tracking and for building
 * the fragments. Both fragments report through their Listener interfaces. Choosing or confirming a
 * brand tracks the choice and finishes with the brand in the result, while the confirm page's back
 * action pops it to reveal the list.
 */
package com.lordemex.ramen.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.data.api.proto.SellItem

/** Activity for item brand selection. */
class SellSelectBrandActivity : BaseActivity(), BrandListFragment.Listener,
    BrandConfirmFragment.Listener {

    companion object {
        /**
         * Request code obtained from BaseActivity.generateRequestCode for callers that start this
         * activity for a result.
         */
        @JvmField
        val REQUEST_CODE = BaseActivity.generateRequestCode()

        /**
         * The extra keys here must match the getters below; itemId and exhibitToken may be null.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            itemName: String,
            categoryId: Int,
            itemId: String?,
            exhibitToken: String?
        ): Intent {
            return Intent(context, SellSelectBrandActivity::class.java).apply {
                putExtra("item_name", itemName)
                putExtra("category_id", categoryId)
                putExtra("item_id", itemId)
                putExtra("exhibit_token", exhibitToken)
            }
        }
    }

    private val screenName = "SellSelectBrandActivity"

    /**
     * An intent without category_id falls back to SellItem.DEFAULT_CATEGORY_ID.
     */
    private fun getCategoryId(): Int {
        return intent.getIntExtra(
            "category_id",
            SellItem.DEFAULT_CATEGORY_ID
        )
    }

    private fun getExhibitToken(): String? {
        return intent.getStringExtra("exhibit_token")
    }

    private fun getItemId(): String? {
        return intent.getStringExtra("item_id")
    }

    private fun getItemName(): String? {
        return intent.getStringExtra("item_name")
    }

    /**
     * Shared end point for both selection paths: tracks the brand with the intent context, then
     * returns it under the brand extra with RESULT_OK and closes.
     */
    private fun returnBrandResult(brand: ItemBrand) {

        SellTracker.trackBrandSelected(getExhibitToken(), getItemId(), getItemName(), getCategoryId(), brand.id)

        val returnIntent = Intent()
        returnIntent.putExtra("brand", brand)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * Adds the confirm fragment untagged on top of the list and records it on the back stack,
     * which lets onBrandPageBack remove it with popBackStack; commitAllowingStateLoss lets the
     * transaction run even after state has been saved.
     */
    private fun showBrandFragment() {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, BrandConfirmFragment.newInstance(getItemName(), getCategoryId()))
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onBrandSelected(brand: ItemBrand) {
        returnBrandResult(brand)
    }

    /**
     * Skipping records the skip and opens the confirm page instead of returning a result.
     */
    override fun onBrandStepSkipped() {
        SellTracker.trackBrandSkipped()
        showBrandFragment()
    }

    override fun onBrandConfirmed(brand: ItemBrand) {
        returnBrandResult(brand)
    }

    override fun onBrandPageBack() {
        supportFragmentManager.popBackStack()
    }

    override val name get() = screenName



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sell_select_brand)

        val tag = BrandListFragment::class.java.simpleName
        // Only runs when no list fragment was restored. After recreation the fragment manager
        // brings back both the list and the confirm page, so adding them again would duplicate
        // them.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.fragment_container,
                    BrandListFragment.newInstance(getItemName(), getCategoryId()),
                    tag
                )
                .commitAllowingStateLoss()

            // The brand confirm fragment is opened on top of the brand list right away
            showBrandFragment()
        }
    }
}
