/*
 * Every action goes through load. load raises the loading flag and runs the call. On success it
 * posts the response's cards, each paired with its billing address. On failure it posts the error
 * as a one-off signal. Observers see the state only through Property, whose post is internal, so
 * only this module can push values.
 */
package com.lordemex.ramen.instantpayout

import com.lordemex.ramen.data.api.proto.BillingAddress
import com.lordemex.ramen.data.api.proto.InstantPayCard
import com.lordemex.ramen.data.api.proto.InstantPayCardDeleteRequest
import com.lordemex.ramen.data.api.proto.InstantPayCardResponse
import com.lordemex.ramen.data.api.proto.InstantPayCardSetDefaultRequest
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/** The payout method screen's state (the user's debit cards with their billing addresses) and its actions. */
class InstantPayViewModel(private val api: InstantPayApi) {

    /**
     * Hands out the subject only as an Observable, so outside code can observe it but not emit
     * into it.
     */
    class Property<T : Any>(private val subject: Subject<T>) {
        val observable: Observable<T> get() = subject
        internal fun post(value: T) = subject.onNext(value)
    }

    class State {
        /**
         * A BehaviorSubject replays the latest value, so a new observer gets the current loading
         * flag at once. debitCards has no initial value and emits nothing until the first
         * successful load.
         */
        val isShowLoading = Property<Boolean>(BehaviorSubject.createDefault(false))
        val debitCards = Property<List<Pair<InstantPayCard, BillingAddress>>>(BehaviorSubject.create())
        /**
         * A PublishSubject reaches only the observers present when the error is posted, and never
         * replays it.
         */
        val signalShowError = Property<Throwable>(PublishSubject.create())
    }

    inner class Actions {
        fun fetchDebitCards() = load(api.getCards())

        /**
         * With MAX_CARDS at 3, counts of 3 or more have reached the limit.
         */
        fun hasReachedMaxCards(count: Int) = count >= MAX_CARDS

        fun setDefaultCard(card: InstantPayCard) =
            load(api.setDefaultCard(InstantPayCardSetDefaultRequest.Builder().cardSequenceNo(card.cardSequenceNo).build()))

        fun deleteCard(card: InstantPayCard) =
            load(api.deleteCard(InstantPayCardDeleteRequest.Builder().cardSequenceNo(card.cardSequenceNo).build()))
    }

    val state = State()
    val actions = Actions()

    private fun load(call: Single<InstantPayCardResponse>) {
        state.isShowLoading.post(true)
        // doFinally posts false after success and after error alike.
        call.doFinally { state.isShowLoading.post(false) }
            .subscribe({ response ->
                state.debitCards.post(response.instantPayCards.map {
                    // A card whose address id is missing from the data set is paired with an empty
                    // BillingAddress, so it still gets a row.
                    it to (response.dataSet.billingAddresses[it.billingAddressId] ?: BillingAddress())
                })
            }, { state.signalShowError.post(it) })
    }

    companion object {
        const val MAX_CARDS = 3
    }
}
