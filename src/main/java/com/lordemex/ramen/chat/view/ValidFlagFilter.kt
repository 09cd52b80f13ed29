/*
 * RxJava predicate that lets through only true values and drops false ones.
 */
package com.lordemex.ramen.chat.view

import io.reactivex.functions.Predicate

internal object ValidFlagFilter : Predicate<Boolean> {
    override fun test(it: Boolean) = it
}
