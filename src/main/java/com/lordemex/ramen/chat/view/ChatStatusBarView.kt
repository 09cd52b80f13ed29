package com.lordemex.ramen.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.lordemex.ramen.R.id as IdRes
import com.lordemex.ramen.R.layout as LayoutIds

class ChatStatusBarView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(LayoutIds.view_chat_status_bar, this)
    }

    /**
     * Looked up on every access, not cached, so it needs the layout already inflated in init.
     */
    private val statusMessage: TextView
        get() = findViewById(IdRes.status_message)

    /**
     * Text and background both come from the same status. The color is resolved without a theme.
     */
    fun setStatusMessage(status: StatusUiModel) {
        statusMessage.setText(status.messageRes())
        setBackgroundColor(ResourcesCompat.getColor(resources, status.colorRes(), null))
    }
}
