package com.lordemex.ramen.inbox.notifications

import android.net.Uri

/** What a row of the notifications tab shows of one notification, and what it reports back. */
interface NotificationData {
    fun id(): String
    fun message(): String
    fun timestamp(): String
    fun notificationType(): String
    fun avatarUrl(): String?
    fun predefinedAvatarResId(): Int?
    fun thumbnailUrl(): String?
    fun thumbUpReadonly(): Boolean
    fun voteType(): String?
    fun iconResId(): Int?
    fun iconRes(): String?
    /** Where a tap leads; null: the row takes no taps. */
    fun uri(): Uri?
    fun onClicked()
    fun onShown()
}

/** A notification pinned above the others (an item sold). */
interface PinnedNotificationData : NotificationData
