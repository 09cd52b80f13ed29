/*
 * Shows a two-page brand browser: a toolbar with a title taken from the launching intent and a
 * back button, and a tab strip bound to a pager holding an all-brands page and a top-brands page.
 * The pager adapter builds each page's fragment and tab title from its position alone. The
 * page-change listener sends an analytics event for each page the user switches to. Callers start
 * the screen through newIntent, which stores the title under the key that screenTitle reads.
 */
package com.lordemex.ramen.brands

import com.lordemex.ramen.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.lordemex.ramen.BaseActivity
import ui.BrandPageTracker

class BrandsActivity : BaseActivity() {

    /**
     * Its number of values sets the adapter's page count, so positions 0 and 1 follow this order;
     * adding a value adds a page that the adapter's when branches must also handle.
     */
    enum class BrandType {
        /**
         * All brands
         */
        ALL_BRANDS,

        /**
         * Top brands
         */
        TOP_BRANDS
    }

    override val name: String = "Brand"

    /**
     * Each view field is lateinit, so reading one before it is assigned throws.
     */
    lateinit var toolbar: Toolbar
    lateinit var toolbarTitle: TextView
    lateinit var back: ImageView
    lateinit var tab: TabLayout
    lateinit var pager: ViewPager

    private val findBackButton
        get() = back

    private val findViewPager
        get() = pager

    private val findTabLayout
        get() = tab

    /**
     * Read once, on first use in onCreate; it is null if the intent carries no title extra.
     */
    private val screenTitle by lazy { intent.getStringExtra(EXTRA_TITLE) }

    private val findToolbarTitle
        get() = toolbarTitle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.brands)
        butterknife.ButterKnife.bind(this)
        findToolbarTitle.text = screenTitle
        findBackButton.setOnClickListener { finish() }
        with(findTabLayout) {
            findTabLayout.setupWithViewPager(findViewPager)
            findViewPager.adapter = BrandsPagerAdapter(this@BrandsActivity, supportFragmentManager)
            findViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                    // Do nothing
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Do nothing
                }

                // Only positions 0 and 1 exist, so any other position does nothing.
                override fun onPageSelected(position: Int) {
                    when (position) {
                        0 -> showAllBrands()
                        1 -> showTopBrands()
                    }
                }
            })
        }
        // Records the all-brands view for the page shown when the screen opens, since the listener
        // above reacts only to later page changes.
        AnalyticsEvents.trackAllBrandsView()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen is paused, not only when the user switches pages.
        hideKeyboard(findViewPager)
    }

    /**
     * Builds a new fragment on each getItem call, chosen by position; the context is kept only to
     * look up tab titles.
     */
    private class BrandsPagerAdapter(private val context: Context, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

        override fun getCount(): Int {
            return BrandType.values().size
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> {
                    AllBrandsFragment()
                }
                1 -> {
                    TopBrandsFragment()
                }
                else -> {
                    // Should never happens
                    throw IllegalArgumentException("position should be 0 or 1")
                }
            }
        }

        /**
         * A position outside 0 and 1 gets an empty title here, whereas getItem throws for it.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> {
                    context.getString(R.string.allBrands)
                }
                1 -> {
                    context.getString(R.string.topBrands)
                }
                else -> {
                    // Should never happens
                    ""
                }
            }
        }
    }

    /**
     * Called when the all brands page is selected.
     */
    private fun showAllBrands() {
        AnalyticsEvents.trackAllBrandsView()
        BrandPageTracker.track(findViewPager)
    }

    /**
     * Called when the top brands page is selected.
     */
    private fun showTopBrands() {
        AnalyticsEvents.trackTopBrandsView()
        hideKeyboard(findViewPager)
    }

    /**
     * EXTRA_TITLE is private, so newIntent is the way to pass in the title that screenTitle reads.
     */
    companion object BrandsIntentFactory {
        private const val EXTRA_TITLE = "title"

        @JvmStatic
        fun newIntent(context: Context, title: String): Intent {
            val intent = Intent(context, BrandsActivity::class.java)
            intent.putExtra(EXTRA_TITLE, title)
            return intent
        }
    }
}
