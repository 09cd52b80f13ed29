package hh

import com.lordemex.dashi.data.api.PushTokenApi
import com.lordemex.ramen.data.api.proto.Platform
import com.lordemex.ramen.data.api.proto.PushTokenRequest
import io.reactivex.Completable
import io.reactivex.Observable
import uc.TokenStore

/**
 * Registers the device's push token with the backend (PushTokenApi). The token last registered is
 * kept: without [force], the same token again is not sent.
 */
class TokenRegistrar(private val api: PushTokenApi, private val tokenStore: TokenStore) {
    @Volatile
    private var registered: String? = null

    /** The saved token, when there is one. */
    fun tokens(): Observable<String> =
        Observable.fromCallable { tokenStore.getToken() ?: "" }.filter { it.isNotEmpty() }

    fun register(token: String, force: Boolean): Completable = Completable.defer {
        if (!force && token == registered) {
            Completable.complete()
        } else {
            api.register(PushTokenRequest.Builder().pushToken(token).platform(Platform.ANDROID).build())
                .doOnSuccess { registered = token }
                .ignoreElement()
        }
    }
}
