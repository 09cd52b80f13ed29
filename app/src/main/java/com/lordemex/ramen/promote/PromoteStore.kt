/*
 * Holds the promotion's values as StoreValue events and states. The action creator sets most of
 * them directly. The fixed-price sheet's actions go through dispatch, which maps each action onto
 * these values.
 */
package com.lordemex.ramen.promote

import com.lordemex.ramen.data.api.proto.ItemPriceDropStatus
import com.lordemex.ramen.data.api.proto.ItemPriceDropSuggestion
import com.lordemex.ramen.flux.StoreValue

/**
 * The public promotion's state: which sheet the screen opens (three suggested prices, the fixed
 * price or the error), the fixed price's offer, the chosen suggestion, loading, and how it ends.
 */
class PromoteStore {
    val displayedItemPriceDrop = StoreValue.event<List<ItemPriceDropSuggestion>>()
    val showFixedPriceSheet = StoreValue.event<Unit>()
    val showErrorSheet = StoreValue.event<String>()
    val error = StoreValue.event<Throwable>()
    val isLoading = StoreValue.state(false)
    val latestResultCode = StoreValue.event<Int>()
    val promoteCompleted = StoreValue.event<Unit>()
    val dismissed = StoreValue.event<Unit>()
    /**
     * Receives ShowError from dispatch. It is separate from error, which the action creator sets
     * when loading the sheet choice fails.
     */
    val promoteError = StoreValue.event<Throwable>()

    val price = StoreValue.state<Int>()
    val dropRate = StoreValue.state<Int>()
    val message = StoreValue.state<String>()
    val state = StoreValue.state<FixedPricePublicPromoteState>()

    val selection = StoreValue.state<ItemPriceDropSuggestion>()

    fun dispatch(action: FixedPricePublicPromoteAction) {
        when (action) {
            is FixedPricePublicPromoteAction.SetPromoteState -> state.set(
                when (action.state) {
                    // Only DROPPABLE makes the sheet promotable. REACHED_ITEM_BUMP_LIMIT leads to
                    // trying another item, and every other status maps to NOT_PROMOTABLE.
                    ItemPriceDropStatus.DROPPABLE -> FixedPricePublicPromoteState.PROMOTABLE
                    ItemPriceDropStatus.REACHED_ITEM_BUMP_LIMIT -> FixedPricePublicPromoteState.TRY_OTHER_ITEM
                    else -> FixedPricePublicPromoteState.NOT_PROMOTABLE
                }
            )
            is FixedPricePublicPromoteAction.SetPromoteCondition -> {
                price.set(action.dropPrice)
                dropRate.set(action.dropRate)
                // A null message leaves the previous message in place instead of clearing it.
                action.dropMessage?.let(message::set)
            }
            is FixedPricePublicPromoteAction.UpdateLoadingState -> isLoading.set(action.isLoading)
            is FixedPricePublicPromoteAction.ShowError -> promoteError.set(action.throwable)
            // Idle and Reset change nothing in the store.
            FixedPricePublicPromoteAction.Idle, FixedPricePublicPromoteAction.Reset -> Unit
        }
    }
}
