package com.lordemex.ramen.chat.view

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.lordemex.ramen.R
import com.lordemex.ramen.time.DisplayTime

/**
 * A row of the chat list: a title, a text, when, and up to four actions (label and what a tap does),
 * each shown only when set. The chat's row models fill it from their message.
 */
abstract class ChatRowModel : EpoxyModel<View>() {
    override fun getDefaultLayout() = R.layout.model_chat_row

    protected fun show(view: View, title: CharSequence?, text: CharSequence?, time: DisplayTime?, vararg actions: Pair<CharSequence, () -> Unit>) {
        fun TextView.put(value: CharSequence?) {
            this.text = value
            visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.row_title).put(title)
        view.findViewById<TextView>(R.id.row_text).put(text)
        view.findViewById<TextView>(R.id.row_time).put(time?.format(view.resources))
        listOf(R.id.row_action_1, R.id.row_action_2, R.id.row_action_3, R.id.row_action_4).forEachIndexed { i, id ->
            val button = view.findViewById<Button>(id)
            val action = actions.getOrNull(i)
            button.put(action?.first)
            button.setOnClickListener { action?.second?.invoke() }
        }
    }

    /** What became of an offer, in red when it failed; an accepted one links to its order. */
    protected fun statusRow(view: View, text: CharSequence?, time: DisplayTime?, isError: Boolean, showCheckOrderStatus: Boolean, onCheckOrderStatus: () -> Unit) {
        val check = view.resources.getString(R.string.chat_check_order_status) to onCheckOrderStatus
        if (showCheckOrderStatus) show(view, null, text, time, check) else show(view, null, text, time)
        view.findViewById<TextView>(R.id.row_text).setTextColor(if (isError) Color.RED else Color.DKGRAY)
    }
}

/** A row's id: its kind and its message's id. */
fun <T : ChatRowModel> T.messageId(id: String): T = apply { id(javaClass.simpleName, id) }
