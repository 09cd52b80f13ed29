package com.lordemex.ramen.util

import com.lordemex.ramen.data.api.proto.User
import java.util.Optional

/** Whether a user is signed in, from LoginStateSource's user. */
object LoginChecks {
    @JvmStatic
    fun isLoggedIn(user: User?): Boolean = user != null

    @JvmStatic
    fun isLoggedIn(user: Optional<User>): Boolean = user.isPresent

    @JvmStatic
    fun isGuest(user: User?): Boolean = !isLoggedIn(user)
}
