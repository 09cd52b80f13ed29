package service

import com.facebook.AccessToken
import com.lordemex.dashi.data.api.FacebookApi
import com.lordemex.ramen.data.api.proto.FacebookVerificationRequest
import io.reactivex.Completable

/** Links the signed-in user's account to a Facebook sign-in, which verifies the profile. */
class FacebookRegisterService(private val facebookApi: FacebookApi) {
    fun register(token: AccessToken): Completable = Completable.defer {
        facebookApi.verify(FacebookVerificationRequest.Builder().facebookAccessToken(token.token).build()).ignoreElement()
    }
}
