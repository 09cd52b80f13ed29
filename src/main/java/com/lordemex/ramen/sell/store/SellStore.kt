package com.lordemex.ramen.sell.store

import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.ramen.data.api.proto.MasterSet
import io.reactivex.Completable

/** The sell form's master set (categories, brands, sizes, shipping), fetched again by refresh. */
class SellStore(private val masterApi: MasterApi) {
    var masterSet: MasterSet? = null
        private set

    fun refresh(): Completable = masterApi.get(0).doOnSuccess { masterSet = it.masterSet }.ignoreElement()
}
