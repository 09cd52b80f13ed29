package com.lordemex.ramen.sell.di

import com.lordemex.ramen.AppComponent

/**
 * The pickers' injector: fills a picker's or its fragments' @Inject fields from the picker screen's injector, the
 * component itself among them (as a Dagger component gives itself).
 */
open class SelectComponent(private val injector: AppComponent) {
    fun inject(target: Any) = injector.plus(this).inject(target)

    /** A picker screen that hands its fragments their injector. */
    interface BrandSelectorListener {
        fun getSelectComponent(): SelectComponent
    }
}
