/*
 * The Koin module for the item screen. API clients and helpers are singletons, created from the
 * shared ApiClient. View models, presenters and trackers are factories, built anew on each
 * request. The parametrized factories take their leading arguments from the caller's parameters
 * and resolve the rest from this graph.
 */
package com.lordemex.ramen.detail

import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.dashi.data.api.OfferApi
import com.lordemex.dashi.data.api.UserStatsApi
import com.lordemex.ramen.service.masterdata.MasterData
import com.lordemex.ramen.service.url.UrlBuilder
import io.reactivex.schedulers.Schedulers
import itemdetail.ItemDetailPresenterViewModel
import itemdetail.ItemDetailTracker
import itemdetail.ItemDetailTrackingParams
import offerflux.OfferPresenter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** What the item screen's parts get from the app's object graph. */
val itemDetailModule = module {
    single { get<ApiClient>().create(ItemApi::class.java) }
    single { UrlBuilder() }
    /** The server's master data, fetched once (off the main thread) when first asked for. */
    single { MasterData(get<MasterApi>().get(0).subscribeOn(Schedulers.io()).blockingGet().masterSet) }
    single { get<ApiClient>().create(UserStatsApi::class.java) }
    // The caller must pass these four parameters in this order; the eight get() calls are resolved
    // by type.
    factory { (itemId: String, itemViewId: String?, homeViewId: String?, viewSource: String?) ->
        ItemDetailViewModel(itemId, itemViewId, homeViewId, viewSource, get(), get(), get(), get(), get(), get(), get(), get())
    }
    factory { (itemId: String) -> LikeDetailViewModel(itemId, get()) }
    single { get<ApiClient>().create(OfferApi::class.java) }
    factory { OfferPresenter(get(), get()) }
    // Declared with Koin's viewModel DSL, so the instance is held by its ViewModel owner rather
    // than created anew on each lookup.
    viewModel { ItemDetailPresenterViewModel(get(), get()) }
    factory { (params: ItemDetailTrackingParams) -> ItemDetailTracker(params) }
    factory { com.lordemex.ramen.detail.postpurchase.PostPurchaseFluxProvider(get()) }
}
