package com.lordemex.ramen.detail

import io.reactivex.functions.Predicate

/**
 * A [Predicate] that allows only sellers through
 */
internal object SellerPredicate: Predicate<Boolean> {
    /**
     * This is an identity test: true passes and false is dropped, so upstream true must mean
     * seller.
     */
    override fun test(t: Boolean): Boolean {
        return t
    }
}
