/*
 * Shows a message from the owner side of a chat. It inflates view_owner_chat into this
 * ConstraintLayout, binds the timestamp and message views, and lets a caller fill them through two
 * setters.
 */
package com.lordemex.ramen.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R
import com.lordemex.ramen.time.DisplayTime

class OwnerChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    @BindView(R.id.timestamp) lateinit var timestamp: TextView
    @BindView(R.id.message) lateinit var message: TextView

    init {
        // Inflation must come first so that ButterKnife can find both ids among the attached
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_owner_chat, this)
        ButterKnife.bind(this)
    }

    fun setTimestamp(timestamp: DisplayTime) {
        this.timestamp.text = timestamp.format(resources)
    }

    fun setText(text: CharSequence) {
        message.text = text
    }
}
