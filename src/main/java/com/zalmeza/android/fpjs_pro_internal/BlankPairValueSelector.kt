/*
 * Yields the second pair's number only when both pairs' strings are blank, otherwise null.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object BlankPairValueSelector : (List<Pair<String, Int>>) -> Int? {

    override fun invoke(list: List<Pair<String, Int>>): Int? {
        // A list with fewer than two pairs throws.
        val key = list[0].first
        val (otherKey, fallback) = list[1]
        return fallback.takeIf { key.isBlank() && otherKey.isBlank() }
    }
}
