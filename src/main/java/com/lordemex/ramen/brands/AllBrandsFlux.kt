/*
 * Ties a brands store to its action creator: a search fetches the master set on an I/O thread and
 * puts the matching brands into the store, and a brand tap goes to analytics.
 */
package com.lordemex.ramen.brands

import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.ramen.data.api.proto.ItemBrand
import com.lordemex.ramen.flux.StoreValue
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.atomic.AtomicInteger
import yc.ErrorLogger

/** The all brands page's flux: the master data's brands, those whose name holds the typed text, and the brand taps. */
class AllBrandsFlux(masterApi: MasterApi) {
    val store = AllBrandsStore()
    val actionCreator = AllBrandsActionCreator(store, masterApi)
}

class AllBrandsStore {
    val brands = StoreValue.state<List<ItemBrand>>()
}

class AllBrandsActionCreator internal constructor(private val store: AllBrandsStore, private val masterApi: MasterApi) {
    fun fetchBrands() = searchBrands("")

    private val searchSeq = AtomicInteger()

    /**
     * Each call takes a new sequence number, and a result is dropped if a later search has
     * started, so a slow reply can't overwrite newer text. An empty text matches every brand,
     * which is what fetchBrands relies on.
     */
    fun searchBrands(text: String) {
        val seq = searchSeq.incrementAndGet()
        masterApi.get(0).subscribeOn(Schedulers.io())
            .subscribe({ set -> if (seq == searchSeq.get()) store.brands.set(set.masterSet.itemBrands.filter { it.name.contains(text.trim(), ignoreCase = true) }) }, ErrorLogger::onError)
    }

    fun selectBrand(brandId: Int) = AnalyticsEvents.trackBrandTap(brandId)
}
