/*
 * Renders the local delivery option card from a LocalDeliveryOptionDisplayModel and manages an
 * underlined link that reveals hidden size requirements. The init block inflates the layout into
 * this view and starts with the requirements collapsed. setDisplayModel then sets the texts and
 * visibilities, and the two listener setters forward clicks on the pickup-details label and on the
 * root layout to caller lambdas.
 */
package com.lordemex.ramen.sell.view

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lordemex.ramen.R
import gi.SpannableBuilder
import lg.LocalDeliveryOptionDisplayModel

class DeliveryMethodOptionLocalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val addPickUpDetail: TextView
        get() = findViewById(R.id.add_pickup_details)

    private val localOptionDetail: TextView
        get() = findViewById(R.id.option_detail)

    private val rootLayout: ConstraintLayout
        get() = findViewById(R.id.root_layout)

    private val seeSizeRequirements: TextView
        get() = findViewById(R.id.see_local_requirement)

    private val sizeRequirements: TextView
        get() = findViewById(R.id.size_requirements)

    init {
        View.inflate(context, R.layout.option_local_view, this)

        // The resource string is appended between pushing and popping an UnderlineSpan, so the
        // link text shows underlined.
        val seeSizeRequirementsText = SpannableBuilder()
            .pushSpan(UnderlineSpan())
            .append(resources.getString(R.string.delivery_method_see_local_requirement))
            .popSpan()
            .build()
        seeSizeRequirements.text = SpannableString(seeSizeRequirementsText)
        sizeRequirements.visibility = View.GONE
        // Expanding is one-way: no click collapses the text again, and only setDisplayModel hiding
        // the link does.
        seeSizeRequirements.setOnClickListener {
            sizeRequirements.visibility = View.VISIBLE
        }
    }

    fun setDisplayModel(displayModel: LocalDeliveryOptionDisplayModel) {
        localOptionDetail.text = displayModel.detail(resources)

        addPickUpDetail.visibility = if (displayModel.isAddPickupDetailVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        seeSizeRequirements.visibility = if (displayModel.isSeeSizeRequirementsVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Collapses the requirements when the link is hidden, since nothing else could reveal
        // them. When the link stays visible, a text the user already expanded stays expanded
        // across calls.
        if (seeSizeRequirements.visibility != View.VISIBLE) {
            sizeRequirements.visibility = View.GONE
        }

        sizeRequirements.text = displayModel.sizeRequirementsText
    }

    fun setOnAddPickupDetailClickedListener(listener: () -> Unit) {
        addPickUpDetail.setOnClickListener { listener() }
    }

    /**
     * This overload takes a lambda and binds it to the inner root layout; it does not replace
     * View.setOnClickListener on this view.
     */
    fun setOnClickListener(listener: () -> Unit) {
        rootLayout.setOnClickListener { listener() }
    }
}
