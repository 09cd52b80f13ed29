package com.zalmeza.android.fpjs_pro_internal

/** Reads an integer signal; [Outcome] is the kind of failure a read ends in. */
object IntSignalProvider {
    sealed class Outcome {
        object KnownFailure : Outcome()
    }
}
