/*
 * A status strip for the chat screen that inflates its own layout and binds the message text view.
 * Each StatusUiModel pushed in supplies a message string resource for the text and a color
 * resource that becomes the background of the whole bar.
 */
package com.lordemex.ramen.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R

class ChatStatusBarView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    /**
     * Bound once the layout is inflated in init.
     */
    @BindView(R.id.status_message) lateinit var statusMessage: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.view_chat_status_bar, this)
        ButterKnife.bind(this)
    }

    fun setStatusMessage(status: StatusUiModel) {
        statusMessage.setText(status.messageRes())
        // The theme argument is null, so the color is resolved from the resource alone, without
        // theme attributes.
        setBackgroundColor(ResourcesCompat.getColor(resources, status.colorRes(), null))
    }
}
