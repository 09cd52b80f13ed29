package useragreement

import com.jakewharton.rxrelay2.BehaviorRelay
import com.lordemex.ramen.data.api.proto.ConsentUserAgreementRequest
import com.lordemex.ramen.data.api.proto.ConsentUserAgreementResponse
import com.lordemex.ramen.data.api.proto.GetUserAgreementConsentModalRequest
import com.lordemex.ramen.data.api.proto.GetUserAgreementConsentModalResponse
import com.lordemex.ramen.data.api.proto.UserAgreementConsentModal
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import retrofit2.http.Body
import retrofit2.http.POST
import viewstate.ViewState

/** The agreements the user is asked to consent to (gap: no dashi interface serves them). */
interface UserAgreementApi {
    @POST("v1/user_agreement/modal")
    fun getModal(@Body request: GetUserAgreementConsentModalRequest): Single<GetUserAgreementConsentModalResponse>

    @POST("v1/user_agreement/consent")
    fun consent(@Body request: ConsentUserAgreementRequest): Single<ConsentUserAgreementResponse>
}

/**
 * The consent screen's state (the modal shown, loading or failed, closed once consented) and its
 * actions: show a given modal or fetch the user's (the sign-up one from sign-up), consent to its kinds.
 */
class Flux(private val api: UserAgreementApi) {
    class Stream<T : Any>(internal val relay: BehaviorRelay<T>) {
        val observable: Observable<T> get() = relay.hide()
        val value: T? get() = relay.value
    }

    class Store {
        val modal = Stream(BehaviorRelay.create<UserAgreementConsentModal>())
        val viewState = Stream(BehaviorRelay.createDefault<ViewState>(ViewState.Idle))
        val closeUserAgreement = Stream(BehaviorRelay.createDefault(false))
    }

    inner class Action {
        fun setModal(modal: UserAgreementConsentModal) = store.modal.relay.accept(modal)

        fun fetchModal(isFromSignup: Boolean) {
            val type = if (isFromSignup) GetUserAgreementConsentModalRequest.PromptType.PROMPTTYPE_NEW_USER_SIGNUP
            else GetUserAgreementConsentModalRequest.PromptType.PROMPTTYPE_UNKNOWN
            api.getModal(GetUserAgreementConsentModalRequest.Builder().promptType(type).build())
                .subscribeOn(Schedulers.io())
                .subscribe({ setModal(it.userAgreementConsentModal) }, { store.viewState.relay.accept(ViewState.Failed(it)) })
                .addTo(disposables)
        }

        /** While the consent is sent the state is Loading; done, the screen closes. */
        fun consent(kinds: List<String>) {
            store.viewState.relay.accept(ViewState.Loading)
            api.consent(ConsentUserAgreementRequest.Builder().kinds(kinds).build())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    store.viewState.relay.accept(ViewState.Completed)
                    store.closeUserAgreement.relay.accept(true)
                }, { store.viewState.relay.accept(ViewState.Failed(it)) })
                .addTo(disposables)
        }
    }

    private val disposables = CompositeDisposable()
    val store = Store()
    val action = Action()
}
