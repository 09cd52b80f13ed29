/*
 * Cleans a list of strings and wraps the result as a Signal under a fixed key. splitLines passes a
 * successful input to splitLinesOf, which can itself fail, and passes an existing error straight
 * through. Both kinds of failure end as one unresolved GenericError signal.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object LineSplitter {

    private val key = EncodedStrings.Juniper.value()
    fun splitLines(signal: Outcome<List<String>, Throwable>): Signal<List<String>> {
        return when (signal) {
            is SuccessResult -> splitLinesOf(signal.value)
            is ErrorResult -> signal
        }.let { innerOutcome ->
            when (innerOutcome) {
                is SuccessResult -> Signal.Resolved(key, innerOutcome.value)
                is ErrorResult -> Signal.Unresolved(key, null, ErrorKind.Specific.GenericError)
            }
        }
    }

    // Rewrites each entry, drops its blank lines, rejoins the rest and removes duplicate entries.
    private fun splitLinesOf(strings: List<String>): Outcome<List<String>, Throwable> {
        // Any throw while cleaning, for example from building or applying the regex, is caught and
        // returned as ErrorResult instead of propagating.
        return try {
            val splitLines = strings.map { lines ->
                lines
                    .replace(
                        Regex(EncodedStrings.SingletonState40.value()),
                        EncodedStrings.SingletonState42.value()
                    )
                    .lines()
                    .filter { it.isNotBlank() }
                    .joinToString(separator = EncodedStrings.StateVariant08.value())
            }.distinct()
            SuccessResult(splitLines)
        } catch (t: Throwable) {
            ErrorResult(t)
        }
    }
}
