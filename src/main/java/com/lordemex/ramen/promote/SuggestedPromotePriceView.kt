/*
 * Combines three SuggestedPromotePriceOptionView children, inflated from one layout, into a single
 * widget whose selections come out through one stream. A selection made in any child is forwarded
 * into a shared PublishProcessor, and callers observe it through observeSelection. The forwarding
 * subscriptions are made in init, dropped on detach and made again on attach only when none are
 * held, so a reattached view keeps forwarding. setSuggestions fills the three children, and
 * setSelection marks which of them match a given suggestion by dropped price.
 */
package com.lordemex.ramen.promote

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemPriceDropSuggestion
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor

class SuggestedPromotePriceView : ConstraintLayout {

    /**
     * Has no replay, so an observer that subscribes after a selection does not receive that
     * selection.
     */
    private val selectionSubject: PublishProcessor<ItemPriceDropSuggestion> = PublishProcessor.create()

    private val disposables: CompositeDisposable = CompositeDisposable()

    @BindView(R.id.suggest_1)
    lateinit var suggestOption01: SuggestedPromotePriceOptionView
    @BindView(R.id.suggest_2)
    lateinit var suggestOption02: SuggestedPromotePriceOptionView
    @BindView(R.id.suggest_3)
    lateinit var suggestOption03: SuggestedPromotePriceOptionView

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.view_suggested_promote_price, this, true)
        // Binding has to happen before subscribeOptions, because that method reads the lateinit
        // option fields.
        ButterKnife.bind(this)

        subscribeOptions()
    }

    private fun subscribeOptions() {
        // Forward the selection of each option to the shared selection stream
        disposables.addAll(
                suggestOption01.selectionStream().subscribe { selectionSubject.onNext(it) },
                suggestOption02.selectionStream().subscribe { selectionSubject.onNext(it) },
                suggestOption03.selectionStream().subscribe { selectionSubject.onNext(it) }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The size check stops the first attach after init from subscribing a second time, which
        // would emit each selection twice.
        if (disposables.size() == 0) {
            subscribeOptions()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear disposes the forwarding subscriptions but leaves the container usable, so
        // onAttachedToWindow can add new ones to it.
        disposables.clear()
    }

    fun setSuggestions(
            suggest01: ItemPriceDropSuggestion,
            suggest02: ItemPriceDropSuggestion,
            suggest03: ItemPriceDropSuggestion
    ) {
        suggestOption01.setSuggestion(suggest01)
        suggestOption02.setSuggestion(suggest02)
        suggestOption03.setSuggestion(suggest03)
    }

    fun setSelection(suggest: ItemPriceDropSuggestion) {
        listOf(suggestOption01, suggestOption02, suggestOption03).forEach { view ->
            val suggestion = view.suggestion
            // Matching is by droppedPrice, not by identity: each option whose price equals the
            // given one is selected, and an option with no suggestion set is deselected.
            view.applySelection(suggestion != null && suggest.droppedPrice == suggestion.droppedPrice)
        }
    }

    /**
     * hide exposes the stream without letting callers push values into the processor.
     */
    fun observeSelection(): Flowable<ItemPriceDropSuggestion> = selectionSubject.hide()

}
