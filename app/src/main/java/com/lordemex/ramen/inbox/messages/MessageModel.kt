package com.lordemex.ramen.inbox.messages

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.lordemex.ramen.R
import inboxview.ButtonInfo
import inboxview.SenderInfo

/** A chat row of the messages tab (Epoxy makes MessageModelModel_): the other user, the latest message, when, who sent it. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
open class MessageModel(context: Context) : LinearLayout(context) {
    private val titleView: TextView
    private val subtitleView: TextView
    private val timestampView: TextView
    private val senderView: TextView
    protected val errorView: TextView
    private var item: MessageItem? = null

    init {
        inflate(context, R.layout.view_inbox_message, this)
        orientation = VERTICAL
        titleView = findViewById(R.id.title)
        subtitleView = findViewById(R.id.subtitle)
        timestampView = findViewById(R.id.timestamp)
        senderView = findViewById(R.id.sender)
        errorView = findViewById(R.id.error)
    }

    @ModelProp fun setAvatarUrl(url: String) {}
    @ModelProp fun setTitle(title: String) { titleView.text = title }
    @ModelProp fun setSubtitle(subtitle: String) { subtitleView.text = subtitle }
    @ModelProp fun setTimestamp(timestamp: String) { timestampView.text = timestamp }
    @ModelProp fun setIsRead(read: Boolean) { titleView.setTypeface(null, if (read) android.graphics.Typeface.NORMAL else android.graphics.Typeface.BOLD) }
    @ModelProp(ModelProp.Option.DoNotHash) fun setMessageItem(item: MessageItem) { this.item = item }

    /** A deleted item or a message without a sender shows a button with its icon in place of the sender. */
    @ModelProp fun setButton(button: ButtonInfo?) {
        if (button != null) {
            senderView.setText(button.label)
            senderView.setCompoundDrawablesRelativeWithIntrinsicBounds(button.icon, 0, 0, 0)
        }
    }

    @ModelProp fun setSenderInfo(sender: SenderInfo?) {
        if (sender != null) {
            senderView.text = sender.name
            senderView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    @CallbackProp fun setOnClick(listener: ((MessageItem) -> Unit)?) {
        setOnClickListener(listener?.let { { _: View -> item?.let(it) } })
    }
}

/** An offer row (Epoxy makes OfferModelModel_): as a chat row, with an error line for a failed transaction. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class OfferModel(context: Context) : MessageModel(context) {
    @ModelProp fun setErrorContainerVisible(visible: Boolean) { errorView.visibility = if (visible) VISIBLE else GONE }
}
