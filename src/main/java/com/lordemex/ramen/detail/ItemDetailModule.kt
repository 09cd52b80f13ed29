package com.lordemex.ramen.detail

import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.OfferApi
import com.lordemex.ramen.service.url.UrlBuilder
import offerflux.OfferPresenter
import org.koin.dsl.module

/** What the item screen's parts get from the app's object graph. */
val itemDetailModule = module {
    single { get<ApiClient>().create(ItemApi::class.java) }
    single { UrlBuilder() }
    factory { (itemId: String, itemViewId: String?, homeViewId: String?, viewSource: String?) ->
        ItemDetailViewModel(itemId, itemViewId, homeViewId, viewSource, get(), get(), get(), get(), get())
    }
    factory { (itemId: String) -> LikeDetailViewModel(itemId, get()) }
    single { get<ApiClient>().create(OfferApi::class.java) }
    factory { OfferPresenter(get(), get()) }
}
