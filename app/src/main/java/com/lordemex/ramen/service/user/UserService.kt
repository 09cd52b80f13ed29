package com.lordemex.ramen.service.user

import com.lordemex.dashi.data.api.UserApi
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

/** Whether the signed-in seller may ship an item on their own (SOYO), as the backend answers it. */
class UserService(private val userApi: UserApi) {
    private val soyoAvailable = BehaviorProcessor.create<Boolean>()

    /** Asks the backend for the item (null: a new listing) and keeps the answer. */
    fun prepareSoyo(itemId: String?): Completable =
        userApi.getIsSoyoAvailable(itemId).doOnSuccess { soyoAvailable.onNext(it.available) }.ignoreElement()

    fun observeIsSoyoAvailable(): Flowable<Boolean> = soyoAvailable.hide()
}
