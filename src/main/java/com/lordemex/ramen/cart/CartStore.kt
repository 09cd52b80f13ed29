/*
 * Holds the cart screen's outputs as Property wrappers around Rx subjects: presenters post and
 * views observe. State properties replay their latest value to new subscribers, while the
 * navigation and refresh signals reach only current subscribers.
 */
package com.lordemex.ramen.cart

import com.lordemex.ramen.cart.CartStore.Property
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import viewstate.ViewState

/** The cart screen's state; each [Property] keeps its last value (signals keep none). */
class CartStore {
    class Property<T : Any>(private val subject: Subject<T>) {
        val observable: Observable<T> get() = subject
        /**
         * Null for the signal properties, and null for a state property until its first post.
         */
        val value: T? get() = (subject as? BehaviorSubject<T>)?.value
        fun post(value: T) = subject.onNext(value)
    }

    val displayModel = Property<CartDisplayModel>(BehaviorSubject.create())
    val checkoutButtonDisplayModel = Property<CheckoutButtonDisplayModel>(BehaviorSubject.create())
    /**
     * Starts as Idle, so a view that observes before the first load still gets a state.
     */
    val viewState = Property<ViewState>(BehaviorSubject.createDefault(ViewState.Idle))
    val showEmptyState = Property<Boolean>(BehaviorSubject.create())
    val quadpayBanner = Property<QuadpayBannerDisplayModel>(BehaviorSubject.create())
    val goToLogIn = Property<Unit>(PublishSubject.create())
    val goToSingleCheckout = Property<pd.SingleCheckoutModel>(PublishSubject.create())
    val refreshCartSignal = Property<Unit>(PublishSubject.create())
}
