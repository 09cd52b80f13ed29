package com.zalmeza.android.fpjs_pro_internal

/**
 * The context label the server's answer names beside its settings (BodyTransformer.Input), kept
 * as the answer gives it, null when absent.
 */
class CallContext private constructor(val label: String?) {
    companion object {
        fun fromString(value: String?): CallContext = CallContext(value)
    }
}
