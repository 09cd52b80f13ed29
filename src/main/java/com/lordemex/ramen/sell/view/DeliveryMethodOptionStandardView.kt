package com.lordemex.ramen.sell.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R
import lg.StandardDeliveryOptionDisplayModel

/**
 * Renders the standard delivery option card from a StandardDeliveryOptionDisplayModel. Each of
 * four labels is set to VISIBLE or GONE from its own flag, and the detail text is filled in. The
 * layout is inflated in init, and clicks on the root layout go to the lambda given to
 * setClickListener.
 */
class DeliveryMethodOptionStandardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val recommendationLabel: TextView
        get() = findViewById(R.id.recommendation_label)

    private val rootLayout: ConstraintLayout
        get() = findViewById(R.id.root_layout)

    private val selectShippingLabel: TextView
        get() = findViewById(R.id.select_shipping_label)

    private val standardOptionDetail: TextView
        get() = findViewById(R.id.option_detail)

    private val standardShippingLabel: TextView
        get() = findViewById(R.id.standard_title)

    init {
        View.inflate(context, R.layout.option_standard_view, this)
    }

    /**
     * Binds to the inner root layout rather than this view, and a later call replaces the earlier
     * lambda.
     */
    fun setClickListener(listener: () -> Unit) {
        rootLayout.setOnClickListener { listener() }
    }

    fun setDisplayModel(displayModel: StandardDeliveryOptionDisplayModel) {
        standardShippingLabel.visibility = if (displayModel.isStandardShippingLabelVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        standardOptionDetail.visibility = if (displayModel.isOptionDetailVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The detail text is computed and set even while the detail is hidden, so it is already
        // current if a later model shows it.
        standardOptionDetail.text = displayModel.detail(resources)

        recommendationLabel.visibility = if (displayModel.isRecommendationLabelVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        selectShippingLabel.visibility = if (displayModel.isSelectShippingLabelVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
