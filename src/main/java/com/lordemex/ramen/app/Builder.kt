package com.lordemex.ramen.app

import android.content.Context
import com.lordemex.ramen.detail.OfferItemImageFragment
import com.lordemex.ramen.di.component.ItemDetailComponent
import org.koin.java.KoinJavaComponent

/** The Dagger-era injector builder of a screen's fragment: the item's module names the item, and inject fills the fragment from the app's graph. */
class Builder private constructor() {
    private var itemId: String? = null

    fun module(module: ItemDetailComponent.ItemModule): Builder = apply { itemId = module.itemId }

    fun inject(fragment: OfferItemImageFragment) = ItemDetailComponent(KoinJavaComponent.getKoin(), itemId.orEmpty()).inject(fragment)

    companion object {
        @JvmStatic
        fun from(context: Context?): Builder = Builder()
    }
}
