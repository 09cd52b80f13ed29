package com.lordemex.ramen.common

import com.lordemex.ramen.di.component.ItemDetailComponent

/** Readies a screen's injected parts before its views are set up: its component is built from the app's graph. */
object ObjectUtils {
    fun prepare(holder: ItemDetailComponent.ComponentHolder) {
        holder.component()
    }
}
