/*
 * Converts a Kotlin Result or a throwing block into an Outcome, and flattens nested Outcomes.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object ResultHelper {

    fun <T> wrapResult(result: Result<T>): Outcome<T, Throwable> {
        return result.fold({SuccessResult(it)}, {ErrorResult(it)})
    }

    /** Runs [block], catching what it throws. */
    fun <T> wrapResult(block: () -> T): Outcome<T, Throwable> = wrapResult(runCatching(block))

    fun <T> wrap(block: () -> T): Outcome<T, Throwable> = wrapResult(block)

    /**
     * An outer success yields the inner outcome as it is, and an outer error is returned
     * unchanged.
     */
    fun <V, E> unwrap(result: Outcome<Outcome<V, E>, E>): Outcome<V, E> {
        return when (result) {
            is SuccessResult -> result.value
            is ErrorResult -> result
        }
    }
}
