/*
 * A checkout fraud-warning banner whose text is rendered from an HTML string resource. A tap on
 * the banner calls onFraudWarningClicked on the current RefreshListener, if one is set.
 */
package com.lordemex.ramen.checkout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.lordemex.ramen.R
import checkoutevents.RefreshListener
import viewstyle.applyClickFeedback

class FraudWarningView(context: Context, attributeSet: AttributeSet) :
        RelativeLayout(context, attributeSet) {

    private var listener: RefreshListener? = null

    init {
        View.inflate(context, R.layout.view_fraud_warning, this)
        // The listener is read at tap time, so setting or replacing it after init still takes
        // effect; with no listener set, a tap does nothing.
        fun notifyListener() = listener?.onFraudWarningClicked()
        fraudWarning.text = HtmlCompat.fromHtml(fraudWarning.context.getString(R.string.checkout_fraud_warning),
                HtmlCompat.FROM_HTML_MODE_LEGACY)
        fraudWarning.setOnClickListener { notifyListener() }
        fraudWarning.applyClickFeedback()
    }

    private val fraudWarning: TextView
        get() = findViewById(R.id.fraud_warning)

    fun setListener(listener: RefreshListener?) {
        this.listener = listener
    }

    /** Runs [action] on a tap on the warning. */
    fun setOnActionClickListener(action: () -> Unit) = setListener(object : RefreshListener {
        // Only the fraud-warning callback is routed to action; refresh does nothing here.
        override fun onRefresh() = Unit
        override fun onFraudWarningClicked() = action()
    })
}
