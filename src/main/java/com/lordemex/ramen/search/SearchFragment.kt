/*
 * Shows the search landing screen: recent search keywords with expand, collapse and clear
 * controls, a horizontal strip of recently viewed items, and a list of suggested keywords. User
 * actions on the recent searches become calls on recentSearchFlux.action, and those views are
 * redrawn only from the streams in recentSearchFlux.store. Dependencies are injected in onAttach,
 * views are bound and click streams wired in onCreateView, store streams are subscribed in
 * onViewCreated, and suggestions are re-subscribed on each resume. Typed queries arrive through
 * onSearchQueryChanged, whose load result is discarded here; the suggestion list is filled only
 * from suggestedKeywords().
 */
package com.lordemex.ramen.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.jakewharton.rxbinding2.view.RxView
import com.lordemex.dashi.data.model.DashiItem
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.ActivityModule
import com.lordemex.ramen.dagger.component.SearchComponent
import com.lordemex.ramen.experiment.ExperimentKey
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.item.ItemTapListener
import com.lordemex.ramen.navigation.ItemDetailNavigator
import com.lordemex.ramen.home.HomeNavigator
import com.lordemex.ramen.home.SearchHeaderHolder
import com.lordemex.ramen.home.SearchQueryListener
import com.lordemex.ramen.search.recent.RecentSearchFlux
import com.lordemex.ramen.search.recent.RecentSearchViewBtn
import com.lordemex.ramen.search.recent.RecentlyViewedAdapter
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.view.HorizontalListView
import com.lordemex.ramen.view.SearchHeader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class SearchFragment : Fragment(), SearchQueryListener {
  @BindView(R.id.list_view_recents) lateinit var listView: RecyclerView
  @BindView(R.id.recently_viewed) lateinit var recentlyViewedItemView: HorizontalListView
  @BindView(R.id.view_state) lateinit var recentSearchViewStateBtn: TextView
  @BindView(R.id.clear_recent) lateinit var clearRecent: TextView
  @BindView(R.id.empty) lateinit var empty: View
  @BindView(R.id.suggested_categories) lateinit var suggestedCategories: RecyclerView
  @BindView(R.id.suggested_category_title) lateinit var suggestedCategoryTitle: TextView

  @Inject lateinit var recentSearchFlux: RecentSearchFlux
  @Inject lateinit var homeNavigator: HomeNavigator
  @Inject lateinit var itemDetailNavigator: ItemDetailNavigator
  @Inject lateinit var tracker: Tracker
  @Inject lateinit var experimentService: ExperimentService
  @Inject lateinit var searchSuggestViewModel: SearchSuggestViewModel

  private lateinit var searchRecentAdapter: SearchRecentAdapter
  private lateinit var searchSuggestAdapter: SearchSuggestAdapter
  private lateinit var listener: ItemTapListener
  /**
   * Holds subscriptions tied to the view's lifetime; clear() rather than dispose() keeps the
   * container usable, so a recreated view can add new subscriptions to it.
   */
  private val disposables = CompositeDisposable()
  /**
   * Holds only the suggestion subscription, so clearing it in onPause stops each onResume from
   * stacking a second subscriber onto the adapter.
   */
  private val resumeDisposables = CompositeDisposable()

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // Injection happens here so every @Inject field is set before onCreateView and onViewCreated
    // use it.
    ActivityModule.from(activity!!)
      .plus(SearchComponent.Builder())
      .inject(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_search, container, false)
    ButterKnife.bind(this, view)

    searchRecentAdapter = SearchRecentAdapter()
    listView.adapter = searchRecentAdapter
    searchRecentAdapter.onItemClick = {
      homeNavigator.openSearch(activity!!, it, TrackRequest.SearchType.SEARCH_RECENT)
    }
    // Removal only asks the flux; the list changes once the store emits new recent searches.
    searchRecentAdapter.onRemoveClick = {
      recentSearchFlux.action.remove(it.keyword)
    }

    // throttleFirst passes the first click and drops others within 300 ms, so taps at 0, 100 and
    // 350 ms give two clear() calls, at 0 and 350 ms.
    RxView.clicks(clearRecent)
      .throttleFirst(300, TimeUnit.MILLISECONDS)
      .subscribeBy(onError = ErrorReporter::onError) {
        recentSearchFlux.action.clear()
      }.addTo(disposables)

    // The tag is written only by the viewState subscriber in onViewCreated; until that has emitted
    // EXPAND or COLLAPSE the tag is null and clicks are dropped before they can open a throttle
    // window.
    RxView.clicks(recentSearchViewStateBtn)
      .filter { recentSearchViewStateBtn.tag != null }
      .map { recentSearchViewStateBtn.tag as RecentSearchViewBtn }
      .throttleFirst(300, TimeUnit.MILLISECONDS)
      .subscribeBy(onError = ErrorReporter::onError) {
        // Only EXPAND and COLLAPSE are ever written to the tag in this class, so the else branch
        // ignores any other value.
        when (it) {
          RecentSearchViewBtn.EXPAND -> {
            recentSearchFlux.action.expand()
            tracker.trackExpand()
          }
          RecentSearchViewBtn.COLLAPSE -> {
            recentSearchFlux.action.collapse()
            tracker.trackCollapse()
          }
          else -> {
          }
        }
      }.addTo(disposables)

    recentlyViewedItemView.apply {
      setTitle(this@SearchFragment.resources.getString(R.string.recently_viewed_items))
      setMenuVisible(false)
    }
    // One listener is shared by every RecentlyViewedAdapter created in onViewCreated; query taps
    // are ignored on this screen.
    listener = object : ItemTapListener {
      override fun onQueryTapped(query: String) { }

      override fun onItemTapped(tappedItem: DashiItem) {
        // Throws if the tapped item has no id; the position is sent to the tracker along with the
        // id.
        startActivity(itemDetailNavigator.navigateToItemDetail(activity!!, tappedItem.id!!))
        tracker.trackItemTapped(tappedItem.id, tappedItem.position)
      }
    }

    searchSuggestAdapter = SearchSuggestAdapter(object : SuggestionListener {
      override fun onSuggestionSelected(suggestedKeyword: SuggestedKeywordItem) {
        // The view model runs the selection on the io scheduler and the result is handled on the
        // main thread; an error is suppressed and an empty Maybe means no navigation happens.
        searchSuggestViewModel.selectSuggestedKeyword(suggestedKeyword.keyword, suggestedKeyword.position)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .compose(ErrorReporter.suppressMaybeError())
          .subscribeBy(
            onSuccess = { homeNavigator.openSearch(context!!, it.keyword, TrackRequest.SearchType.SEARCH_SUGGEST, it.position) }
          )
          .addTo(disposables)
      }
    })
    suggestedCategories.adapter = searchSuggestAdapter

    // Checked on each view creation, so the header facets are hidden again whenever the view is
    // rebuilt.
    if (experimentService.isEnabled(ExperimentKey.UPDATED_SEARCH_FACET)) {
      // Switches off the header's search facets view under the updated search facet experiment
      findSearchHeader()?.searchFacets?.let { it.isVisible = false }
    }

    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The load request is issued before the store streams below are subscribed.
    recentSearchFlux.action.load()
    recentSearchFlux.store.recentSearches.updates
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onError = ErrorReporter::onError) { recentSearches ->
        if (recentSearches.isEmpty()) {
          // Visibility switches 500 ms after the emission while the adapter items change at once,
          // and each emission posts its own runnable with no cancellation of earlier ones.
          Handler().postDelayed({
            empty.visibility = View.VISIBLE
            listView.visibility = View.GONE
            recentSearchViewStateBtn.visibility = View.GONE
          }, 500)
        } else {
          Handler().postDelayed({
            empty.visibility = View.GONE
            listView.visibility = View.VISIBLE
          }, 500)
        }
        searchRecentAdapter.items = recentSearches
        searchRecentAdapter.notifyDataSetChanged()
      }.addTo(disposables)

    recentSearchFlux.store.viewState.updates
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onError = ErrorReporter::onError) { viewState ->
          when (viewState) {
            RecentSearchViewBtn.NO_BTN -> {
              recentSearchViewStateBtn.visibility = View.GONE
            }
            RecentSearchViewBtn.EXPAND -> {
              recentSearchViewStateBtn.visibility = View.VISIBLE
              recentSearchViewStateBtn.text = resources.getString(R.string.view_more)
              recentSearchViewStateBtn.tag = RecentSearchViewBtn.EXPAND
            }
            RecentSearchViewBtn.COLLAPSE -> {
              recentSearchViewStateBtn.visibility = View.VISIBLE
              recentSearchViewStateBtn.text = resources.getString(R.string.view_less)
              recentSearchViewStateBtn.tag = RecentSearchViewBtn.COLLAPSE
            }
            RecentSearchViewBtn.REMOVE_ALL -> {
              recentSearchViewStateBtn.visibility = View.GONE
              clearRecent.visibility = View.VISIBLE
            }
          }
      }.addTo(disposables)

    recentSearchFlux.store.recentlyViewed.updates
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(onError = ErrorReporter::onError) { recentItems ->
        if (recentItems.isEmpty()) {
          // INVISIBLE, unlike GONE, keeps the strip's space in the layout.
          recentlyViewedItemView.visibility = View.INVISIBLE
        } else {
          recentlyViewedItemView.visibility = View.VISIBLE
          // A new adapter is created for each emission rather than updating the old one.
          val adapter = RecentlyViewedAdapter(recentItems, listener)
          recentlyViewedItemView.setAdapter(adapter)
        }
      }.addTo(disposables)
  }

  override fun onResume() {
    super.onResume()
    // Recent searches are refreshed each time the screen returns to the foreground.
    recentSearchFlux.action.refresh()
    searchSuggestViewModel.suggestedKeywords()
        // Show at most seven suggestions
        .map { it.take(7) }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy {
            // An empty list hides both the title and the list; any non-empty list shows both.
            suggestedCategoryTitle.visibility = if (it.isNotEmpty()) { View.VISIBLE } else { View.GONE }
            suggestedCategories.visibility = if (it.isNotEmpty()) { View.VISIBLE } else { View.GONE }
            searchSuggestAdapter.setSuggestions(it)
          }.addTo(resumeDisposables)

  }

  override fun onPause() {
    super.onPause()
    resumeDisposables.clear()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Subscriptions made in onCreateView and onViewCreated are disposed in onDestroyView, and
    // those made in onResume are disposed in onPause.
    recentSearchFlux.destroy()
    // The flux is destroyed here, after the view-level subscriptions were already cleared in
    // onDestroyView; clearing again covers anything added since.
    disposables.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    disposables.clear()
  }

  private fun findSearchHeader(): SearchHeader? {
    // Returns null when the fragment is detached or its activity is not a SearchHeaderHolder.
    return (activity as? SearchHeaderHolder)?.searchHeader()
  }

  override fun onSearchQueryChanged(query: String) {
    // An empty query clears the suggestions and hides the title but leaves the list's visibility
    // as it was.
    if (query.isEmpty()) {
      searchSuggestAdapter.clearSuggestions()
      suggestedCategoryTitle.visibility = View.GONE
    } else {
      // The load result is not used here; errors are suppressed, and the subscription lives in
      // disposables until the view is destroyed.
      searchSuggestViewModel.loadSuggestions(query)
          .subscribeOn(Schedulers.io())
          .compose(ErrorReporter.suppressError())
          .subscribe()
          .addTo(disposables)
    }
  }

  companion object {
    /**
     * Lets Java callers write SearchFragment.newInstance() without going through Companion.
     */
    @JvmStatic
    fun newInstance() = SearchFragment()
  }
}
