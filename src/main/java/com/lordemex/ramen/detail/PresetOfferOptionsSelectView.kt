package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.View
import butterknife.BindView
import butterknife.BindViews
import butterknife.ButterKnife
import com.lordemex.ramen.R
import io.reactivex.Observable
import io.reactivex.processors.PublishProcessor
import pricing.PriceLabel

/**
 * Inflates the preset offer layout as children of this view.
 */
class PresetOfferOptionsSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    companion object

    private val offerVisibilitySubject = PublishProcessor.create<Boolean>()

    @BindView(R.id.preset_offer_options_root) lateinit var presetOfferRoot: ConstraintLayout
    /**
     * Same three button ids as OfferPercentageButtonLayout, bound once the layout is inflated.
     */
    @BindViews(R.id.percentage_button_1, R.id.percentage_button_2, R.id.percentage_button_3) lateinit var optionButtons: List<OfferPercentageButton>

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.min5850_preset_offer_layout, this, true)
        ButterKnife.bind(this)
    }

    /** The offer (whole dollars) each button stands for, as last bound. */
    private var offers = emptyList<Int>()

    /** Labels the buttons with the offers [ratios] (fractions off) below [price]. */
    fun bindOptions(price: Int, ratios: List<Double>) {
        offers = ratios.zip(optionButtons) { ratio, button ->
            PriceLabel.create(ratio, price, resources).also { button.setText(it.text); button.setSubtext(it.subtext) }.value / 100
        }
    }

    fun show() {
        visibility = View.VISIBLE
        offerVisibilitySubject.onNext(true)
    }

    /** The offer of the button tapped. */
    fun observeSelectedOffer(): Observable<Int> =
        Observable.merge(optionButtons.mapIndexed { index, button -> button.clicks().filter { index < offers.size }.map { offers[index] } })
}
