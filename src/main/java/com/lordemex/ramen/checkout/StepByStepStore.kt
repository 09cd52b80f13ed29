package com.lordemex.ramen.checkout

import com.lordemex.ramen.data.api.proto.DeliverAddress
import com.lordemex.ramen.data.api.proto.LookupAddress
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The address as typed and the backend's corrected form of it, for the user to pick one. */
class VerifyAddressState(private val input: DeliverAddress, private val suggested: DeliverAddress?) {
    fun inputAddress(): DeliverAddress = input

    fun suggestedAddress(): DeliverAddress? = suggested
}

/** The step-by-step checkout's state: each state keeps its last value; each signal keeps none. */
class StepByStepStore {
    class State<T : Any>(private val subject: Subject<T>) {
        fun observe(): Observable<T> = subject

        fun asObservable(): Observable<T> = subject

        fun asFlowable(): Flowable<T> = subject.toFlowable(BackpressureStrategy.LATEST)

        fun createErrorObservable(): Observable<T> = subject

        fun value(): T? = (subject as? BehaviorSubject<T>)?.value

        val value: T? get() = value()

        val currentState: T? get() = value()

        fun post(value: T) = subject.onNext(value)
    }

    private fun <T : Any> state(initial: T? = null) = State<T>(initial?.let { BehaviorSubject.createDefault(it) } ?: BehaviorSubject.create())
    private fun <T : Any> signal() = State<T>(PublishSubject.create())

    val step = state(StepByStepState.EnterAddress)
    val error = signal<Throwable>()
    val loading = state(false)
    val logAction = signal<StepByStepEvent>()
    /** The braintree client token for PayPal's sign-in. */
    val connectWeb = signal<String>()
    /** The action bar's next: the step shown submits its form. */
    val nextAction = signal<Unit>()
    /** An address the backend refused as invalid (the screen says so); the one registered is [deliverAddress]`()`. */
    val deliverAddress = signal<DeliverAddress>()

    private val registeredAddress = state<DeliverAddress>()
    private val usedDeliverAddressForBilling = state(true)
    private val isHomeAddress = state(true)
    private val lookupAddress = signal<LookupAddress>()
    private val verifyAddressState = state<VerifyAddressState>()
    private val useSuggestedAddress = state(true)
    private val isVerified = state(false)

    val cardNumber = state("")
    val cardExpiration = state("")
    val billingAddress = state<AddressForm>()
    val paymentMethodErrors = signal<List<PaymentMethodError>>()

    fun deliverAddress() = registeredAddress

    fun selectedAddress() = registeredAddress

    fun usedDeliverAddressForBilling() = usedDeliverAddressForBilling

    fun isHomeAddress() = isHomeAddress

    fun lookupAddress() = lookupAddress

    fun nextAction() = nextAction

    fun verifyAddressState() = verifyAddressState

    fun useSuggestedAddress() = useSuggestedAddress

    fun isVerified() = isVerified
}
