package com.lordemex.ramen.chat

/** Takes the chat input's text as it is typed ([ChatActions] enables the send button by it). */
interface ChatTextUpdater {
    fun updateText(text: String)
}
