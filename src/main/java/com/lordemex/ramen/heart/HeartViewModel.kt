package com.lordemex.ramen.heart

import android.content.SharedPreferences
import com.lordemex.dashi.data.api.LikeApi
import com.lordemex.dashi.data.api.SearchApi
import io.reactivex.Completable
import io.reactivex.Observable
import login.LoginStateSource

/**
 * The heart screen's state: whether a user is signed in, and the badges of its tabs (new items in
 * the saved searches, price drops among the likes since they were last seen).
 */
class HeartViewModel(
    private val loginStateSource: LoginStateSource,
    private val likeApi: LikeApi,
    private val searchApi: SearchApi,
    private val preferences: SharedPreferences
) {
    fun isRegistered(): Observable<Boolean> = loginStateSource.observeUser().map { it.isPresent }

    fun observeNewItem(): Observable<Boolean> =
        searchApi.listSearchCondition().map { response -> response.conditions.any { it.newItemCount > 0 } }.toObservable().onErrorReturnItem(false)

    fun observePriceDrop(): Observable<Boolean> =
        likeApi.getPriceDropItems(preferences.getLong(PRICE_DROP_SEEN, 0)).map { it.doesNewItemExist }.toObservable().onErrorReturnItem(false)

    /** The price drops up to now count as seen: the likes' badge asks only for newer ones. */
    fun seenNewPriceDrop(): Completable =
        Completable.fromAction { preferences.edit().putLong(PRICE_DROP_SEEN, System.currentTimeMillis() / 1000).apply() }

    companion object {
        private const val PRICE_DROP_SEEN = "heart_price_drop_seen"
    }
}
