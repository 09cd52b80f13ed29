package com.lordemex.ramen.profile

import ap.c_2
import com.facebook.FacebookException
import com.facebook.g_2
import service.FacebookRegisterService

class ProfileVerificationViewModel(private val facebookRegisterService: FacebookRegisterService) {

    class InvalidLoginResultException : IllegalStateException()

    private val disposables = fo.b_2()

    val errorSubject: c_2<Throwable> = c_2.a1<Throwable>()

    val facebookLoginCancelSubject: c_2<Boolean> = c_2.a1<Boolean>()

    val facebookLoginSuccessSubject: c_2<Boolean> = c_2.a1<Boolean>()

    val emailVerifiedSubject: ap.a_2<Boolean> = ap.a_2.a1<Boolean>()

    val facebookVerifiedSubject: ap.a_2<Boolean> = ap.a_2.a1<Boolean>()

    val phoneVerifiedSubject: ap.a_2<Boolean> = ap.a_2.a1<Boolean>()

    val facebookCallback = object : g_2<s4.b_2> {

        override fun a(exception: FacebookException) {
            errorSubject.onNext(exception)
        }

        override fun onSuccess(result: s4.b_2) {
            // A login result without an access token cannot be registered, so it is reported as
            // InvalidLoginResultException.
            val accessToken = result.a().m()
            if (accessToken != null) {
                // Success is only signalled after registration completes, and the activity
                // finishes on that signal; registration errors share errorSubject with login
                // errors.
                disposables.b(
                    facebookRegisterService.register(accessToken)
                        .I(bp.a_2.b())
                        .G(
                            { facebookLoginSuccessSubject.onNext(true) },
                            { errorSubject.onNext(it) }
                        ))
            } else {
                errorSubject.onNext(InvalidLoginResultException())
            }
        }

        override fun onCancel() {
            facebookLoginCancelSubject.onNext(true)
        }
    }

    /**
     * Disposes an in-flight registration so its result is not delivered after the screen is gone.
     */
    fun clear() {
        disposables.dispose()
    }
}
