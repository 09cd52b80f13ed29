/*
 * Function that hands each received string to the target's updateText.
 */
package com.lordemex.ramen.chat.view

import com.lordemex.ramen.chat.ChatTextUpdater

internal class ChatTextForwarder(private val target: ChatTextUpdater) : (String) -> Unit {
    override fun invoke(text: String) {
        target.updateText(text)
    }
}
