package smsmfa

import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.lordemex.ramen.flux.ViewState
import com.lordemex.ramen.mfa.SmsMfaScreen
import io.reactivex.Observable
import login.LoginInput

/** One value of the store: its action creator sets it, the screen observes it. */
class StoreValue<T : Any>(private val relay: Relay<T>) {
    fun observable(): Observable<T> = relay

    fun set(value: T) = relay.accept(value)
}

class ErrorState(val throwable: Throwable)

/** The SMS MFA flow's state: the step shown, loading, errors and how the flow ended. */
class SmsMfaStore {
    val setScreen = StoreValue(BehaviorRelay.create<SmsMfaScreen>())
    val viewState = StoreValue(BehaviorRelay.createDefault<ViewState>(ViewState.Initial))
    val errorState = StoreValue(PublishRelay.create<ErrorState>())
    val loginComplete = StoreValue(PublishRelay.create<Unit>())
    val cancelActivity = StoreValue(PublishRelay.create<Unit>())

    var containConsentScreen = false
    var loginInput: LoginInput? = null
}
