package com.lordemex.ramen.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R
import io.reactivex.processors.PublishProcessor

/**
 * Inflates the preset offer layout as children of this view.
 */
class PresetOfferOptionsSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    companion object

    private val offerVisibilitySubject = PublishProcessor.create<Boolean>()

    private val presetOfferRoot get() = findViewById<ConstraintLayout>(R.id.preset_offer_options_root)
    /**
     * Same three button ids as OfferPercentageButtonLayout, looked up again on every access.
     */
    private val optionButtons get() = listOf(
            findViewById<OfferPercentageButton>(R.id.percentage_button_1),
            findViewById<OfferPercentageButton>(R.id.percentage_button_2),
            findViewById<OfferPercentageButton>(R.id.percentage_button_3))

    init {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.min5850_preset_offer_layout, this, true)
    }
}
