/*
 * A footer for chat offers that inflates its layout, binds a text label, a help view and a
 * question-mark icon, and gives the help view tap feedback. Callers set the text, show or hide the
 * help pieces, and supply a callback that runs when the help view is tapped.
 */
package com.lordemex.ramen.chat.view.offer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import viewstyle.applyClickFeedback

class OfferFooterView(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    init {
        View.inflate(context, R.layout.view_chat_offer_footer, this)
        ButterKnife.bind(this)
        needHelpView.applyClickFeedback()
    }

    @BindView(R.id.text) lateinit var footerText: TextView

    @BindView(R.id.question_mark) lateinit var needHelpIcon: View

    @BindView(R.id.need_help) lateinit var needHelpView: View

    fun setText(text: String) {
        footerText.text = text
    }

    fun setNeedHelpVisibility(isVisible: Boolean) {
        needHelpView.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The icon copies the help view's visibility, so the icon is never shown without the help
        // view.
        needHelpIcon.visibility = needHelpView.visibility
    }

    fun setNeedHelpClickListener(onNeedHelpClickListener: () -> Unit) {
        needHelpView.setOnClickListener { onNeedHelpClickListener() }
    }
}
