/*
 * Closed set of screen states; only NetworkError carries data, which is the Throwable behind the
 * failure.
 */
package com.lordemex.ramen.flux

/**
 * General view states
 */
sealed class ViewState {
    object Initial : ViewState()
    object Loading : ViewState()
    object Refreshing : ViewState()
    object Empty : ViewState()
    data class NetworkError(val exception: Throwable) : ViewState()
}
