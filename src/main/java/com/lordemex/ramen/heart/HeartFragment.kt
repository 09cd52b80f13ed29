/*
 * Hosts the hearts screen as a pager of tabs whose set and order depend on the FOR_YOU_TAB
 * experiment, with tracking and page activity driven by one tab-selection listener. In onCreate it
 * sends unregistered users to sign-up, and a cancelled sign-up comes back through onActivityResult
 * to reset the home tabs and remove this fragment. Badge streams are subscribed on each resume
 * into resumeDisposables, while longer-lived work goes into disposables, cleared in onDestroy.
 */
package com.lordemex.ramen.heart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.experiment.ExperimentKey
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.home.HomeActivity
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.signup.view.SignUpSelectActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.koin.java.KoinJavaComponent

class HeartFragment : Fragment() {
    /**
     * Holds subscriptions meant to live until onDestroy, such as the registration check and the
     * price-drop acknowledgement.
     */
    private val disposables = CompositeDisposable()
    private val resumeDisposables = CompositeDisposable()
    @BindView(R.id.pager) lateinit var viewPager: ViewPager
    @BindView(R.id.tabs) lateinit var tabLayout: TabLayout

    /**
     * tracker, experimentService and viewModel are fetched from Koin in onCreate; pagerAdapter is
     * built in onViewCreated.
     */
    @Inject lateinit var tracker: Tracker
    @Inject lateinit var experimentService: ExperimentService
    @Inject lateinit var pagerAdapter: HeartPagerAdapter
    @Inject lateinit var viewModel: HeartViewModel

    /**
     * Last tab seen by the listener; onTabReselected compares it with the incoming tab to decide
     * whether to forward a reselect.
     */
    private var selectedTab: TabLayout.Tab? = null

    companion object {
        private var tabKey = "tab"

        @JvmStatic
        fun newInstance(tab: HeartTab?): HeartFragment {
            // The starting tab is stored as a Serializable argument under tabKey; a null tab stays
            // null, so onViewCreated selects nothing explicitly.
            val fragment = HeartFragment()
            val arguments = Bundle()
            arguments.putSerializable(tabKey, tab)
            fragment.arguments = arguments

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker = KoinJavaComponent.get(Tracker::class.java)
        experimentService = KoinJavaComponent.get(ExperimentService::class.java)
        viewModel = KoinJavaComponent.get(HeartViewModel::class.java)

        // Only a false registration value passes the filter, and each one opens the sign-up
        // chooser for a result that onActivityResult handles.
        viewModel.isRegistered()
                .filter { it == false }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    startActivityForResult(
                            SignUpSelectActivity.newIntent(context!!),
                            SignUpSelectActivity.SIGNUP_REQUEST_CODE
                    )
                }
                .addTo(disposables)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_heart, container, false)
        ButterKnife.bind(this, view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This list sets both page order and the mapping from tab position to HeartTab: with the
        // experiment on, position 1 is MyLikes and 2 is SavedSearches; with it off, position 0 is
        // SavedSearches and 1 is MyLikes.
        val tabs = if (experimentService.isEnabled(ExperimentKey.FOR_YOU_TAB)) {
            listOf(HeartTab.ForYou, HeartTab.MyLikes, HeartTab.SavedSearches)
        } else {
            listOf(HeartTab.SavedSearches, HeartTab.MyLikes)
        }
        // Built from the child fragment manager and this tab list, replacing whatever the field
        // held before.
        pagerAdapter = HeartPagerAdapter(childFragmentManager, context!!, tabs)
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)
        // Labels each tab with the adapter's page title at the same index.
        var index = 0
        val tabCount = tabLayout.tabCount
        while (index <= tabCount) {
            tabLayout.getTabAt(index)?.text = pagerAdapter.getPageTitle(index)
            index++
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                selectedTab = tab
                // The tab position indexes the tabs shown.
                val heartTab = tabs[tab.position]
                refreshTab(heartTab)
                // Opening MyLikes marks the price drop as seen on the io scheduler, with errors
                // routed through ErrorReporter's transformer.
                if (heartTab == HeartTab.MyLikes) {
                    viewModel.seenNewPriceDrop()
                            .subscribeOn(Schedulers.io())
                            .compose(ErrorReporter.transformer())
                            .subscribe()
                            .addTo(disposables)
                }

                pagerAdapter.setPageActive(heartTab, true)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                tab ?: return
                val position = tab.position
                val heartTab = tabs[position]

                refreshTab(heartTab)
                pagerAdapter.setPageActive(heartTab, true)

                // onReselected is forwarded only when this tab matches the one recorded earlier.
                // selectedTab is assigned on selection and here.
                if (selectedTab == tab) {
                    val fragment = pagerAdapter.getItem(position)
                    if (fragment is HeartListener) {
                        fragment.onReselected(tab)
                    }
                }
                selectedTab = tab
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab ?: return
                val heartTab = tabs[tab.position]
                // Only the page being left is marked inactive; the entering page is marked active
                // in onTabSelected.
                pagerAdapter.setPageActive(heartTab, false)
            }

            // Records a tracker event for SavedSearches and MyLikes; ForYou records nothing.
            private fun refreshTab(heartTab: HeartTab) {
                when (heartTab) {
                    HeartTab.SavedSearches -> tracker.trackSavedSearchesTab()
                    HeartTab.MyLikes -> tracker.trackMyLikesTab()
                    HeartTab.ForYou -> Unit
                }
            }
        })

        (arguments?.getSerializable(tabKey) as? HeartTab)?.let {
            // indexOf gives -1 when the argument tab is not in the list, such as ForYou with the
            // experiment off; getTabAt then returns null and no tab is selected.
            tabLayout.getTabAt(tabs.indexOf(it))?.select()
        }
    }

    override fun onResume() {
        super.onResume()

        // These subscriptions join `resumeDisposables`, which is cleared in onPause.
        viewModel.observeNewItem()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy {
                    pagerAdapter.setBadgeVisible(HeartTab.SavedSearches, it)
                }
                .addTo(resumeDisposables)

        // Each emitted value shows or hides the MyLikes badge on the main thread, just as
        // observeNewItem drives the SavedSearches badge above.
        viewModel.observePriceDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { pagerAdapter.setBadgeVisible(HeartTab.MyLikes, it) }
                )
                .addTo(resumeDisposables)
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the resume-time subscriptions but leaves the composite usable, so the
        // next onResume can add new ones.
        resumeDisposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Sign-up was cancelled: reset the home tabs and drop this fragment
        when {
            // Only a cancelled result for the sign-up request code acts, and only when the host is
            // a HomeActivity; any other result is ignored.
            resultCode == Activity.RESULT_CANCELED &&
                    requestCode == SignUpSelectActivity.SIGNUP_REQUEST_CODE -> {
                (activity as? HomeActivity)?.let { homeActivity ->
                    homeActivity.resetTabs()
                    fragmentManager!!.beginTransaction()
                            .remove(this)
                            .commit()
                }
            }
        }
    }
}
