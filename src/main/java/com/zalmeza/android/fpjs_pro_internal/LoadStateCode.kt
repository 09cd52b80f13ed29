/*
 * Maps each load state to a fixed code from 0 to 6; any other value throws
 * IllegalArgumentException.
 */
package com.zalmeza.android.fpjs_pro_internal

internal fun code(loadState: LoadState): Int {
    return when (loadState) {
        LoadState.Unknown -> 0
        LoadState.Ready -> 1
        LoadState.Pending -> 2
        LoadState.Stale -> 3
        LoadState.Failed -> 4
        LoadState.Cancelled -> 5
        LoadState.Success -> 6
        else -> throw IllegalArgumentException()
    }
}
