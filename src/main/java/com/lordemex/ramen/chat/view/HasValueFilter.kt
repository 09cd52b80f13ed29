/*
 * RxJava predicate passing a ChatItem only when its item is non-null.
 */
package com.lordemex.ramen.chat.view

import com.lordemex.ramen.chat.ChatItem
import io.reactivex.functions.Predicate

internal object HasValueFilter : Predicate<ChatItem> {
    override fun test(it: ChatItem) = it.item != null
}
