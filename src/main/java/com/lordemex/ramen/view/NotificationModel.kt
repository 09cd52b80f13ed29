package com.lordemex.ramen.view

/** What [CardShapeNotificationView] shows: title, subtitle and the button with its action. */
data class NotificationModel(
    val title: String,
    val subtitle: String = "",
    val ctaText: String = "",
    val action: NotificationAction = NotificationAction("")
) {
    val subtitleVisible: Boolean get() = subtitle.isNotEmpty()
    val ctaVisible: Boolean get() = ctaText.isNotEmpty()
}

/** What a notification's button asks its host to do: the deep link it opens. */
data class NotificationAction(val uri: String)
