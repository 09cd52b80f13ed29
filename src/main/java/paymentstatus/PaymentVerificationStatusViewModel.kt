package paymentstatus

import com.lordemex.dashi.data.api.PaymentMethodApi
import com.lordemex.ramen.data.api.proto.PaymentVerificationStatusResponse.Status
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/** The card verification status check: asks the backend where the user's verification stands and opens the next step. */
class PaymentVerificationStatusViewModel(private val api: PaymentMethodApi) {
    class Signal<T : Any> {
        private val subject = PublishSubject.create<T>()
        fun observe(): Observable<T> = subject
        fun post(value: T) = subject.onNext(value)
    }

    class Store {
        val loading = Signal<Boolean>()
        val error = Signal<Throwable>()
        val statusError = Signal<Boolean>()
        val openVerification = Signal<Boolean>()
        val openVerificationRetry = Signal<Boolean>()
    }

    inner class ActionCreator {
        /** Not verified yet: the verification starts; amounts already charged: they are entered; anything else is an error. */
        fun checkStatus() {
            store.loading.post(true)
            api.paymentVerificationStatus
                .doFinally { store.loading.post(false) }
                .subscribe({
                    when (it.status) {
                        Status.STATUS_NOT_VERIFIED -> store.openVerification.post(true)
                        Status.STATUS_IN_PROGRESS -> store.openVerificationRetry.post(true)
                        else -> store.statusError.post(true)
                    }
                }, store.error::post)
        }
    }

    val store = Store()
    val actionCreator = ActionCreator()
}
