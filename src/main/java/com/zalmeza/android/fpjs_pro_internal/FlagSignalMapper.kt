/*
 * Maps a Boolean outcome from FlagProvider into a labelled Signal. A success value passes straight
 * into Signal.Success. Each FlagProvider.FailureKind becomes the matching ErrorKind:
 * NetworkFailure maps to NetworkError and GenericFailure to GenericError, with no cause attached.
 */
package com.zalmeza.android.fpjs_pro_internal

object FlagSignalMapper {
    private var counter = 1
    private var stateIndex = 0
    private val label = Keys.FlagLabel.decodeString()

    @JvmStatic
    fun toResult(component: Outcome<Boolean, FlagProvider.FailureKind>): Signal<Boolean> {
        return when (component) {
            is SuccessResult -> {
                val mapFinalValue = component.value
                Signal.Success(label, mapFinalValue)
            }

            is ErrorResult -> {
                val key = label
                val err1 = component.value
                // This when is an expression with no else branch, so any new FailureKind needs a
                // branch here before it will compile.
                val errorType = when (err1) {
                    FlagProvider.FailureKind.NetworkFailure -> ErrorKind.Specific.NetworkError
                    FlagProvider.FailureKind.GenericFailure -> {
                        ErrorKind.Specific.GenericError
                    }

                }
                Signal.Failure(key, null, errorType)
            }
        }
    }

    init {
        // This is the sum counter + 0x75, so with counter 1 it gives 118 and stateIndex 118.
        val done = ((counter or 0x75) shl 1) - (counter xor 0x75)
        stateIndex = done % 128
        val parity = done % 2
    }
}
