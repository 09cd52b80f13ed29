package com.lordemex.ramen.injection

import android.content.Context
import com.lordemex.ramen.experiment.ExperimentService
import com.lordemex.ramen.view.ItemCellView
import org.koin.java.KoinJavaComponent

/** Fills a view's fields from the app's object graph (Koin, which DoubleApp starts). */
class ViewInjector private constructor() {

    fun inject(view: ItemCellView) {
        view.experimentService = KoinJavaComponent.get(ExperimentService::class.java)
    }

    companion object {
        @JvmStatic
        fun from(context: Context): ViewInjector = ViewInjector()
    }
}
