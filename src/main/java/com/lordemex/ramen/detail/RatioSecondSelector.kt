/*
 * RxJava Function that discards a pair's first element and returns its Boolean second.
 */
package com.lordemex.ramen.detail

import io.reactivex.functions.Function

object RatioSecondSelector : Function<Pair<Any, Boolean>, Boolean> {

    override fun apply(it: Pair<Any, Boolean>) = selectSecond(it)

    fun selectSecond(it: Pair<Any, Boolean>) = it.second

}
