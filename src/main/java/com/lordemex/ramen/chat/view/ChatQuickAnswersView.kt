/*
 * Compound view showing one quick-answer text that reports its current text when tapped. The init
 * block inflates the layout into this view and binds quickAnswerText, which every setter then
 * relies on.
 */
package com.lordemex.ramen.chat.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R

class ChatQuickAnswersView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.quick_answer_text)
    lateinit var quickAnswerText: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_quick_answers, this)

        // Binding must follow the inflate, because the bound text view only exists once the layout
        // is added.
        ButterKnife.bind(this)
    }

    fun setText(text: CharSequence) {
        quickAnswerText.text = text
    }

    fun setBackground(id: Int) {
        quickAnswerText.setBackgroundResource(id)
    }

    /**
     * The text is read at click time, so a later setText changes what is passed; a null callback
     * makes clicks do nothing.
     */
    fun setOnQuickAnswerClicked(onClicked: ((String) -> Unit)?) {
        quickAnswerText.setOnClickListener {
            onClicked?.invoke(quickAnswerText.text.toString())
        }
    }
}
