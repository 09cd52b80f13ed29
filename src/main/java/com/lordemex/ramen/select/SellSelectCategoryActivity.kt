/*
 * Hosts the category step of the sell flow and returns the chosen category to the caller. A
 * category list fragment is the root. Choosing a category or subcategory stacks a subcategory list
 * on top, and skipping a subcategory stacks a next-step fragment; each pushed page goes on the
 * back stack so the back callbacks can pop it. Three listener paths end the activity, each
 * tracking the choice and returning the category through returnCategoryResult. Extras from
 * createIntent supply the token, item id and name used for tracking and for the root fragment.
 */
package com.lordemex.ramen.select

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemCategory

/** Activity for item category selection. */
class SellSelectCategoryActivity : BaseActivity(),
    CategoryListFragment.Listener,
    SubcategoryListFragment.Listener,
    NextStepFragment.Listener {

    companion object {
        @JvmStatic
        fun createIntent(context: Context, itemName: String, itemId: String?, exhibitToken: String?): Intent {
            return Intent(context, SellSelectCategoryActivity::class.java).apply {
                putExtra("item_name", itemName)
                putExtra("item_id", itemId)
                putExtra("exhibit_token", exhibitToken)
            }
        }
    }

    private val screenName = "SellSelectCategoryActivity"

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
     * Returns the category under the category extra with RESULT_OK and finishes; each caller does
     * its own tracking before this.
     */
    private fun returnCategoryResult(category: ItemCategory) {
        val returnIntent = Intent()
        returnIntent.putExtra("category", category)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }

    /**
     * The tag joins name and id, so name Tops with id 12 gives Tops12. If a fragment with that tag
     * already exists the call does nothing, so repeated taps on the same category do not stack
     * copies.
     */
    private fun showSubcategoryFragment(category: ItemCategory) {
        val tag = category.name + category.id
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, SubcategoryListFragment.newInstance(category.id), tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
        }
    }

    /**
     * Tracks the start of the step each time the page is pushed, then adds it untagged on the back
     * stack.
     */
    private fun showNextStepFragment() {
        SellTracker.trackCategoryStepStarted(getExhibitToken())
        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, NextStepFragment.newInstance())
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    /**
     * Removes whichever page is on top, leaving the previous one visible.
     */
    override fun onCategoryPageBack() {
        supportFragmentManager.popBackStack()
    }

    /**
     * Categories and subcategories both drill down through the same method, so each level adds one
     * more back-stack entry.
     */
    override fun onCategorySelected(category: ItemCategory) {
        showSubcategoryFragment(category)
    }

    /**
     * Tracks only the token and category id, unlike the suggestion and confirm paths, which also
     * send the item id and name.
     */
    override fun onCategorySelectedFinal(category: ItemCategory) {
        SellTracker.trackCategoryFinal(getExhibitToken(), category.id)
        returnCategoryResult(category)
    }

    override fun onCategorySelectedWithSuggestion(category: ItemCategory) {
        SellTracker.trackCategoryChosen(getExhibitToken(), getItemId(), getItemName(), category.id)
        returnCategoryResult(category)
    }

    override fun onCategoryConfirmed(category: ItemCategory) {
        SellTracker.trackCategoryChosen(getExhibitToken(), getItemId(), getItemName(), category.id)
        returnCategoryResult(category)
    }

    override fun onNextStepRequested() {
        showNextStepFragment()
    }

    override fun onCategoryStepBack() {
        supportFragmentManager.popBackStack()
    }

    override fun onSubcategorySelected(category: ItemCategory) {
        showSubcategoryFragment(category)
    }

    /**
     * Skipping a subcategory leads to the next-step page instead of returning a result.
     */
    override fun onSubcategoryStepSkipped() {
        showNextStepFragment()
    }

    override val name get() = screenName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sell_select_category)

        val tag = CategoryListFragment::class.java.simpleName
        // Skipped on recreation, where the fragment manager restores the root list and any stacked
        // pages itself.
        if (supportFragmentManager.findFragmentByTag(tag) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.fragment_container, CategoryListFragment.newInstance(getExhibitToken(), getItemName()), tag)
                .commitAllowingStateLoss()
        }
    }
}
