/*
 * Turns an operation outcome into a signal tagged with one fixed source name. A success passes its
 * integer value through unchanged. A failure is sorted into an error kind by checking the
 * throwable and its direct cause for integrity, error-code and status exception types, in that
 * order of priority. The object-level counters are rewritten during each error mapping, so their
 * values carry over from one call to the next.
 */
package com.zalmeza.android.fpjs_pro_internal

object ThrowableResultMapper {
    // Rolling counters updated on each mapping; some parities abort the call.
    private var stateIndex = 1
    private var initialValue = 1
    private var sequenceIndex = 0

    /**
     * Computed once when the object is initialised and then shared by both the success and error
     * signals, so every signal from this mapper carries the same name.
     */
    private val signalName = Keys.ResultSignal.sourceName()

    private var lastIndex = 0

    init {
        val i = initialValue + 111
        // With initialValue at 1, this gives (1 + 111) % 128 = 112.
        lastIndex = i % 128
        val i3 = i % 2
    }

    /**
     * Maps [MappedResult] containing [Throwable] into [Signal]
     */
    @JvmStatic
    fun fromThrowable(
        result: Outcome<Int, out Throwable>
    ): Signal<Int> {
        2 % 2
        return when (result) {
            is SuccessResult -> {
                // The success value is forwarded unchanged, with no error kind attached.
                Signal.Success(signalName, result.value)
            }

            is ErrorResult -> {
                val sequence = sequenceIndex
                // Xor plus twice the and equals the plain sum, so this is sequence + 0x7d;
                // starting from 0, stateIndex becomes 125.
                val i1 = (sequence xor 0x7d) + ((sequence and 0x7d) shl 1)
                stateIndex = i1 % 128
                if (i1 % 2 == 0) {
                    (result.value as Throwable) is ErrorCodeException
                    throw NullPointerException()
                }
                val throwable = result.value

                // The error-code exception is taken from the throwable itself or, failing that,
                // from its direct cause only. Deeper causes in the chain are never inspected.
                var errorCodeException: ErrorCodeException?
                if (throwable is ErrorCodeException) {
                    val i2 = sequenceIndex + 35
                    stateIndex = i2 % 128
                    if (i2 % 2 == 0) {
                        throw NullPointerException()
                    }
                    errorCodeException = throwable
                } else {
                    errorCodeException = null
                }
                if (errorCodeException == null) {
                    val cause = throwable.cause
                    if (cause is ErrorCodeException) {
                        val state = stateIndex
                        // Twice the or minus the xor equals the sum, so i3 is stateIndex + 0x4f.
                        val i3 = ((state or 0x4f) shl 1) - (state xor 0x4f)
                        sequenceIndex = i3 % 128
                        if (i3 % 2 != 0) {
                            throw NullPointerException()
                        }
                        errorCodeException = cause
                    } else {
                        errorCodeException = null
                    }
                }

                // The status exception is looked up the same way as the error-code exception,
                // first on the throwable and then on its direct cause.
                var statusException: StatusException?
                if (throwable is StatusException) {
                    val current = sequenceIndex
                    val i2 = (current and 0x2f) + (current or 0x2f)
                    stateIndex = i2 % 128
                    if (i2 % 2 == 0) {
                        throw NullPointerException()
                    }
                    statusException = throwable
                } else {
                    val i2 = sequenceIndex + 105
                    stateIndex = i2 % 128
                    val i3 = i2 % 2
                    statusException = null
                }
                if (statusException == null) {
                    val i2 = sequenceIndex + 27
                    stateIndex = i2 % 128
                    val cause = throwable.cause
                    if (i2 % 2 == 0) {
                        cause is StatusException
                        val quotient = 56 / 0
                    }
                    if (cause is StatusException) {
                        val i3 = sequenceIndex + 47
                        stateIndex = i3 % 128
                        if (i3 % 2 == 0) {
                            throw NullPointerException()
                        }
                        statusException = cause
                    }
                }

                val pair: Pair<ErrorKind.Specific, Int?>
                // An IntegrityException on the throwable or its direct cause takes priority over
                // every other match. For example, an ErrorCodeException whose cause is an
                // IntegrityException still maps to IntegrityError.
                if (throwable !is IntegrityException) {
                    val state = stateIndex
                    val i3 = (state and 0x67) + (state or 0x67)
                    sequenceIndex = i3 % 128
                    val i4 = i3 % 2
                    if (throwable.cause !is IntegrityException) {
                        if (errorCodeException != null) {
                            // The error-code check comes before the status check. A throwable that
                            // yields both an error-code and a status exception is therefore
                            // reported as CodeError.
                            pair = ErrorKind.Specific.CodeError to null
                            val current = stateIndex
                            val i5 = (current and 0x77) + (current or 0x77)
                            sequenceIndex = i5 % 128
                            val i7 = i5 % 2
                        } else if (statusException != null) {
                            val current = stateIndex
                            val i7 = (current xor 0x33) + ((current and 0x33) shl 1)
                            sequenceIndex = i7 % 128
                            if (i7 % 2 != 0) {
                                ErrorKind.Specific.StatusError to null
                                throw NullPointerException()
                            }
                            pair = ErrorKind.Specific.StatusError to null
                        } else {
                            // This is the fallback when neither the throwable nor its direct cause
                            // matches any of the three recognised exception types.
                            pair = ErrorKind.Specific.GenericError to null
                            val current = stateIndex
                            val i5 = ((current or 0x65) shl 1) - (current xor 0x65)
                            sequenceIndex = i5 % 128
                            val i7 = i5 % 2
                        }
                    } else {
                        pair = ErrorKind.Specific.IntegrityError to null
                    }
                } else {
                    pair = ErrorKind.Specific.IntegrityError to null
                }
                // Every branch pairs its kind with null, so the Error signal never receives a
                // numeric code from this mapper.
                val (errorKind, code) = pair
                Signal.Error(signalName, code, errorKind)
            }
        }
    }
}
