package com.lordemex.ramen.di.component

import com.lordemex.ramen.detail.ItemDetailViewModel
import com.lordemex.ramen.detail.FreeRewardDialogFragment
import com.lordemex.ramen.detail.LikeDetailDialogFragment
import com.lordemex.ramen.detail.LikeDetailViewModel
import com.lordemex.ramen.detail.OfferItemImageFragment
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf

/**
 * The item screen's injector from the Dagger era: it fills the fields of the screen's parts from
 * the app's one object graph (Koin), for the item its screen shows.
 */
class ItemDetailComponent(private val koin: Koin, private val itemId: String, private val viewModel: ItemDetailViewModel? = null) {

    /** The screen that hands its component to the sheets and views it hosts. */
    interface ComponentHolder {
        fun component(): ItemDetailComponent?
    }

    fun inject(fragment: LikeDetailDialogFragment) {
        fragment.viewModel = koin.get<LikeDetailViewModel> { parametersOf(itemId) }
    }

    /** The screen's view model of the item, for the sheets and views that show and change it (the price drop, the header). */
    fun itemDetailViewModel(): ItemDetailViewModel = viewModel ?: koin.get { parametersOf(itemId, null, null, null) }

    /** The item a fragment's component is for. */
    class ItemModule(val itemId: String?)

    fun inject(fragment: OfferItemImageFragment) {
        fragment.experimentService = koin.get()
    }

    fun inject(fragment: FreeRewardDialogFragment) {
        fragment.tracker = koin.get()
        fragment.urlBuilder = koin.get()
    }
}
