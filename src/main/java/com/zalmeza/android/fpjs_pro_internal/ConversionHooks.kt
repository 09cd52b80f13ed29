package com.zalmeza.android.fpjs_pro_internal

/** Hooks the signal wrappers run on each conversion; they count the calls. */
object ConversionHooks {
    var conversions = 0
        private set

    fun onConvert() {
        conversions++
    }
}
