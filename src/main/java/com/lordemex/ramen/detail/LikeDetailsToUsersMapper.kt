package com.lordemex.ramen.detail

import com.lordemex.ramen.data.api.proto.LikeDetail
import com.lordemex.ramen.data.api.proto.User
import io.reactivex.functions.Function

/**
 * A [Function] that maps each [LikeDetail] to its [User]
 */
internal object LikeDetailsToUsersMapper: Function<List<LikeDetail>, List<User>> {
    override fun apply(details: List<LikeDetail>): List<User> = details.toUsers()
}

/**
 * Keeps order and duplicates, so an empty list of details yields an empty list of users.
 */
fun List<LikeDetail>.toUsers() = map { it.user }
