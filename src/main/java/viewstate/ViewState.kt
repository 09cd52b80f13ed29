/*
 * The states a screen's loading moves through. Failed carries the error that ended the load.
 */
package viewstate

/** A screen's loading state. */
sealed class ViewState {
    object Idle : ViewState()
    object Loading : ViewState()
    object Completed : ViewState()
    data class Failed(val throwable: Throwable) : ViewState()
    object Inactive : ViewState()
}
