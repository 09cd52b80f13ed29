package com.lordemex.ramen.chat

import android.content.Context
import android.content.Intent
import com.lordemex.ramen.chat.view.ChatActivity
import com.lordemex.ramen.service.react.ReactEvent

/** Opens a chat thread that a React scene asks for ("Thread", with the item and the other user in its data). */
class ChatNavigator {
    fun createIntent(context: Context, event: ReactEvent): Intent {
        val data = event.data.getMap("data")
        return ChatActivity.createIntent(context, data?.getString("guest_id").orEmpty(), data?.getString("item_id").orEmpty())
    }
}
