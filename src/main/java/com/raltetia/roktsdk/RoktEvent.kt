package com.raltetia.roktsdk

/** What happens to a placement, told to the app's [Rokt.RoktEventListener]. */
sealed class RoktEvent {
    data object ShowLoadingIndicator : RoktEvent()
    data object HideLoadingIndicator : RoktEvent()
    data class PlacementReady(val placementId: String? = null) : RoktEvent()
    data class PlacementClosed(val placementId: String? = null) : RoktEvent()
    data class PlacementFailure(val placementId: String? = null) : RoktEvent()
}
