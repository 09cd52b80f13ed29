/*
 * Holds one decoded signal entry; only index is mutable, and it defaults to zero.
 */
package com.zalmeza.android.fpjs_pro_internal

internal data class SignalRecord(
    val name: String?,
    val kind: String?,
    val label: Int?,
    var index: Int = 0,
    val state: String?,
    val variant: String?,
    val phase: String?,
    val seed: String?,
    val slot: String?,
    val sequence: String?,
)
