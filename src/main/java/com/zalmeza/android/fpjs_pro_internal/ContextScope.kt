package com.zalmeza.android.fpjs_pro_internal

/** What [ErrorCodeLookup] reads its code from: the native bridge, whose int read checks the library first. */
internal class ContextScope(private val nativeSignals: NativeSignals) {
    fun readSource(): NativeSignals = nativeSignals
}
