/*
 * Epoxy models for the home screen's carousel rows. CellColumnModel holds a fixed number of item
 * slots, and its fluent setters return the concrete subclass through the self type M. Its bind
 * sizes the root view and shows, hides and fills up to three cells found by id. The three column
 * subclasses only name their slots, pick a layout and bind one cell. SavedSearchSuggestionModel
 * builds its view in code and passes its two suggestions and follow states to it. FreeRewardModel
 * switches between three sub-views depending on whether listed has reached required.
 */
package com.lordemex.ramen.home

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.HomeSearchKeywordItem
import com.lordemex.ramen.data.api.proto.HomeTopDeals
import com.lordemex.ramen.data.api.proto.SavedSearchSuggestion
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.view.FreeRewardCompletedView
import com.lordemex.ramen.view.FreeRewardItemView
import com.lordemex.ramen.view.FreeRewardProgressComponentView
import com.lordemex.ramen.view.RewardItemAdapter

/** A column of the home carousels' cells (ids item_1 ...), itemWidth wide when one is given; a missing item's cell is hidden. */
abstract class CellColumnModel<T : Any, M : CellColumnModel<T, M>>(count: Int) : EpoxyModel<View>() {
    /**
     * One slot per cell, sized by the subclass's count; because bind looks up cell ids by index,
     * count must not exceed the three ids in CELL_IDS.
     */
    protected val items = arrayOfNulls<Any>(count)
    /**
     * Zero keeps the layout's own width; only a positive value is written to the root's layout
     * params.
     */
    protected var itemWidth = 0
    /**
     * The default does nothing, so bind can hand a listener to the cells even if none was set.
     */
    protected var onItemClickListener: (SearchCriteria, String) -> Unit = { _, _ -> }

    /**
     * Runs the block, then returns this cast to M; the cast holds because each subclass passes
     * itself as M.
     */
    @Suppress("UNCHECKED_CAST")
    private fun set(block: () -> Unit): M = apply { block() } as M

    fun itemWidth(itemWidth: Int): M = set { this.itemWidth = itemWidth }

    fun onItemClickListener(listener: (SearchCriteria, String) -> Unit): M = set { onItemClickListener = listener }

    protected fun item(index: Int, item: T?): M = set { items[index] = item }

    /**
     * Overridden so that id(...) keeps the subclass type in a builder chain.
     */
    override fun id(vararg ids: Number?): M = set { super.id(*ids) }

    protected abstract fun bindCell(cell: View, item: T)

    @Suppress("UNCHECKED_CAST")
    override fun bind(view: View) {
        // The safe call skips the width when the view has no layout params.
        if (itemWidth > 0) view.layoutParams?.width = itemWidth
        // Example: a TopDealsModel with only a first deal binds item_1 and sets item_2 to GONE,
        // while item_3 is not touched because its array has two slots.
        items.forEachIndexed { index, item ->
            val cell = view.findViewById<View>(CELL_IDS[index])
            cell.visibility = if (item != null) View.VISIBLE else View.GONE
            if (item != null) bindCell(cell, item as T)
        }
    }

    private companion object {
        /**
         * Slot index i maps to CELL_IDS[i], so slot 0 is item_1 and slot 2 is item_3.
         */
        val CELL_IDS = intArrayOf(R.id.item_1, R.id.item_2, R.id.item_3)
    }
}

/** KeywordWithViewCountController's column: up to three searched keywords with their view counts. */
class KeywordWithViewCountModel : CellColumnModel<HomeSearchKeywordItem, KeywordWithViewCountModel>(3) {
    /**
     * The first slot is required and the other two are nullable, so a column shows from one to
     * three cells.
     */
    fun item1(item: HomeSearchKeywordItem) = item(0, item)
    fun item2(item: HomeSearchKeywordItem?) = item(1, item)
    fun item3(item: HomeSearchKeywordItem?) = item(2, item)

    override fun getDefaultLayout() = R.layout.model_keyword_with_view_count

    /**
     * The cast requires the cell with this id in model_keyword_with_view_count to be a
     * KeywordWithViewCountView; any other type throws ClassCastException.
     */
    override fun bindCell(cell: View, item: HomeSearchKeywordItem) = with(cell as KeywordWithViewCountView) {
        setTitle(item.displayName)
        setViewCount(item.count)
        criteria = item.criteria
        // The listener is read at bind time, so a listener set later takes effect only on the next
        // bind.
        setOnClickListener(onItemClickListener)
    }
}

/** PopularItemAveragePriceController's column: up to three popular items with their average price. */
class PopularItemAveragePriceModel : CellColumnModel<HomeSearchKeywordItem, PopularItemAveragePriceModel>(3) {
    fun item1(item: HomeSearchKeywordItem) = item(0, item)
    fun item2(item: HomeSearchKeywordItem?) = item(1, item)
    fun item3(item: HomeSearchKeywordItem?) = item(2, item)

    override fun getDefaultLayout() = R.layout.model_popular_item_average_price

    override fun bindCell(cell: View, item: HomeSearchKeywordItem) = with(cell as PopularItemAveragePriceView) {
        setInfo(item)
        setOnClickListener(onItemClickListener)
    }
}

/** TopDealsController's column: up to two deals, each a search. */
class TopDealsModel : CellColumnModel<HomeTopDeals, TopDealsModel>(2) {
    /**
     * The first deal is required and the second is nullable, which hides the second cell.
     */
    fun first(item: HomeTopDeals) = item(0, item)
    fun second(item: HomeTopDeals?) = item(1, item)

    override fun getDefaultLayout() = R.layout.model_top_deals

    override fun bindCell(cell: View, item: HomeTopDeals) = with(cell as TopDealsView) {
        setTitle(item.getDisplayName())
        setDescription(item.getDescription())
        setImage(item.getImageUrl())
        criteria = item.getCriteria()
        setItemClickListener(onItemClickListener)
    }
}

/** SavedSearchRecommendationController's row: two suggested searches, each with its follow state. */
class SavedSearchSuggestionModel : EpoxyModel<SavedSearchRecommendationListView>() {
    /**
     * lateinit: binding before firstSuggestion(...) is called throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firstSuggestion: SavedSearchSuggestion
    private var secondSuggestion: SavedSearchSuggestion? = null
    private var firstFollowed = false
    /**
     * Nullable like secondSuggestion and passed as is to setButton2State.
     */
    private var secondFollowed: Boolean? = null
    private var onItemClickListener: (SearchCriteria) -> Unit = {}
    private var onFollowClickListener: (SearchCriteria, Int) -> Unit = { _, _ -> }

    fun firstSuggestion(suggestion: SavedSearchSuggestion) = apply { firstSuggestion = suggestion }
    fun secondSuggestion(suggestion: SavedSearchSuggestion?) = apply { secondSuggestion = suggestion }
    fun firstFollowed(followed: Boolean) = apply { firstFollowed = followed }
    fun secondFollowed(followed: Boolean?) = apply { secondFollowed = followed }
    fun onItemClickListener(listener: (SearchCriteria) -> Unit) = apply { onItemClickListener = listener }
    fun onFollowClickListener(listener: (SearchCriteria, Int) -> Unit) = apply { onFollowClickListener = listener }

    override fun id(vararg ids: Number?): SavedSearchSuggestionModel = apply { super.id(*ids) }

    override fun getDefaultLayout() = R.layout.view_saved_search_recommendation_list_item

    /**
     * The view is built in code for the parent's context, not inflated from getDefaultLayout.
     */
    override fun buildView(parent: ViewGroup) = SavedSearchRecommendationListView(parent.context)

    override fun bind(view: SavedSearchRecommendationListView) = with(view) {
        setItem1(firstSuggestion)
        setItem2(secondSuggestion)
        setButton1State(firstFollowed)
        setButton2State(secondFollowed)
        setItemClickListener(onItemClickListener)
        setFollowClickListener(onFollowClickListener)
    }
}

/**
 * The free reward row: while listings are still asked for, the progress (its link opens the progress screen with
 * the listed and required counts) and the items that may be had (browse, start listing, how it works); once the
 * listings are done, the link to pick the reward.
 */
class FreeRewardModel : EpoxyModel<View>() {
    /**
     * listed and required both start at 0, which bind counts as completed.
     */
    private var listed = 0
    private var required = 0
    private var signedIn = false
    /**
     * lateinit: binding before items(...) is called throws UninitializedPropertyAccessException.
     */
    private lateinit var items: RewardItemAdapter
    private var onProgressClick: (Int, Int) -> Unit = { _, _ -> }
    private var onMoreClick: (FreeRewardStep) -> Unit = {}
    private var onStartListingClick: () -> Unit = {}
    private var onFaqClick: (Int) -> Unit = {}

    fun progress(listed: Int, required: Int) = apply { this.listed = listed; this.required = required }
    fun signedIn(signedIn: Boolean) = apply { this.signedIn = signedIn }
    fun items(items: RewardItemAdapter) = apply { this.items = items }
    fun onProgressClick(listener: (Int, Int) -> Unit) = apply { onProgressClick = listener }
    fun onMoreClick(listener: (FreeRewardStep) -> Unit) = apply { onMoreClick = listener }
    fun onStartListingClick(listener: () -> Unit) = apply { onStartListingClick = listener }
    fun onFaqClick(listener: (Int) -> Unit) = apply { onFaqClick = listener }

    override fun getDefaultLayout() = R.layout.model_home_free_reward

    override fun bind(view: View) {
        // Example: listed 2 and required 5 are not completed, so progress and items are visible,
        // updateProgress gets (2, 3) and the completed view is GONE. With listed 5 and required 5,
        // or with required 0, only the completed view shows.
        val completed = listed >= required
        with(view.findViewById<FreeRewardProgressComponentView>(R.id.free_reward_progress)) {
            visibility = if (completed) View.GONE else View.VISIBLE
            setSignedIn(signedIn)
            // The second argument is the count still needed, required minus listed.
            updateProgress(listed, required - listed)
            // The lambdas read listed and required from the model's fields when they run.
            onLinkClicked = { onProgressClick(listed, required) }
        }
        with(view.findViewById<FreeRewardItemView>(R.id.free_reward_items)) {
            visibility = if (completed) View.GONE else View.VISIBLE
            setAdapter(items)
            browseItemsClicked = { onMoreClick(FreeRewardStep.ITEM_LIST_MODEL) }
            startListingClicked = onStartListingClick
            // The FAQ listener is given the number of items listed so far.
            freeRewardFaqClicked = { onFaqClick(listed) }
        }
        with(view.findViewById<FreeRewardCompletedView>(R.id.free_reward_completed)) {
            visibility = if (completed) View.VISIBLE else View.GONE
            browseItemClicked = { onMoreClick(FreeRewardStep.COMPLETION_MODEL) }
        }
    }
}
