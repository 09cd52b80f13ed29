package com.lordemex.ramen.detail

import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.ramen.data.api.proto.LikeDetail
import com.lordemex.ramen.data.api.proto.User
import io.reactivex.Observable

/** Who liked an item and when, as the backend lists them. */
class LikeDetailViewModel(private val itemId: String, private val itemApi: ItemApi) {

    fun observeDetails(): Observable<List<LikeDetail>> =
        itemApi.getUserLikeDetails(itemId).map { it.details }.toObservable()

    // No endpoint of the API layer follows a user, so these leave the list as it is.
    fun follow(user: User) = Unit

    fun unfollow(user: User) = Unit
}
