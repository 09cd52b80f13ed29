/*
 * Shows the user's liked items in a two-column grid, with pull-to-refresh, endless paging and a
 * zero-state view. Fetches are requested through the store from MyLikeFluxProvider, and the
 * results come back on the action store's viewState, displayModel and showZeroState streams, which
 * are subscribed in onResume and cleared in onPause. As the adapter's ItemActionListener, the
 * fragment opens detail, offer, checkout or similar-item search, and sends unlikes to the store
 * with the current display model. The offer screen reports back under request code 100, and a
 * confirmed offer price continues to checkout.
 */
package com.lordemex.ramen.mylike

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.checkout.CheckoutActivity
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.detail.ItemDetailActivity
import com.lordemex.ramen.flux.ViewState
import com.lordemex.ramen.home.HomeNavigator
import login.LoginStateSource
import com.lordemex.ramen.offer.OfferItemActivity
import com.lordemex.ramen.service.masterdata.MasterData
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.util.ActivityDialogs
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener
import com.lordemex.ramen.view.grid.GridSpacingDecoration
import com.lordemex.ramen.view.grid.MarginDecoration

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject
import org.koin.java.KoinJavaComponent

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class MyLikeFragment : Fragment(),ItemActionListener {

    private val disposables = CompositeDisposable()

    @Inject
    lateinit var userRepository: LoginStateSource

    @Inject
    lateinit var fluxProvider: MyLikeFluxProvider

    @Inject
    lateinit var homeNavigator: HomeNavigator

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var masterData: MasterData

    @BindView(R.id.liked_items)
    lateinit var likedItems: RecyclerView

    @BindView(R.id.loading)
    lateinit var loadingView: ProgressBar

    @BindView(R.id.swipe_refresh_layout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.zero_state_view)
    lateinit var zeroStateView: View

    private lateinit var likedItemsScrollListener: EndlessRecyclerViewScrollListener

    /**
     * Both stores are read from the provider on every access, so they can only be used after
     * onCreateView has assigned fluxProvider; any earlier access throws because the field is
     * lateinit.
     */
    private val myLikeStore: MyLikeStore
        get() = fluxProvider.store()

    private val myLikeActionStore: MyLikeActionStore
        get() = fluxProvider.actionStore()

    private lateinit var myLikeAdapter: MyLikeAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_my_like, container, false)
        // The @Inject fields are filled here from Koin, and HomeNavigator is constructed directly.
        // This has to come before the adapter is built, because the adapter takes the user and
        // masterData.
        userRepository = KoinJavaComponent.get(LoginStateSource::class.java)
        fluxProvider = KoinJavaComponent.get(MyLikeFluxProvider::class.java)
        homeNavigator = HomeNavigator()
        tracker = KoinJavaComponent.get(Tracker::class.java)
        masterData = KoinJavaComponent.get(MasterData::class.java)

        ButterKnife.bind(this, view)
        val user = userRepository.getUser()
        myLikeAdapter = MyLikeAdapter(this, user, masterData)
        // The first load is requested each time the view is created, with the store's default
        // arguments.
        this.myLikeStore.fetchMyLikes()

        // A refresh clears the adapter first, so no stale items stay visible, and then fetches
        // without the loading bar because the swipe layout shows its own spinner. That spinner is
        // stopped when the view state becomes Initial or NetworkError.
        swipeRefreshLayout.setOnRefreshListener {
            myLikeAdapter.clear()
            myLikeStore.fetchMyLikes(showLoading = false)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = GridLayoutManager(likedItems.context, 2)
        likedItems.layoutManager = layoutManager
        // The endless listener is built from the same GridLayoutManager that the RecyclerView
        // uses, so its paging checks match the two-column layout.
        likedItemsScrollListener = createScrollListener(layoutManager)
        likedItems.addOnScrollListener(likedItemsScrollListener)
        likedItems.addItemDecoration(GridSpacingDecoration(
                likedItems.resources.getDimensionPixelSize(R.dimen.grid_item_two_column_horizontal_space),
                likedItems.resources.getDimensionPixelSize(R.dimen.grid_item_vertical_margin_search),
                likedItems.resources.getDimensionPixelSize(R.dimen.result_outer_margin)))
        likedItems.addItemDecoration(MarginDecoration(
                likedItems.resources.getDimensionPixelSize(R.dimen.margin_8dp),
                2
        ))
        likedItems.setAdapter(myLikeAdapter.adapter)
    }

    override fun onResume() {
        super.onResume()
        // Subscriptions exist only between onResume and onPause, so updates reach the views only
        // while the fragment is resumed. onPause calls clear rather than dispose, which leaves the
        // composite reusable on the next resume.
        disposables.addAll(
                myLikeActionStore.viewState.observe().observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(onError = ErrorReporter::onError, onNext = {
                    if (it is ViewState.Empty) {
                        loadingView.visibility = View.VISIBLE
                    } else if (it is ViewState.NetworkError) {
                        loadingView.visibility = View.GONE
                        swipeRefreshLayout.isRefreshing = false
                        // On a network error, the last published display model is set on the
                        // adapter again. This brings back the items that a refresh cleared, and
                        // the error dialog is shown only while an activity is attached.
                        myLikeActionStore.displayModel.value?.let { displayModel ->
                            myLikeAdapter.setDisplayModel(displayModel)
                        }
                        activity?.let { activity ->
                            ActivityDialogs.showError(activity, it.exception)
                        }
                    } else if (it is ViewState.Initial) {
                        loadingView.visibility = View.GONE
                        // `Initial` and `NetworkError` stop the swipe-refresh spinner.
                        swipeRefreshLayout.isRefreshing = false
                    } else {
                        loadingView.visibility = View.GONE
                    }
                }),
                myLikeActionStore.displayModel.observe().observeOn(AndroidSchedulers.mainThread()).doOnNext {
                    myLikeAdapter.setDisplayModel(it)
                }.subscribe(),
                myLikeActionStore.showZeroState.observe().observeOn(AndroidSchedulers.mainThread()).subscribe {
                    zeroStateView.visibility = if (it) View.VISIBLE else View.GONE
                    // The list's visibility is always the inverse of the zero-state view's.
                    likedItems.visibility = if (zeroStateView.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                }
        )
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    @OnClick(R.id.zero_state_sub_message)
    fun onFindSomethingYouLikeClicked() {
        activity?.let {
            homeNavigator.navigateToHome(it)
        }
    }

    override fun onItemClicked(item: Item, position: Int) {
        context?.let {
            // The detail screen opens only while a context is available, but the tap is tracked in
            // every case.
            startActivity(ItemDetailActivity.createIntent(it, item.id))
        }
        tracker.trackMyLikeItemTap(item.id)
    }

    override fun onOfferClicked(item: Item, itemDetail: ItemDetail) {
        tracker.trackOfferTap(item)
        context?.let {
            // Request code 100 is the value that onActivityResult matches to route the result to
            // handleOfferResult.
            startActivityForResult(
                    OfferItemActivity.createIntent(
                            item,
                            itemDetail,
                            null,
                            null,
                            it
                    ),
                    100)
        }
    }

    override fun onBuyClicked(item: Item, itemDetail: ItemDetail) {
        tracker.trackBuyTap(item)
        context?.let {
            startActivity(CheckoutActivity.createIntent(it, item, itemDetail))
        }
    }

    override fun onSimilarItemsClicked(item: Item, itemDetail: ItemDetail) {
        tracker.trackSimilarItemsTap(item)
        activity?.let {
            // The similar search uses the item's category, the detail's brand and on-sale status,
            // as set in buildSearchCriteria.
            homeNavigator.openSearch(it, buildSearchCriteria(item, itemDetail), TrackRequest.SearchType.SEARCH_SIMILAR_ON_ITEM)
        }
    }

    override fun onUnlikeClicked(likeItem: LikeItem) {
        tracker.trackUnlikeTap(likeItem.item)

        // The unlike goes to the store only once a display model has been published; before that
        // the tap is tracked and nothing else happens.
        val displayModel = myLikeActionStore.displayModel.value
        displayModel?.let {
            myLikeStore.unlike(likeItem, it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Request code used when opening the offer screen
            100 -> {
                // An offer result with no data intent is dropped, whatever its result code.
                data?.let {
                    handleOfferResult(resultCode, it)
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun handleOfferResult(resultCode: Int, data: Intent) {
        // On a confirmed offer price, checkout starts only if both the "item" and "itemDetail"
        // extras deserialize to the expected types. Any other result code only tracks the finished
        // offer, and only when the item extra is present.
        if (resultCode == OfferItemActivity.resultOfferPrice) {
            val item = data.getSerializableExtra("item") as? Item
            val itemDetail = data.getSerializableExtra("itemDetail") as? ItemDetail
            item?.let { confirmedItem ->
                itemDetail?.let { fetchedItemDetail ->
                    tracker.trackOfferCheckout(confirmedItem)
                    context?.let {
                        // If the "offerPriceInCent" extra is missing, the item's own price is
                        // used; for example, an item priced 1500 with no extra gives an offer
                        // price of 1500. If createOfferIntent returns null, no activity is
                        // started.
                        CheckoutActivity.createOfferIntent(it, confirmedItem, fetchedItemDetail, data.getIntExtra("offerPriceInCent", confirmedItem.price), CheckoutActivity.ReferralSource.ItemDetail, null)?.let { intent ->
                            startActivity(intent)
                        }
                    }
                }
            }
        } else {
            val offeredItem = data.getSerializableExtra("item") as? Item
            offeredItem?.let {
                tracker.trackOfferFinished(it)
            }
        }
    }

    private fun createScrollListener(layoutManager: GridLayoutManager?): EndlessRecyclerViewScrollListener {
        return object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int) {
                // The next page is fetched only when the action store holds a next pager id. The
                // current display model is passed along with it, so the store can build the new
                // page onto the items already shown.
                myLikeActionStore.nextPagerId.value?.let {
                    myLikeStore.fetchMyLikes(previousDisplayModel = myLikeActionStore.displayModel.value, pagerId = it)
                }
            }

            override fun getOffset(position: Int): Int {
                return -1
            }
        }
    }

    private fun buildSearchCriteria(item: Item, itemDetail: ItemDetail): SearchCriteria {
        // Builds criteria with exactly one category, the item's, and one brand, the detail's,
        // restricted to items that are on sale.
        return SearchCriteria.Builder().apply {
            categoryId(listOf(item.categoryId))
            brandId(listOf(itemDetail.brandId))
            status(listOf(Item.Status.ON_SALE))
        }.build()
    }

    /** The screen hosting the likes: its floating filter button. */
    interface Host {
        fun setFilterButtonVisibility(enabled: Boolean)

        fun setFilterButtonListener(listener: View.OnClickListener)
    }

    companion object {
        /**
         * No arguments are stored on the fragment; all state comes from the flux provider once the
         * view is created.
         */
        fun newInstance(): MyLikeFragment {
            return MyLikeFragment()
        }
    }
}
