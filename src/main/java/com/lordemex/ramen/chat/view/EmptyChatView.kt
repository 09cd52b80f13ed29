/*
 * Placeholder view for a chat with no messages: init inflates its layout and binds two text views,
 * setGuestName shows a message naming the guest, and tapping the review notice reports guestId to
 * the supplied callback.
 */
package com.lordemex.ramen.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.lordemex.ramen.R

class EmptyChatView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    @BindView(R.id.chat_messages_are_reviewed)
    lateinit var chatMessagesAreReviewed: TextView
    @BindView(R.id.chat_send_message_to_user)
    lateinit var chatSendMessageToUser: TextView

    /**
     * Must be assigned before the review notice is tapped; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var guestId: String

    init {
        LayoutInflater.from(context).inflate(R.layout.view_empty_chat, this)

        ButterKnife.bind(this)
    }

    fun setOnChatMessagesAreReviewedClicked(onClicked: ((String) -> Unit)?) {
        chatMessagesAreReviewed.setOnClickListener {
            onClicked?.invoke(guestId)
        }
    }

    fun setGuestName(guestName: CharSequence) {
        // The guest name fills the string resource's format argument.
        chatSendMessageToUser.text = context.getString(R.string.chat_send_message_to_user_title, guestName)
    }
}
