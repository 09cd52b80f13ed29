/*
 * RxJava predicate passing a ChatItem only when item and guest are both non-null.
 */
package com.lordemex.ramen.chat.view

import com.lordemex.ramen.chat.ChatItem
import io.reactivex.functions.Predicate

internal object HasBothPartiesFilter : Predicate<ChatItem> {
    override fun test(it: ChatItem) = it.item != null && it.guest != null
}
