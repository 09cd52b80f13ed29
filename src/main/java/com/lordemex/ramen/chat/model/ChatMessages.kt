package com.lordemex.ramen.chat.model

import com.lordemex.ramen.data.api.proto.ChatSystemAttributes

/** A message as the older chat row views take it: the other user's, or the system's with its action. */
sealed class ChatMessages {
    class GuestMessage : ChatMessages()

    class SystemMessage : ChatMessages() {
        /** What a system message's action row does (its [type]) and says ([title]). */
        class SystemAction(val type: ChatSystemAttributes.ActionType, val title: String)
    }
}
