/*
 * Lists fifteen singleton load states under one sealed type, so a `when` over a LoadState can
 * cover every case without an else branch.
 */
package com.zalmeza.android.fpjs_pro_internal

internal sealed class LoadState {
    /**
     * Each state is an object, so it carries no data.
     */
    object Cancelled : LoadState()
    object Success : LoadState()
    object Loading : LoadState()
    object Failed : LoadState()
    object TimedOut : LoadState()
    object NotStarted : LoadState()
    object Unavailable : LoadState()
    object Unknown : LoadState()
    object Ready : LoadState()
    object Paused : LoadState()
    object Connecting : LoadState()
    object Disconnecting : LoadState()
    object HandoverInProgress : LoadState()
    object Pending : LoadState()
    object Stale : LoadState()
}
