package se

/** The checkout screen's loading state. */
sealed class ViewState {
    object Initial : ViewState()
    object Loading : ViewState()
    object Loaded : ViewState()
    object Empty : ViewState()
    data class Failure(val error: Throwable) : ViewState()
}
