/*
 * Holds the verification screen's flags and Facebook login outcomes as Rx processors. Its
 * facebookCallback receives the login result, registers the access token with
 * FacebookRegisterService on an io thread, and reports success or any error through the
 * processors. clear() disposes that pending work.
 */
package com.lordemex.ramen.profile

import io.reactivex.processors.PublishProcessor
import com.facebook.FacebookException
import com.facebook.FacebookCallback
import com.facebook.login.LoginResult
import service.FacebookRegisterService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.processors.BehaviorProcessor

class ProfileVerificationViewModel(private val facebookRegisterService: FacebookRegisterService) {

    class InvalidLoginResultException : IllegalStateException()

    private val disposables = CompositeDisposable()

    val errorSubject: PublishProcessor<Throwable> = PublishProcessor.create<Throwable>()

    val facebookLoginCancelSubject: PublishProcessor<Boolean> = PublishProcessor.create<Boolean>()

    val facebookLoginSuccessSubject: PublishProcessor<Boolean> = PublishProcessor.create<Boolean>()

    /**
     * Behavior processors replay their latest value to new subscribers. The publish processors
     * above drop events sent before anyone subscribes.
     */
    val emailVerifiedSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.create<Boolean>()

    val facebookVerifiedSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.create<Boolean>()

    val phoneVerifiedSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.create<Boolean>()

    val facebookCallback = object : FacebookCallback<LoginResult> {

        override fun onError(exception: FacebookException) {
            errorSubject.onNext(exception)
        }

        override fun onSuccess(result: LoginResult) {
            val accessToken = result.accessToken
            // Registration results arrive on the io thread, so subscribers must switch threads
            // before touching views.
            if (accessToken != null) {
                disposables.add(
                    facebookRegisterService.register(accessToken)
                        .subscribeOn(Schedulers.io())
                        .subscribe(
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

    fun clear() {
        // A disposed CompositeDisposable at once disposes anything added later. So a Facebook
        // success after clear() has its registration subscription dropped, and neither subject
        // hears the result.
        disposables.dispose()
    }
}
