package com.lordemex.ramen.heart

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.lordemex.ramen.R
import com.lordemex.ramen.foryou.ForYouFragment
import com.lordemex.ramen.mylike.MyLikeFragment
import com.lordemex.ramen.search.home.SavedSearchFragment

/**
 * The heart screen's pages, one per tab in the order given: their fragments, titles (with a dot
 * while the tab has news) and whether each is the page shown.
 */
class HeartPagerAdapter(fragmentManager: FragmentManager, private val context: Context, private val tabs: List<HeartTab>) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val pages = tabs.map { tab ->
        when (tab) {
            HeartTab.ForYou -> ForYouFragment.newInstance()
            HeartTab.MyLikes -> MyLikeFragment.newInstance()
            HeartTab.SavedSearches -> SavedSearchFragment()
        }
    }
    private val badges = mutableSetOf<HeartTab>()

    override fun getCount() = tabs.size

    override fun getItem(position: Int): Fragment = pages[position]

    override fun getPageTitle(position: Int): CharSequence {
        val title = context.getString(TITLES.getValue(tabs[position]))
        return if (tabs[position] in badges) "$title •" else title
    }

    /** The page shown takes the menu, as the pager gives it to its current page. */
    fun setPageActive(tab: HeartTab, isActive: Boolean) = pages[tabs.indexOf(tab)].setMenuVisibility(isActive)

    fun setBadgeVisible(tab: HeartTab, visible: Boolean) {
        if (visible) badges += tab else badges -= tab
        notifyDataSetChanged()
    }

    companion object {
        private val TITLES = mapOf(
            HeartTab.ForYou to R.string.heart_tab_for_you,
            HeartTab.MyLikes to R.string.heart_tab_my_likes,
            HeartTab.SavedSearches to R.string.heart_tab_saved_searches
        )
    }
}
