/*
 * Shows a paged list of waitlist items filtered by a category and ordered by a sort, driven by a
 * WaitlistFlux whose actionCreator receives user intents and whose store publishes state. onCreate
 * seeds the store with the initial category and sort options and wires the views. It then
 * subscribes to store streams on the main thread so each change updates the category row, item
 * list, loading bar, reminder and sort button. Taps are logged to the Tracker and either sent to
 * the actionCreator or open search or sell screens. Every subscription shares one
 * CompositeDisposable, which onDestroy clears along with the actionCreator.
 */
package com.lordemex.ramen.waitlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lordemex.ramen.R
import com.lordemex.ramen.BaseActivity
import com.lordemex.ramen.data.api.proto.Item
import com.lordemex.ramen.data.api.proto.ItemCategory
import com.lordemex.ramen.data.api.proto.ItemDetail
import com.lordemex.ramen.data.api.proto.WaitlistRequest
import com.lordemex.ramen.sell.view.SellActivity
import com.lordemex.ramen.view.EndlessRecyclerViewScrollListener
import decoration.CategoryItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import search.SearchNavigator
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import com.lordemex.ramen.service.tracking.Tracker
import waitlist.CategoryAdapter
import waitlist.CtaItemAdapter
import waitlist.SortBottomSheetFragment
import waitlist.SortOption
import waitlist.WaitlistFlux
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.Observables
import kotlin.LazyThreadSafetyMode
import kotlin.math.max
import io.reactivex.disposables.CompositeDisposable

/**
 * Implementing SortBottomSheetListener lets the sheet opened from the sort button report the
 * chosen sort through onSortOptionSelected.
 */
class WaitlistActivity : BaseActivity(), SortBottomSheetFragment.SortBottomSheetListener {
    companion object {
        private const val INITIAL_CATEGORY_SELECTION_KEY = "initial_category_selection"

        @JvmStatic
        fun newIntent(context: Context, categoryId: Int?): Intent =
            Intent(context, WaitlistActivity::class.java).apply {
                // categoryId is nullable, and initialCategorySelection reads a null or absent
                // extra back as 0.
                putExtra(INITIAL_CATEGORY_SELECTION_KEY, categoryId)
            }
    }

    /**
     * Resolved from Koin on first access and then reused, so every call here reaches the same
     * actionCreator and store.
     */
    private val waitlistFlux: WaitlistFlux by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<WaitlistFlux>(WaitlistFlux::class, null, null)
    }
    /**
     * A category tap only logs and updates the store, and the highlighted chip changes when the
     * combined stream reaches onCategorySelected.
     */
    private val categoryAdapter = CategoryAdapter(onItemSelected = ::updateSelectedCategoryId)
    private val ctaItemAdapter =
        CtaItemAdapter(onListItClicked = ::onListItClickListener, onItemClicked = ::onItemClickListener)
    private val disposables = CompositeDisposable()
    private val analytics: Tracker by inject()
    private val layoutManager = LinearLayoutManager(this)

    /**
     * Id 0 matches the default of initialCategorySelection, so opening without a category selects
     * this entry.
     */
    private val allCategory: ItemCategory by lazy {
        ItemCategory.Builder().id(0).name(resources.getString(R.string.waitlist_category_all)).build()
    }

    private val searchNavigator: SearchNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<SearchNavigator>(SearchNavigator::class, null, null)
    }

    /**
     * The order here is recent, most, least; the list is handed to the store in onCreate and read
     * back from the store when the sheet opens.
     */
    private val sortOptions: List<SortOption> by lazy {
        listOf(
            SortOption(WaitlistRequest.Sort.RECENT, getString(R.string.waitlist_sort_recent)),
            SortOption(WaitlistRequest.Sort.MOST, getString(R.string.waitlist_sort_most)),
            SortOption(WaitlistRequest.Sort.LEAST, getString(R.string.waitlist_sort_least))
        )
    }

    // Requests the next page of waitlist items, passing along the items already shown
    private val scrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
        // All three store values must be set; if any is still null, this page request is skipped
        // until the listener calls again.
        override fun onLoadMore(page: Int, totalItemsCount: Int) {
            val categoryId =
                waitlistFlux.store.selectedCategoryId.value ?: return
            val displayedItems = waitlistFlux.store.waitlistItems.value ?: return
            val sort = waitlistFlux.store.selectedSort.value ?: return

            // toList builds a new list, so the request carries the items as they stood at this
            // call.
            waitlistFlux.actionCreator.fetchWaitlist(categoryId, sort, displayedItems.toList())
        }
    }

    /**
     * These getters call findViewById on every access, so they only work after setContentView and
     * only for ids present in the layout.
     */
    private val backArrow: View
        get() = findViewById(R.id.back_arrow)
    private val categoryOptions: RecyclerView
        get() = findViewById(R.id.category_options)
    private val contentView: RecyclerView
        get() = findViewById(R.id.content)
    private val loadingIndicator: ProgressBar
        get() = findViewById(R.id.loading_indicator)
    private val reminder: View
        get() = findViewById(R.id.reminder)
    private val closeReminder: View
        get() = findViewById(R.id.close_reminder)
    private val sortButton: View
        get() = findViewById(R.id.sort_button)

    /**
     * For example, newIntent(context, 5) yields 5, and newIntent(context, null) or a launch
     * without the extra yields 0.
     */
    private val initialCategorySelection: Int
        get() = intent.getIntExtra(INITIAL_CATEGORY_SELECTION_KEY, 0)

    override val name: String
        get() = "Waitlist"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_waitlist)

        backArrow.setOnClickListener { onBackClicked(it) }
        closeReminder.setOnClickListener { onCloseReminderClicked(it) }

        // These store writes come before any subscription below, so the streams already hold the
        // initial category and sort options when observed.
        waitlistFlux.actionCreator.selectCategory(initialCategorySelection)
        waitlistFlux.actionCreator.setSortOptions(sortOptions)
        waitlistFlux.actionCreator.initialize()

        setUpCategoryOptions()
        setUpCtaList()
        tintLoadingIndicator()
        setUpSortButton()

        waitlistFlux.store.categories.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(categoryAdapter::setWaistlistCategoryOptions)
            .addTo(disposables)

        // combineLatest emits once both streams have a value, then on any later change to either,
        // so a new category or a new sort each leads to a fetch.
        Observables.combineLatest(
            waitlistFlux.store.selectedCategoryId.observe(),
            waitlistFlux.store.selectedSort.observe()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onCategorySelected)
            .addTo(disposables)

        // Also re-runs when categories arrive after the selection, so the row still scrolls if the
        // list loads late.
        Observables.combineLatest(
            waitlistFlux.store.categories.observe(),
            waitlistFlux.store.selectedCategoryId.observe()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { scrollToCategory(it) }
            .subscribe()
            .addTo(disposables)

        waitlistFlux.store.waitlistItems.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(ctaItemAdapter::setItems)
            .addTo(disposables)

        waitlistFlux.store.isLoading.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onLoadingChanged)
            .addTo(disposables)

        waitlistFlux.store.reminderVisible.observe()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::onReminderVisibilityChanged)
            .addTo(disposables)

        Observables.combineLatest(
            waitlistFlux.store.sortOptions.observe(),
            waitlistFlux.store.selectedSort.observe()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showSortButton)
            .addTo(disposables)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the subscriptions keeps store callbacks from touching views of a destroyed
        // activity.
        disposables.clear()
        waitlistFlux.actionCreator.clear()
    }

    override fun onResume() {
        super.onResume()
        analytics.logWaitlistView(waitlistFlux.store.selectedCategoryId.value)
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun onCloseReminderClicked(view: View) {
        waitlistFlux.actionCreator.closeReminder()
        analytics.logWaitlistReminderCloseTap()
    }

    private fun onCategorySelected(categoryIdAndSort: Pair<Int, WaitlistRequest.Sort>) {
        val (categoryId, sort) = categoryIdAndSort
        categoryAdapter.setSelectedCategoryId(categoryId)
        // The third argument is null here, whereas the scroll listener passes the items already
        // shown.
        waitlistFlux.actionCreator.fetchWaitlist(categoryId, sort, null)
    }

    // Scrolls so that the category before the selected one stays visible
    private fun scrollToCategory(categoriesAndSelectedId: Pair<List<ItemCategory>, Int>) {
        val (categories, selectedCategoryId) = categoriesAndSelectedId
        val selectionIndex = categories.indexOfFirst {
            it.id == selectedCategoryId
        }
        // For example, a selection at index 3 scrolls to 2, index 0 stays at 0, and an id absent
        // from the list gives -1, clamped to 0.
        val rowScrollPosition = max(selectionIndex - 1, 0)
        categoryOptions.scrollToPosition(rowScrollPosition)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun onReminderVisibilityChanged(isVisible: Boolean) {
        reminder.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * The argument is ignored, and the button appears once both sort options and selected sort are
     * available; nothing here hides it again.
     */
    private fun showSortButton(pair: Any?) {
        sortButton.visibility = View.VISIBLE
    }

    private fun onItemClickListener(query: String) {
        analytics.logWaitlistItemTap(query)
        startActivity(searchNavigator.createSearchIntent(this, query))
    }

    /**
     * Brand comes from ItemDetail, while id, name and category come from Item.
     */
    private fun onListItClickListener(itemInfo: Pair<Item, ItemDetail>) {
        val (item, itemDetail) = itemInfo
        analytics.logWaitlistListItTap(item.id)
        startActivity(
            SellActivity.createListItIntent(
                this,
                item.id,
                item.name,
                item.categoryId,
                itemDetail.brandId
            )
        )
    }

    private fun setUpCategoryOptions() {
        waitlistFlux.actionCreator.loadCategories(allCategory)

        val decoration = CategoryItemDecoration(
            this,
            R.dimen.waitlist_category_spacing,
            R.dimen.waitlist_category_edge_spacing
        )
        categoryOptions.addItemDecoration(decoration)
        categoryOptions.adapter = categoryAdapter
    }

    private fun setUpCtaList() {
        contentView.layoutManager = layoutManager
        contentView.addOnScrollListener(scrollListener)
        contentView.adapter = ctaItemAdapter
    }

    private fun setUpSortButton() {
        sortButton.setOnClickListener(::onSortButtonClicked)
    }

    private fun onSortButtonClicked(view: View) {
        // The tag check stops a second sheet from opening on repeated taps; if options or the
        // selected sort are null, the method returns before logging.
        if (supportFragmentManager.findFragmentByTag("bottom_sheet") == null) {
            val options =
                waitlistFlux.store.sortOptions.value ?: return
            val sort = waitlistFlux.store.selectedSort.value ?: return
            SortBottomSheetFragment.newInstance(ArrayList(options), sort)
                .show(supportFragmentManager, "bottom_sheet")
        }

        // This is logged both when a sheet is opened and when one was already showing.
        analytics.logWaitlistSortTap()
    }

    private fun tintLoadingIndicator() {
        val color = ContextCompat.getColor(this, R.color.waitlist_loading_indicator)

        // SRC_IN keeps the spinner's shape from its own alpha and paints it entirely in the chosen
        // color.
        loadingIndicator.indeterminateDrawable
            .colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            color,
            BlendModeCompat.SRC_IN
        )
    }

    private fun updateSelectedCategoryId(id: Int) {
        analytics.logWaitlistCategoryTap(id)
        waitlistFlux.actionCreator.selectCategory(id)
    }

    override fun onSortOptionSelected(sortOption: WaitlistRequest.Sort) {
        analytics.logWaitlistSortOptionTap(sortOption.name)
        // If the store publishes the new sort, the combined stream calls onCategorySelected and
        // refetches for the current category.
        waitlistFlux.actionCreator.updateSort(sortOption)
    }
}
