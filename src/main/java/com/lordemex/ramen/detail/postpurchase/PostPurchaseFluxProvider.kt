package com.lordemex.ramen.detail.postpurchase

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.data.api.proto.WarrantyPlan
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import yc.ErrorLogger

/** The post-purchase confirmation's flux: the warranty plans offered for the item just bought. */
class PostPurchaseFluxProvider(private val itemApi: ItemApi) {
    class State<T : Any> {
        private val subject = BehaviorSubject.create<T>()
        val observable: Observable<T> get() = subject
        fun post(value: T) = subject.onNext(value)
    }

    class Store {
        val warrantyPlans = State<List<WarrantyPlan>>()
    }

    inner class ActionCreator {
        /** One item bought: the plans its detail offers, if any; several items get none. */
        fun fetchWarrantyPlans(itemId: String, isSingleItem: Boolean) {
            if (!isSingleItem) return
            itemApi.get(itemId).subscribeOn(Schedulers.io()).subscribe({ response ->
                response.dataSet.itemDetails[itemId]?.warrantyPlans?.takeIf { it.isNotEmpty() }?.let(store.warrantyPlans::post)
            }, ErrorLogger::onError)
        }
    }

    val store = Store()
    val actionCreator = ActionCreator()
}
