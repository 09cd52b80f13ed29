/*
 * Shows trending searches and search history in a bottom sheet that is held fully expanded, and
 * turns a picked entry into either a search or a sell flow. Dependencies are injected in onAttach,
 * and onCreate then subscribes to the trending-searches and search-error streams of the flux
 * store. setupDialog binds the views. Each onResume asks the flux actions to refresh, so results
 * reach the view through those subscriptions rather than as return values. The starting tab
 * travels in the arguments bundle under DEFAULT_TAB_KEY: newInstance writes it and bindViews reads
 * it. Picking an entry tracks it, navigates and dismisses the sheet.
 */
package com.lordemex.ramen.home

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.di.component.HomeComponent.Holder as ActivityComponentHost
import com.lordemex.ramen.home.flux.TrendingFlux
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.trending.TrendingSearchListener
import com.lordemex.ramen.trending.TrendingView
import com.lordemex.ramen.util.ActivityDialogs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class TrendingFragment: BottomSheetDialogFragment(), TrendingSearchListener {

    @Inject
    lateinit var homeNavigator: HomeNavigator

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var trendingFlux: TrendingFlux

    @BindView(R.id.trending_view) lateinit var trendingView: TrendingView
    /**
     * Holds both store subscriptions made in onCreate and disposes them together in onDestroy, so
     * the store streams stop calling into a destroyed fragment.
     */
    private val disposables = CompositeDisposable()

    /**
     * Inflates the layout without a parent, binds views and callbacks to it, then installs it as
     * the dialog's content view.
     */
    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog?.apply {
            val contentView = LayoutInflater.from(this@TrendingFragment.context).inflate(R.layout.fragment_trending, null) as LinearLayout

            bindViews(contentView)

            setContentView(contentView)
        }
    }

    /**
     * Keeps the dialog the base class builds and only adds a show listener that expands the sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.setOnShowListener(ExpandOnShowListener)

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Searches and history arrive as one destructured pair and go to trendingView with this
        // fragment as listener. Work is subscribed on the IO scheduler and delivered on the main
        // thread, where views may be touched.
        disposables.addAll(trendingFlux.store.trendingSearches.observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { (searches, history) ->
                    trendingView.setTrendingItems(searches, history, this) },
                trendingFlux.store.searchError.observable
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Only a true value on the error stream shows the error dialog; false
                            // emissions are ignored.
                            if (it) {
                                ActivityDialogs.showError(activity)
                            }
                        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the component holder, because onCreate reads the
        // injected trendingFlux right after attach.
        if (context is ActivityComponentHost) {
            context.component().inject(this)
        }
    }

    override fun onResume() {
        super.onResume()

        // Re-requests trending data on every resume; the result arrives through the subscriptions
        // made in onCreate.
        trendingFlux.actions.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()

        disposables.dispose()
    }

    private fun bindViews(contentView: LinearLayout) {
        ButterKnife.bind(this, contentView)

        trendingView.onTopItemsSelected = { tracker.trackTopItemsSelected() }
        trendingView.onTopBrandsSelected = { tracker.trackTopBrandsSelected() }

        // A missing bundle or key yields null and falls back to ITEM; a stored name that is not a
        // Tab constant makes valueOf throw IllegalArgumentException.
        val defaultTab = arguments
                ?.getString(DEFAULT_TAB_KEY)
                ?.let(TrendingView.Tab::valueOf)

        trendingView.setReservedTab(defaultTab ?: TrendingView.Tab.ITEM)
    }

    @OnClick(R.id.back)
    fun close() = dismiss()

    override fun onSearchSelected(searchCriteria: SearchCriteria) {
        // With no context nothing happens here, not even tracking or dismissal.
        context?.run {
            tracker.trackSearch(searchCriteria)
            homeNavigator.openSearch(context = this, searchCriteria = searchCriteria,
                    searchType = TrackRequest.SearchType.SEARCH_TRENDING)
            dismiss()
        }
    }

    override fun onSellSelected(searchCriteria: SearchCriteria) {
        // Only the sell-screen launch needs a context; tracking and dismissal below run even
        // without one. The sell screen gets the keyword plus only the first category and brand
        // IDs, or null when a list is null or empty.
        context?.run {
            startActivity(SellActivity.newIntent(this,
                    searchCriteria.keyword,
                    searchCriteria.categoryId?.firstOrNull(),
                    searchCriteria.brandId?.firstOrNull()))
        }

        tracker.trackSell(searchCriteria)
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {

        // Opens the bottom sheet fully expanded.
        private object ExpandOnShowListener : DialogInterface.OnShowListener {
            override fun onShow(dialogInterface: DialogInterface?) {
                val bottomSheetDialog = dialogInterface as BottomSheetDialog

                // design_bottom_sheet is the sheet container the Material BottomSheetDialog
                // creates; the !! makes a missing container throw.
                val bottomSheetInternal: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal!!)
                // The callback is attached before the state is set, so any later drag or collapse
                // is pushed back to expanded.
                bottomSheetBehavior.setBottomSheetCallback(ExpandBottomSheetCallback(bottomSheetBehavior))

                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

            // Puts the sheet back into the expanded state on every state change.
            private class ExpandBottomSheetCallback(private val bottomSheetBehavior: BottomSheetBehavior<*>) :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

        @JvmStatic
        fun newDefaultInstance() = newInstance()

        /**
         * Stores the tab as its toString text, which bindViews parses with Tab.valueOf, so the two
         * must stay matched.
         */
        @JvmStatic
        fun newInstance(defaultTab: TrendingView.Tab = TrendingView.Tab.ITEM): TrendingFragment {
            val fragment = TrendingFragment()
            val args = Bundle()
            args.putString(DEFAULT_TAB_KEY, defaultTab.toString())
            fragment.arguments = args
            return fragment
        }

        private const val DEFAULT_TAB_KEY = "defaultTab"
    }
}
