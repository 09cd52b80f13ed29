package com.zalmeza.android.fpjs_pro_internal

import android.content.Context

class AppContextHolder(initialContext: Context) {

    // Falls back to the given context when no application context is available.
    val context: Context = kotlin.runCatching {
        // The !! turns a null application context into a failure, so the fallback covers null too.
        initialContext.applicationContext!!
    }.toOutcome().valueOr(initialContext)

}
