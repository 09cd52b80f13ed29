package com.lordemex.ramen.brands

import com.lordemex.dashi.data.api.HomeApi
import com.lordemex.ramen.data.api.proto.HomeBrand
import com.lordemex.ramen.flux.StoreValue
import io.reactivex.schedulers.Schedulers
import yc.ErrorLogger

/** The top brands page's flux: the brands HomeApi gives as the top ones, and the brand taps. */
class TopBrandsFlux(homeApi: HomeApi) {
    val store = TopBrandsStore()
    val actionCreator = TopBrandsActionCreator(store, homeApi)
}

class TopBrandsStore {
    val brands = StoreValue.state<List<HomeBrand>>()
}

class TopBrandsActionCreator internal constructor(private val store: TopBrandsStore, private val homeApi: HomeApi) {
    fun fetchBrands() {
        homeApi.homeBrands.subscribeOn(Schedulers.io()).subscribe({ store.brands.set(it.brands) }, ErrorLogger::onError)
    }

    fun selectBrand(brandId: Int) = AnalyticsEvents.trackBrandTap(brandId)
}
