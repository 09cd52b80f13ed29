package smsmfa

import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.LoginApi
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.data.api.proto.LoginRequest
import com.lordemex.ramen.flux.ViewState
import com.lordemex.ramen.mfa.SmsMfaScreen
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import login.LoginStateSource

/**
 * The SMS MFA flow's actions. Each sends the login again: with the SMS consent (the backend then
 * sends a code and answers MFA_REQUIRED), or with the typed code (the backend then signs in).
 */
class SmsMfaActionCreator(
    private val store: SmsMfaStore,
    private val loginApi: LoginApi,
    private val authStore: AuthStore,
    private val loginState: LoginStateSource,
) {
    fun setContainConsentScreen(contain: Boolean) {
        store.containConsentScreen = contain
    }

    /** Starts the flow: the consent step when the screen contains it, else the code step. */
    fun setLoginInput(input: login.LoginInput) {
        store.loginInput = input
        store.setScreen.set(if (store.containConsentScreen) SmsMfaScreen.SMS_CONSENT else SmsMfaScreen.SMS_VERIFY)
    }

    /** The user agrees to codes by SMS: a code is sent and the code step follows. */
    fun consent() = send(consent = true, code = "")

    /** Sends a new code. */
    fun resend() = send(consent = true, code = "")

    fun verify(code: String) = send(consent = true, code = code)

    fun cancel() = store.cancelActivity.set(Unit)

    private fun send(consent: Boolean, code: String) {
        val input = store.loginInput ?: return
        store.viewState.set(ViewState.Loading)
        Single.defer {
            loginApi.login(
                LoginRequest.Builder().email(input.email).password(input.password)
                    .recaptchaToken(input.recaptchaToken).mfaSMSConsent(consent).mfaCode(code).build()
            )
        }
            .subscribeOn(Schedulers.io())
            .subscribe({
                authStore.save(it.token)
                loginState.setUser(it.user)
                store.viewState.set(ViewState.Initial)
                store.loginComplete.set(Unit)
            }, { error ->
                store.viewState.set(ViewState.Initial)
                if (ApiException.errorOf(error).code == Error.Code.MFA_REQUIRED) {
                    store.setScreen.set(SmsMfaScreen.SMS_VERIFY)
                } else {
                    store.errorState.set(ErrorState(error))
                }
            })
    }
}
