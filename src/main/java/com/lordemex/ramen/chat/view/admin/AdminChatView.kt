/*
 * Renders an admin chat message with an icon, a title, a body and a learn-more link, filled
 * through setters after `init` inflates and binds the layout. `articleId` and `categoryId` are
 * plain mutable fields that the learn-more listener reads only when tapped, so they can be set
 * before or after the listener. `IconType.parse` turns a type string into an icon choice, and
 * `setIcon` maps that choice to a drawable.
 */
package com.lordemex.ramen.chat.view.admin

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R

class AdminChatView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    enum class IconType {
        WARNING,
        TIPS,
        QUESTION;

        /**
         * Matching is exact and case-sensitive: "warning" gives WARNING, while "Warning", an empty
         * string or any unknown word gives null.
         */
        companion object Factory {
            fun parse(type: String): IconType? {
                return when (type) {
                    "warning" -> WARNING
                    "tips" -> TIPS
                    "question" -> QUESTION
                    else -> null
                }
            }
        }
    }

    @BindView(R.id.icon) lateinit var icon: ImageView
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.message) lateinit var message: TextView
    @BindView(R.id.learn_more) lateinit var learnMore: View
    /**
     * Either id may be null and is passed to the callback unchanged.
     */
    var articleId: Int? = null
    var categoryId: Int? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_admin_message, this)
        ButterKnife.bind(this)
    }

    fun setTitle(title: CharSequence) {
        this.title.text = title
    }

    fun setMessage(message: CharSequence) {
        this.message.text = message
    }

    /**
     * The ids are read when the tap happens, not when the listener is set, so later changes to
     * them are seen.
     */
    fun setOnLearnMoreClicked(b: ((Int?, Int?) -> Unit)?) {
        learnMore.setOnClickListener {
            b?.invoke(articleId, categoryId)
        }
    }

    /**
     * A null type leaves the current icon unchanged rather than clearing it.
     */
    fun setIcon(type: IconType?) {
        type?.let {
            val resId = when (it) {
                AdminChatView.IconType.WARNING -> R.drawable.ic_warning
                AdminChatView.IconType.TIPS -> R.drawable.ic_tips
                AdminChatView.IconType.QUESTION -> R.drawable.ic_question
            }

            icon.setImageResource(resId)
        }
    }
}
