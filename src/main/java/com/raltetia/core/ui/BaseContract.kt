package com.raltetia.core.ui

import com.raltetia.core.uimodel.ResponseOptionUiModel

/** What a placement screen hands to its view model. */
interface BaseContract {
    sealed class Event {
        /** Moves past [currentOffer], after the given response or with none. */
        data class NavigateToNextOffers(
            val responseOption: ResponseOptionUiModel?,
            val currentOffer: Int
        ) : Event()

        /** The user closed the placement. */
        data object CloseButtonClicked : Event()
    }
}
