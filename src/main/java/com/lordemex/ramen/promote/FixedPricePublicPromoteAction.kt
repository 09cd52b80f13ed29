/*
 * Sealed set of Flux actions for the fixed-price public promote flow: idle and reset markers, a
 * promote status to apply, an error to show, the drop price/rate/message condition, and the
 * loading flag.
 */
package com.lordemex.ramen.promote

import com.lordemex.ramen.data.api.proto.ItemPriceDropStatus
import com.lordemex.ramen.flux.Action

sealed class FixedPricePublicPromoteAction : Action() {
    object Idle : FixedPricePublicPromoteAction()
    object Reset : FixedPricePublicPromoteAction()
    data class SetPromoteState(val state: ItemPriceDropStatus) : FixedPricePublicPromoteAction()
    data class ShowError(val throwable: Throwable) : FixedPricePublicPromoteAction()
    data class SetPromoteCondition(val dropPrice: Int, val dropRate: Int, val dropMessage: String?) : FixedPricePublicPromoteAction()
    data class UpdateLoadingState(val isLoading: Boolean) : FixedPricePublicPromoteAction()
}
