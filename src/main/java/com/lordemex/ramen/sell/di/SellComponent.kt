package com.lordemex.ramen.sell.di

import com.lordemex.ramen.AppComponent

/** The selling screens' injector (the pickers' [SelectComponent]), with the picker's screen and item id added. */
class SellComponent(injector: AppComponent) : SelectComponent(injector) {
    /** A selling screen that hands its fragments their injector. */
    interface BrandSelectorListener : SelectComponent.BrandSelectorListener {
        fun getSellComponent(): SellComponent

        override fun getSelectComponent(): SelectComponent = getSellComponent()
    }
}
