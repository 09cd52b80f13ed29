package com.lordemex.ramen.detail

/**
 * A function that does nothing
 */
internal object NoOpAction4: () -> Unit {
    /**
     * This is a Kotlin function type rather than an Rx Action, so it fits Kotlin lambda
     * parameters.
     */
    override operator fun invoke() { }
}
