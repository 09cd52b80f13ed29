/*
 * Shows a scrolling, paged list of items backed by a flux and store that come from an injected
 * provider, with pull-to-refresh, a progress bar, an error view and an empty-state placeholder.
 * Creating the fragment starts the first fetch. Creating the view wires the RecyclerView to the
 * controller's adapter. Store streams are subscribed on resume and cleared on pause, so the views
 * react only while the fragment is resumed. Item taps, edits, impressions, retry and tab selection
 * go to the tracker, to new activities or back to the flux.
 */
package com.lordemex.ramen.foryou

import android.content.Context
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.ActivityModule
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.detail.ItemDetailActivity
import com.lordemex.ramen.extension.ItemTrackingUtil
import com.lordemex.ramen.extension.RecyclerViewScroller
import com.lordemex.ramen.epoxy.model.CaughtUpMessageListener
import com.lordemex.ramen.epoxy.model.LargeItemCellEventListener
import com.lordemex.ramen.flux.ViewState
import com.lordemex.ramen.heart.HeartListener
import com.lordemex.ramen.home.HomeNavigator
import login.LoginStateSource
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.util.ItemIntents
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener
import com.lordemex.ramen.view.ErrorView
import com.lordemex.ramen.view.decoration.VerticalSpaceItemDecoration

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ForYouFragment : Fragment(), LargeItemCellEventListener, CaughtUpMessageListener, HeartListener {
    /**
     * Set during onAttach injection; the flux and store getters below read it, so nothing may
     * touch them before onAttach.
     */
    @Inject internal lateinit var fluxProvider: FluxProvider
    @Inject internal lateinit var userRepository: LoginStateSource
    @Inject internal lateinit var tracker: Tracker
    internal var homeNavigator: HomeNavigator = HomeNavigator()

    private lateinit var endlessRecyclerViewScrollListener: EndlessRecyclerViewScrollListener

    /**
     * Looked up from the provider on every access rather than cached, so the fragment holds no
     * flux state of its own.
     */
    private val flux: ForYouFlux
        get() = fluxProvider.getFlux<ForYouFlux>()

    private val store: ForYouStore
        get() = fluxProvider.getStore<ForYouStore>()

    @BindView(R.id.recycler_view) lateinit var recyclerView: RecyclerView
    @BindView(R.id.error_view) lateinit var errorView: ErrorView
    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar
    @BindView(R.id.swipe_refresh_layout) lateinit var swipeRefreshLayout: SwipeRefreshLayout
    @BindView(R.id.empty_title) lateinit var emptyTitle: TextView
    @BindView(R.id.empty_description) lateinit var emptyDescription: TextView
    @BindView(R.id.start_shopping) lateinit var startShopping: TextView

    private val disposables = CompositeDisposable()

    /**
     * Created with the fragment, so it lives across view re-creation; its adapter is reattached to
     * each new RecyclerView in onCreateView.
     */
    private val forYouController = ForYouController()

    companion object {
        fun newInstance(): ForYouFragment {
            return ForYouFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to run before super.onCreate's caller reaches onCreate, because onCreate
        // immediately calls flux.fetch() through fluxProvider.
        ActivityModule.from(context)
                .plus(ForYouModule.Builder())
                .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fetched once per fragment instance, not per view, so returning from the back stack
        // reuses what the store already holds.
        flux.fetch()
        forYouController.setCaughtUpMessageListener(this)
        forYouController.setLargeItemCellEventListener(this)

        tracker.trackForYouView()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_for_you, container, false)
        ButterKnife.bind(this, view)

        val layoutManager = LinearLayoutManager(view.context)
        recyclerView.setLayoutManager(layoutManager)
        // A fresh pool per view means recycled views are not shared with any other list.
        recyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
        recyclerView.setAdapter(forYouController.getAdapter())
        recyclerView.addItemDecoration(VerticalSpaceItemDecoration(view.resources
                .getDimensionPixelSize(R.dimen.grid_item_single_column_vertical_space)))

        swipeRefreshLayout.setOnRefreshListener {
            // The controller is cleared before the fetch, so the old rows disappear at once
            // instead of staying until new data arrives.
            forYouController.clear()
            flux.fetch(refresh = false)
            tracker.trackForYouRefresh()
            swipeRefreshLayout.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        }

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorSecondary, R.color.baby_blue)

        // Rebuilt with each view because it holds the new layout manager; the page and count it
        // reports are ignored and loadMoreIfNeeded decides from the store instead.
        endlessRecyclerViewScrollListener =
                object : EndlessRecyclerViewScrollListener(layoutManager) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int) {
                        loadMoreIfNeeded()
                    }

                    override fun getViewType(position: Int) = -1
                }

        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener)

        return view
    }

    override fun onResume() {
        super.onResume()

        // Each stream is moved to the main thread because every handler touches views; all
        // subscriptions go into disposables and are dropped in onPause, then made again on the
        // next onResume.
        store.forYouDisplayModel
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = ErrorReporter::onError, onNext = {
                    forYouController.setDisplayModel(it)
                })
                .addTo(disposables)

        store.viewState
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { viewState ->
                    when {
                        // Only the Initial branch turns off the swipe-refresh spinner, so a
                        // refresh that ends in NetworkError leaves that spinner running.
                        viewState is ViewState.Empty -> {
                            progressBar.visibility = View.VISIBLE
                            errorView.visibility = View.GONE
                        }
                        viewState is ViewState.NetworkError -> {
                            progressBar.visibility = View.GONE
                            errorView.visibility = View.VISIBLE
                        }
                        viewState is ViewState.Initial -> {
                            progressBar.visibility = View.GONE
                            swipeRefreshLayout.isRefreshing = false
                            errorView.visibility = View.GONE
                        }
                        else -> {
                            progressBar.visibility = View.GONE
                            errorView.visibility = View.GONE
                        }
                    }
                })
                .addTo(disposables)

        // One boolean swaps between the placeholder group and the list: true shows the title,
        // description and button and hides the list and refresh layout, and false does the
        // reverse.
        store.showEmptyState
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = { showEmptyState: Boolean ->
                    emptyTitle.visibility = if (showEmptyState) View.VISIBLE else View.GONE
                    emptyDescription.visibility = if (showEmptyState) View.VISIBLE else View.GONE
                    startShopping.visibility = if (showEmptyState) View.VISIBLE else View.GONE
                    recyclerView.visibility = if (showEmptyState) View.GONE else View.VISIBLE
                    swipeRefreshLayout.visibility = if (showEmptyState) View.GONE else View.VISIBLE
                })
                .addTo(disposables)

        store.scrollToTop
                .observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    RecyclerViewScroller.scrollTo(recyclerView, 0)
                })
                .addTo(disposables)

        // Any event from the error view just hides it here; this subscription does not start a
        // retry.
        errorView.events()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onNext = {
                    errorView.visibility = View.GONE
                })
                .addTo(disposables)
    }

    override fun onPause() {
        super.onPause()
        // clear() rather than dispose() keeps the container usable, so onResume can add to it
        // again.
        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener that was bound to this view's layout manager before the view is
        // dropped; the next onCreateView adds a new one.
        recyclerView.removeOnScrollListener(endlessRecyclerViewScrollListener)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The flux is torn down only when the fragment itself is destroyed, so store state
        // survives view re-creation in between.
        flux.dispose()
        fluxProvider.clear()
    }

    @OnClick(R.id.start_shopping)
    fun onStartShopping() {
        context?.let { homeNavigator.startShopping(it) }
    }

    // Requests the next page only when the current display model says there is one
    private fun loadMoreIfNeeded() {
        // Example: if the display model is null, or its next-page info reports hasNext() false, no
        // request is made; only a model with a next page gets passed back to fetch.
        val displayModel = store.forYouDisplayModel.get()
        val nextPageInfo = displayModel?.getNextPageInfo()
        if (nextPageInfo != null && nextPageInfo.hasNext()) {
            flux.fetch(displayModel, false)
        }
    }

    override fun onRetryClicked() {
        flux.retry()
    }

    override fun onItemClicked(item: Item) {
        // The tap is tracked even when no context is attached and no activity starts.
        context?.let { it.startActivity(ItemDetailActivity.createIntent(it, item.id)) }
        tracker.trackItemTap(item.id, ItemTrackingUtil.trackingInfo(item))
    }

    override fun onItemEditClicked(item: Item) {
        context?.let {
            // The last argument is true only when the signed-in user's id equals the item's seller
            // id; with no user it is null == sellerId, which is false unless the seller id is null
            // too.
            val intent = ItemIntents.create(it, item, userRepository.getUser()?.id == item.sellerId)
            startActivity(intent)
        }
        tracker.trackItemEditTap(item.id, ItemTrackingUtil.trackingInfo(item))
    }

    override fun onItemImpressed(item: Item, position: Int) {
        tracker.trackItemImpression(item.id, ItemTrackingUtil.trackingInfo(item), position)
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tab selection can arrive before onAttach has injected the provider, and reading flux
        // then would throw on the uninitialized lateinit, so the call is ignored.
        if (!this::fluxProvider.isInitialized) return
        // reset() runs at once, but the new fetch waits 500 ms on a one-shot timer; the timer
        // lives in disposables, so a pause within that window cancels the fetch.
        flux.reset()

        // Reload shortly after the tab has been selected
        Flowable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribeBy(onNext = {
                    flux.fetch(refresh = false)
                })
                .addTo(disposables)
    }

}
