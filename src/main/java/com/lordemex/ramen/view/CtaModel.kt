/*
 * Holds the call-to-action's colours, text and tap handler, set through chained setters that each
 * return the model. Each time the timeline binds the model, it pushes all five onto a CtaView. A
 * value never set stays an empty string, and the listener stays a no-op.
 */
package com.lordemex.ramen.view

import android.view.ViewGroup
import homecomponents.TimelineModel
import com.lordemex.ramen.R

/** The home timeline's call-to-action button (CtaView) in the backend's colours; a tap goes to the listener. */
class CtaModel : TimelineModel<CtaView, CtaModel>() {
    private var backgroundColor = ""
    private var textColor = ""
    private var text = ""
    private var borderColor = ""
    private var clickListener: () -> Unit = {}

    fun backgroundColor(color: String) = apply { backgroundColor = color }
    fun textColor(color: String) = apply { textColor = color }
    fun text(text: String) = apply { this.text = text }
    fun borderColor(color: String) = apply { borderColor = color }
    fun clickListener(listener: () -> Unit) = apply { clickListener = listener }

    override fun getDefaultLayout() = R.layout.cta_view

    override fun buildView(parent: ViewGroup) = CtaView(parent.context)

    override fun bind(view: CtaView) {
        view.setBackgroundColor(backgroundColor)
        view.setTextColor(textColor)
        view.setText(text)
        view.setBorderColor(borderColor)
        // Assigned on every bind, so a recycled CtaView always drops the handler of the model it
        // showed before.
        view.onButtonClicked = clickListener
    }
}
