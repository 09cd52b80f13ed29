package com.zalmeza.android.fpjs_pro_internal

/** Text signal values. */
object TextModels {
    /** A text signal; only its integer [code] is sent. */
    class TextWrapper(val text: String) {
        fun code(): Int = text.hashCode()
    }
}
