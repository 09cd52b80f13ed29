package com.lordemex.ramen.detail

/**
 * A function that simply ignores the error
 */
internal object ErrorIgnorer: (Throwable) -> Unit {
    /**
     * Errors are dropped without reporting, unlike the ErrorLogger objects above.
     */
    override fun invoke(t: Throwable) { }
}
