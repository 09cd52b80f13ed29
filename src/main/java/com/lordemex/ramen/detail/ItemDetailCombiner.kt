/*
 * Wraps three values in a Triple and returns it unchecked as R, so callers must pick a matching
 * Triple type for R.
 */
package com.lordemex.ramen.detail

import io.reactivex.functions.Function3

class ItemDetailCombiner<T1 : Any, T2 : Any, T3 : Any, R : Any> : Function3<T1, T2, T3, R> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t1: T1, t2: T2, t3: T3): R = Triple(t1, t2, t3) as R
}
