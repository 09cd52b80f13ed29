/*
 * Lists the user's saved and suggested searches and lets the user open, delete or follow them.
 * onAttach injects dependencies and builds the adapter with three callbacks that route taps back
 * into openSavedSearch, deleteSavedSearch and followSuggestedSavedSearch. Two disposable
 * containers split lifetimes. viewDisposables holds the loads started in onCreateView and is
 * cleared in onDestroyView. disposables holds the saved-search stream, edit events and
 * user-started follows and deletes, and is cleared in onPause.
 */
package com.lordemex.ramen.search.home

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.dashi.errors.ErrorReporter
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.SearchCondition
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import com.lordemex.ramen.di.component.HomeComponent
import com.lordemex.ramen.home.HomeNavigator
import com.lordemex.ramen.rx.LoadingTransformer
import com.lordemex.ramen.rx.RxDialog
import com.lordemex.ramen.search.SearchHomeViewModel
import com.lordemex.ramen.service.masterdata.MasterData
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.util.ActivityDialogs
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class SavedSearchFragment : Fragment() {
    private val disposables = CompositeDisposable()
    private val viewDisposables = CompositeDisposable()

    @Inject
    lateinit var searchHomeViewModel: SearchHomeViewModel

    @Inject
    lateinit var tracker: Tracker

    @Inject
    lateinit var homeNavigator: HomeNavigator

    @Inject
    lateinit var masterData: MasterData

    /**
     * The adapter is built in onAttach, so it exists before onCreateView binds it to the list, and
     * the same instance is reused if the view is created again.
     */
    private lateinit var adapter: SavedSearchAdapter

    @BindView(R.id.search_home_content_list)
    lateinit var searchHomeContentList: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_search_home_experiment, container, false).also { view ->

            ButterKnife.bind(this, view)

            searchHomeContentList.adapter = adapter

            // This load is started and not read here. It runs on the io scheduler, and errors pass
            // through ErrorReporter's transformer.
            searchHomeViewModel.fetchSavedSearches()
                    .subscribeOn(Schedulers.io())
                    .compose(ErrorReporter.transformer())
                    .subscribe()
                    .addTo(viewDisposables)

            // firstElement takes one value and then completes. This applies to both the visibility
            // and the suggestions below, so later changes to either are not shown until the view
            // is created again.
            searchHomeViewModel.suggestedSavedSearchVisibility()
                    .observeOn(AndroidSchedulers.mainThread())
                    .firstElement()
                    .subscribe {
                        adapter.setSuggestedSavedSearchVisibility(it)

                    }.addTo(viewDisposables)

            searchHomeViewModel.suggestedSavedSearches()
                    .observeOn(AndroidSchedulers.mainThread())
                    .firstElement()
                    .subscribe {
                        adapter.updateSuggestedSavedSearches(it)
                    }.addTo(viewDisposables)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs first because the adapter constructor below reads the injected
        // masterData.
        if (this.context is HomeComponent.Holder) (this.context as HomeComponent.Holder).component().inject(this)
        adapter = SavedSearchAdapter(
                { openSavedSearch(it) },
                { deleteSavedSearch(it) },
                { followSuggestedSavedSearch(it) },
                masterData
        )
    }

    override fun onResume() {
        super.onResume()
        // This subscribes on every resume and is disposed on every pause, so only one subscription
        // is active at a time and list updates stop while paused.
        searchHomeViewModel.savedSearches()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { adapter.updateSavedSearches(it) }
                .addTo(disposables)

        // Only true emissions pass the filter and trigger logEdit; false ones are dropped.
        adapter.observeSaveSearch()
                .filter { it }
                .subscribe {
                    searchHomeViewModel.logEdit()
                }.addTo(disposables)
    }

    override fun onPause() {
        super.onPause()
        // This disposes everything in the container, including any follow or delete still in
        // flight.
        disposables.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewDisposables.clear()
    }

    private fun followSuggestedSavedSearch(criteria: SearchCriteria) {
        // The follow runs on io behind a loading dialog. An error shows a dialog on the activity
        // and is then passed to ErrorReporter. activity!! requires the fragment to be attached
        // when the follow is tapped.
        searchHomeViewModel.followSearch(criteria)
                .subscribeOn(Schedulers.io())
                .doOnError(ActivityDialogs.errorHandler(activity!!))
                .compose(
                        LoadingTransformer<Any>(requireContext())
                                .withMessage(R.string.loading_process)
                )
                .compose(ErrorReporter.transformer())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    tracker.trackFollow(criteria)
                    adapter.markFollowed(criteria)
                }
                .subscribe()
                .addTo(disposables)
    }

    private fun openSavedSearch(it: SearchCondition) {
        // Sort is forced to NEWEST whatever the saved criteria held, and this adjusted copy is
        // what both tracking and navigation receive.
        val criteria = it.criteria.newBuilder().sort(SearchCriteria.Sort.NEWEST).build()
        tracker.trackSearchSave(criteria)
        // If the fragment has no activity, the search is still tracked but no search screen opens.
        activity?.let { activity ->
            homeNavigator.openSearch(activity, criteria, TrackRequest.SearchType.SEARCH_SAVE)
        }
    }

    private fun deleteSavedSearch(it: SearchCondition) {
        confirmDelete(it)
    }

    private fun confirmDelete(condition: SearchCondition) {
        // A cancel answer (false) is filtered out, so only a confirmed delete reaches the view
        // model. Everything after confirmation runs on io.
        RxDialog(activity)
                .confirm(R.string.saved_search_delete_confirm, R.string.button_delete, R.string.button_cancel)
                .filter { it }
                .observeOn(Schedulers.io())
                .flatMapCompletable {
                    searchHomeViewModel.deleteSavedSearch(condition)
                            .doOnComplete { searchHomeViewModel.hideSavedSearch(condition.criteria) }
                            .compose(
                                    LoadingTransformer<Any>(requireContext())
                                            .withMessage(R.string.loading_process)
                            )
                            .doOnError(activity?.let {
                                ActivityDialogs.errorHandler(it)

                            })
                }
                .compose(ErrorReporter.transformer())
                .subscribe()
                .addTo(disposables)
    }

    companion object SavedSearchFactory {
        @JvmStatic
        fun create() = SavedSearchFragment()
    }
}
