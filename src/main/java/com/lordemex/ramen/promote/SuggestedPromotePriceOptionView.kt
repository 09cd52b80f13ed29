/*
 * A selectable price option card shows a suggestion's title and dropped price. When tapped, it
 * emits that suggestion on a PublishProcessor that callers read through selectionStream. A tap
 * does not change the highlight by itself; the caller must call applySelection to recolour the
 * card and set its selected state. Both constructors inflate the same layout, bind the views and
 * add the same click listener.
 */
package com.lordemex.ramen.promote

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.ItemPriceDropSuggestion
import com.lordemex.ramen.util.PriceFormatter

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class SuggestedPromotePriceOptionView : ConstraintLayout {
    /**
     * This will be null until it has been set
     */
    var suggestion: ItemPriceDropSuggestion? = null
        private set

    @BindView(R.id.boarder)
    lateinit var boarder: View

    @BindView(R.id.label)
    lateinit var label: TextView

    @BindView(R.id.price)
    lateinit var price: TextView


    /**
     * Emits only to subscribers present at the time of the tap, with no replay, so taps made
     * before anyone subscribes are lost.
     */
    private val selectedSignal: PublishProcessor<ItemPriceDropSuggestion>

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.view_suggested_promote_price_option, this, true)
        ButterKnife.bind(this)

        // The listener reads selectedSignal only when a tap happens, which is after the assignment
        // at the end of the constructor has run.
        this.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val suggestion = this@SuggestedPromotePriceOptionView.suggestion
                if (suggestion != null) {
                    this@SuggestedPromotePriceOptionView.selectedSignal
                            .onNext(suggestion)
                }
            }
        })

        selectedSignal = PublishProcessor.create()
    }


    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_suggested_promote_price_option, this, true)
        ButterKnife.bind(this)

        this.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val suggestion = this@SuggestedPromotePriceOptionView.suggestion
                if (suggestion != null) {
                    this@SuggestedPromotePriceOptionView.selectedSignal
                            .onNext(suggestion)
                }
            }
        })

        selectedSignal = PublishProcessor.create()
    }

    fun setSuggestion(suggestion: ItemPriceDropSuggestion) {
        this.suggestion = suggestion
        label.text = suggestion.title
        price.text = PriceFormatter.format(suggestion.droppedPrice)
    }

    fun applySelection(selected: Boolean) {
        // When selected, the text and border are white; otherwise the text uses the primary colour
        // and the border uses the disabled colour.
        if (selected) {
            label.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            price.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
            boarder.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.white, null))
        } else {
            label.setTextColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
            price.setTextColor(ResourcesCompat.getColor(resources, R.color.colorPrimary, null))
            boarder.setBackgroundColor(ResourcesCompat.getColor(resources, R.color.disabled, null))
        }

        // Also sets the view's selected state, which drawables that react to state_selected can
        // follow.
        setSelected(selected)
    }

    fun selectionStream(): Flowable<ItemPriceDropSuggestion> {
        // hide() returns the stream in a form that callers cannot cast back to the processor to
        // push values.
        return selectedSignal.hide()
    }
}
