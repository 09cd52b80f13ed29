/*
 * Shows one search's results in a three-column grid. onCreate records the criteria as a recent
 * search, and onViewCreated runs the search and hands the items found to a SearchResultController.
 * The save button opens a dialog whose confirmation stores the criteria as a saved search. The
 * search, the recent-search write and the save request share one CompositeDisposable, which
 * release and onDestroy clear. The criteria are read from the arguments on each use, so the
 * arguments must be set, as newInstance does, before the fragment is created.
 */
package com.lordemex.ramen.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.SaveSearchConditionRequest
import com.lordemex.ramen.data.api.proto.SearchCondition
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.SearchRequest
import com.lordemex.ramen.navigation.ItemDetailNavigator
import com.lordemex.ramen.search.recent.RecentSearchService
import displaymodel.ItemPosition
import displaymodel.ListEntry
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import listing.ListingItem
import org.koin.java.KoinJavaComponent
import uimodel.ItemCellModel

/**
 * The results of one search (the criteria in its arguments, under [SearchArgs.CRITERIA]), hosted by
 * HomeActivity: runs the search, remembers it in the recent searches, and shows the items found or
 * the empty state. Its save button asks through [EncourageSaveSearchDialog] and saves the search.
 */
class SearchResultFragment : Fragment(), EncourageSaveSearchDialog.SaveListener {
    /**
     * Both services are taken from Koin when the fragment object is built, so Koin must already be
     * started by then.
     */
    private val searchApi: SearchApi = KoinJavaComponent.get(SearchApi::class.java)
    private val recentSearchService: RecentSearchService = KoinJavaComponent.get(RecentSearchService::class.java)
    /**
     * It is cleared rather than disposed, so requests added after a release are still tracked.
     */
    private val disposables = CompositeDisposable()
    /**
     * Both kinds of tap open the item's detail screen by its id; the tapped listing and its
     * position aren't used.
     */
    private val controller = SearchResultController(object : SearchResultController.SearchResultItemListener {
        override fun onItemTapped(tappedItem: ListingItem, item: Item, itemPosition: ItemPosition) = onItemIdClick(item.id)

        override fun onItemIdClick(itemId: String) = startActivity(ItemDetailNavigator().navigateToItemDetail(requireContext(), itemId))
    })

    /**
     * Null when there are no arguments or no SearchCriteria under the key.
     */
    private val criteria: SearchCriteria?
        get() = arguments?.getSerializable(SearchArgs.CRITERIA) as? SearchCriteria

    /**
     * Compared with SearchCriteria equality, so two missing criteria count as the same.
     */
    fun hasSameCriteria(criteria: SearchCriteria?): Boolean = criteria == this.criteria

    /** Stops the running search and recent-search write before HomeActivity removes this screen. */
    fun release() {
        disposables.clear()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        criteria?.let {
            // The write runs on the io scheduler, and any failure is dropped without crashing or
            // showing anything.
            recentSearchService.setRecentSearch(it).subscribeOn(Schedulers.io()).onErrorComplete().subscribe().addTo(disposables)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.search_result_list)
        val empty = view.findViewById<View>(R.id.search_result_empty)
        view.findViewById<View>(R.id.search_result_save).setOnClickListener {
            // With no criteria, an empty SearchCriteria is passed. This fragment is the dialog's
            // SaveListener, so a confirmation comes back to onSaveConfirmed.
            EncourageSaveSearchDialog.newInstance(criteria ?: SearchCriteria(), this, 0).show(parentFragmentManager, "save_search")
        }
        list.layoutManager = GridLayoutManager(view.context, 3).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Item cells take one of the three columns; any other model fills the whole row.
                override fun getSpanSize(position: Int) = if (controller.adapter.getModelAtPosition(position) is ItemCellModel) 1 else 3
            }
        }
        list.adapter = controller.adapter
        // Ids become items in order, ids without an item are dropped, and positions count only the
        // kept items. For example, ids a, b and c with b missing give a at position 0 and c at
        // position 1.
        searchApi.search(SearchRequest.Builder().criteria(criteria ?: SearchCriteria()).build())
            .map { response ->
                response.itemIds.mapNotNull { response.dataSet.items[it] }
                    .mapIndexed { index, item -> ListEntry.ItemDisplayModel(item, response.searchId, ItemPosition(index)) }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items ->
                controller.setDisplayModels(items)
                // The empty state shows for zero items and, through the error handler, for a
                // failed search.
                empty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }, { empty.visibility = View.VISIBLE })
            .addTo(disposables)
    }

    override fun onSaveConfirmed() {
        val request = SaveSearchConditionRequest.Builder().condition(SearchCondition.Builder().criteria(criteria).build()).build()
        // On success, the save button is disabled and relabelled if the view still exists; an
        // error is handed to ErrorLogger.
        searchApi.addSearchCondition(request)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ (view?.findViewById<TextView>(R.id.search_result_save))?.apply { isEnabled = false; setText(R.string.search_saved) } }, { ErrorLogger(it) })
            .addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also cancels a save request that is still in flight.
        disposables.clear()
    }

    /** The screen hosting the results (HomeActivity, as home.SearchHost), handed over on each attach. */
    var searchHost: Any? = null
        /**
         * Written only through setHost.
         */
        private set

    fun setHost(host: Any) {
        searchHost = host
    }

    /**
     * newInstance uses the given bundle as it is. newInstanceForSimilarItem copies it first, so
     * the caller's bundle doesn't gain similar_item_id.
     */
    companion object {
        @JvmStatic
        fun newInstance(args: Bundle) = SearchResultFragment().apply { arguments = args }

        /** The results of a similar-item search (an item's "similar items" link): args' criteria, with the item asked from. */
        @JvmStatic
        fun newInstanceForSimilarItem(args: Bundle, itemId: String) = newInstance(Bundle(args).apply { putString("similar_item_id", itemId) })
    }
}
