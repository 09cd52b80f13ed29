package com.lordemex.ramen.home

/** The badges of the bottom navigation and the modal the backend asks to show, from the unread counts. */
data class InAppNotification(
    val hasProfileBadge: Boolean = false,
    val hasLikeBadge: Boolean = false,
    val hasNotificationBadge: Boolean = false,
    val notificationCount: Int = 0,
    val hasMessageBadge: Boolean = false,
    val messageCount: Int = 0,
    val modal: String? = null
)
