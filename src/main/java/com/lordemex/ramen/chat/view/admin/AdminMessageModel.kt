package com.lordemex.ramen.chat.view.admin

import android.view.View
import com.lordemex.ramen.chat.view.ChatRowModel

/** The kind of a message from the service's staff, by the id its attributes carry. */
enum class AdminMessageType {
    Info, Warning;

    companion object {
        fun from(id: Int) = if (id == 2) Warning else Info
    }
}

/** A message from the service's staff, with a link to learn more. */
class AdminMessageModel : ChatRowModel() {
    private var title = ""
    private var body = ""
    private var type = AdminMessageType.Info
    private var linkText = ""
    private var linkTarget = ""
    private var onLearnMore: (Int, Int) -> Unit = { _, _ -> }

    fun title(value: String) = apply { title = value }
    fun body(value: String) = apply { body = value }
    fun type(value: AdminMessageType) = apply { type = value }
    fun linkText(value: String) = apply { linkText = value }
    fun linkTarget(value: String) = apply { linkTarget = value }
    fun onLearnMoreClick(value: (Int, Int) -> Unit) = apply { onLearnMore = value }

    /** The link's target is "budget/category", the figures the help page is opened for. */
    override fun bind(view: View) {
        val (budget, category) = (linkTarget.split("/").map { it.toIntOrNull() ?: 0 } + listOf(0, 0)).take(2)
        show(view, title, body, null, linkText to { onLearnMore(budget, category) })
    }
}
