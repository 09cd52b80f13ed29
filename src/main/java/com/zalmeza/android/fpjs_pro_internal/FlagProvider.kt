package com.zalmeza.android.fpjs_pro_internal

/** A boolean device flag; [FlagSignalMapper] reports its failures by kind. */
interface FlagProvider {
    enum class FailureKind { NetworkFailure, GenericFailure }
}
