/*
 * Adapts one InAppNotification to what a row reads. Its clicks and showings go to the Tracker,
 * keyed by the notification's kind and id. The notification's single photo URL becomes either the
 * avatar or the thumbnail, depending on the photo type.
 */
package com.lordemex.ramen.inbox.notifications

import android.net.Uri
import android.text.format.DateUtils
import com.lordemex.ramen.data.api.proto.InAppNotification
import com.lordemex.ramen.service.tracking.Tracker

/** A stored notification of the user's inbox as the notifications tab shows it. */
class NotificationItem(private val notification: InAppNotification, private val tracker: Tracker) : NotificationData {
    override fun id() = notification.id.toString()
    override fun message() = notification.message
    /** How long ago it came, e.g. "5 minutes ago" (created is in seconds). */
    override fun timestamp() = DateUtils.getRelativeTimeSpanString(notification.created * 1000).toString()
    override fun notificationType() = notification.kind
    /**
     * Any photo type other than "item", an empty one included, counts as an avatar. thumbnailUrl
     * takes the opposite case, so at most one of the two is non-null.
     */
    override fun avatarUrl() = notification.photoUrl.takeIf { notification.photoType != ITEM_PHOTO }
    override fun predefinedAvatarResId(): Int? = null
    override fun thumbnailUrl() = notification.photoUrl.takeIf { notification.photoType == ITEM_PHOTO }
    override fun thumbUpReadonly() = true
    override fun voteType(): String? = null
    override fun iconResId(): Int? = null
    override fun iconRes(): String? = null
    /**
     * An empty link gives null. Any other string is parsed as it stands.
     */
    override fun uri(): Uri? = notification.intent.openExternalUrl.takeIf { it.isNotEmpty() }?.let(Uri::parse)
    override fun onClicked() = tracker.trackNotificationClicked(notification.kind, notification.id)
    override fun onShown() = tracker.trackNotificationShown(notification.kind, notification.id)

    private companion object {
        const val ITEM_PHOTO = "item"
    }
}
