package com.lordemex.ramen.foryou

import com.lordemex.ramen.data.api.proto.LayoutForYouResponse
import com.lordemex.ramen.flux.Action
import com.lordemex.ramen.flux.ViewState

/**
 * Actions for the For You screen: a plain refresh, a loaded layout response, or a new ViewState.
 */
sealed class ForYouAction : Action() {
    object Refresh : ForYouAction()
    /**
     * previousDisplayModel is nullable, so a fetch can carry no earlier display model.
     */
    data class FetchForYou(
        val response: LayoutForYouResponse,
        val previousDisplayModel: ForYouDisplayModel?
    ) : ForYouAction()
    data class UpdateViewState(val viewState: ViewState) : ForYouAction()
}
