package com.lordemex.ramen.event

/** A chat message delivered to the user, passed on to a React scene as JSON ("onChatMessageDelivered"). */
data class ChatMessageDelivery(val itemId: String, val guestId: String, val message: String)
