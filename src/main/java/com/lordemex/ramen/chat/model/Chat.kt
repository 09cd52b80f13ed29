package com.lordemex.ramen.chat.model

/** The chat screen's name for a row of the chat. */
typealias Chat = ChatMessage
