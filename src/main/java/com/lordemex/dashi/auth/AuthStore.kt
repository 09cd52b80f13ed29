package com.lordemex.dashi.auth

import com.lordemex.ramen.data.api.proto.Token

/**
 * The signed-in user's token and device uuid, as the backend handed them out. ApiClient sends the
 * access token with every request.
 */
class AuthStore {
    @Volatile
    var token: Token? = null
        private set

    @Volatile
    var uuid: String? = null
        private set

    fun save(token: Token) {
        this.token = token
    }

    fun save(uuid: String) {
        this.uuid = uuid
    }
}
