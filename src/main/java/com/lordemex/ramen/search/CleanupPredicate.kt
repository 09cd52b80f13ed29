/*
 * RxJava predicate that lets a Boolean through a filter only when it is true.
 */
package com.lordemex.ramen.search

import io.reactivex.functions.Predicate

internal object CleanupPredicate : Predicate<Boolean> {
  override fun test(shouldCleanup: Boolean) = shouldCleanup
}
