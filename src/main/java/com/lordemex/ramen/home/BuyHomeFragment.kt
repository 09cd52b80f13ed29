/*
 * Hosts one HomeFragment below a row of three tabs. Tapping a tab does not swap fragments: it asks
 * the timeline flux to refresh with that tab's HomeTab. TABS and TAB_TITLES line up by index with
 * the tab positions, and the fragment's argument picks the starting tab.
 */
package com.lordemex.ramen.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeTab
import org.koin.java.KoinJavaComponent

/**
 * The buy home with its tabs (the FOR_YOU_TAB experiment): the buy timeline, for you and shop
 * local, each the home timeline of its HomeApi tab, shown by a [HomeFragment] below the tabs.
 */
class BuyHomeFragment : Fragment() {
    private val timelineFlux: TimelineFlux = KoinJavaComponent.get(TimelineFlux::class.java)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_buy_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on first creation, because after a restore the child fragment manager already
        // holds a HomeFragment and replacing it would create another one.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(R.id.buy_home_content, HomeFragment.newInstance()).commit()
        }
        val tabs = view.findViewById<TabLayout>(R.id.buy_home_tabs)
        TAB_TITLES.forEach { tabs.addTab(tabs.newTab().setText(it)) }
        // A missing or null argument starts on tab 0. For example, SHOP_LOCAL maps to position 2,
        // which is HomeTab.LOCAL in TABS.
        val initial = when (arguments?.getSerializable(ARG_TAB) as BuyHomeTab?) {
            BuyHomeTab.FOR_YOU -> 1
            BuyHomeTab.SHOP_LOCAL -> 2
            null -> 0
        }
        tabs.getTabAt(initial)?.select()
        // The listener is only attached below, so this select does not reach it. A non-default
        // starting tab is refreshed here, and tab 0 gets no refresh call.
        if (initial != 0) timelineFlux.actionCreator.refresh(TABS[initial])
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = timelineFlux.actionCreator.refresh(TABS[tab.position])
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            // Tapping the tab already shown scrolls the timeline to the top instead of refreshing
            // it.
            override fun onTabReselected(tab: TabLayout.Tab) = timelineFlux.actionCreator.scrollToTop()
        })
    }

    companion object {
        private const val ARG_TAB = "buy_home_tab"
        private val TABS = listOf(HomeTab.BUY, HomeTab.FOR_YOU, HomeTab.LOCAL)
        private val TAB_TITLES = listOf(R.string.buy_home_tab_buy, R.string.buy_home_tab_for_you, R.string.buy_home_tab_local)

        /**
         * A null tab is stored as is and reads back as null, which starts the screen on the buy
         * tab.
         */
        fun newInstance(tab: BuyHomeTab?) = BuyHomeFragment().apply {
            arguments = Bundle().apply { putSerializable(ARG_TAB, tab) }
        }
    }
}
