/*
 * RxJava predicate passing a ChatItem only when item, guest and messages are all non-null.
 */
package com.lordemex.ramen.chat.view

import com.lordemex.ramen.chat.ChatItem
import io.reactivex.functions.Predicate

internal object FullyLoadedFilter : Predicate<ChatItem> {
    override fun test(it: ChatItem) = it.item != null && it.guest != null && it.messages != null
}
