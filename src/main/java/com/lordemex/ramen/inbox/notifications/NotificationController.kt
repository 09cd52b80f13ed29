/*
 * Builds the notifications screen as Epoxy rows: an empty-state row when isEmpty is set, otherwise
 * pinned notifications, then new ones, then earlier ones. The new and earlier groups each get a
 * title row only when they have entries. Rows are generated model instances filled through apply
 * and added with addTo, and a click calls the item's onClicked before passing its URI to
 * onNotificationClickListener.
 */
package com.lordemex.ramen.inbox.notifications

import android.content.Context
import android.net.Uri
import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.R
import com.lordemex.ramen.view.ListingsTitleModel_
import emptystate.emptyStateView

class NotificationController(
    private val context: Context,
    private val discoverItemsClicked: () -> Unit,
    internal val onNotificationClickListener: (Uri) -> Unit)
  : EpoxyController() {

  /**
   * When true, the three notification lists are ignored and only the empty state is built.
   */
  var isEmpty: Boolean = false

  var newNotifications: List<NotificationItem> = emptyList()

  var earlierNotifications: List<NotificationItem> = emptyList()

  var pinnedNotifications: List<PinnedNotificationData> = emptyList()

  private fun buildNotification(notification: NotificationData) = NotificationModel_().apply {
    id(notification.id())
    message(notification.message())
    timestamp(notification.timestamp())
    notificationType(notification.notificationType())
    avatarUrl(notification.avatarUrl())
    predefinedAvatarResId(notification.predefinedAvatarResId())
    thumbnailUrl(notification.thumbnailUrl())
    thumbUpReadonly(notification.thumbUpReadonly())
    voteType(notification.voteType())

    val drawableResId = notification.iconResId()
    // A non-null iconResId wins; iconRes is used only as the fallback.
    if (drawableResId != null) {
      iconResId(drawableResId)
    } else {
      iconRes(notification.iconRes())
    }

    val uri = notification.uri()
    // Without a URI the row gets no click handler at all, so onClicked is never reported for it.
    if (uri != null) {
      onClick {
        notification.onClicked()
        this@NotificationController.onNotificationClickListener(uri)
      }
    }
    thumbUpToggle { _, _, _ -> notification.onShown() }
  }

  private fun buildPinnedNotification(notification: NotificationData) =
    PinnedNotificationModel_().apply {
      id(notification.id())
      timestamp(notification.timestamp())
      // The pinned row shows the avatar URL as its thumbnail, and timestamp feeds both timestamp
      // fields.
      thumbnailUrl(notification.avatarUrl())
      itemSoldMessage(notification.notificationType())
      itemSoldTimestamp(notification.timestamp())
      itemSoldToggle { _, _, _ -> notification.onShown() }

      val uri = notification.uri()
      if (uri != null) {
        onClick {
          notification.onClicked()
          this@NotificationController.onNotificationClickListener(uri)
        }
      }
    }

  override fun buildModels() {
    if (isEmpty) {
      emptyStateView {
        id("notification_empty_state_view")
        actionButtonOnClickListener { this@NotificationController.discoverItemsClicked() }
        title(R.string.notificationEmptyStateTitle)
      }
    } else {
      // Each section is sorted in descending order
      if (pinnedNotifications.isNotEmpty()) {
        // The comparator swaps its arguments when comparing message(), so values run from largest
        // to smallest; messages b, a, c come out as c, b, a.
        val pinnedModels = pinnedNotifications.sortedWith(
          Comparator { first, second -> compareValues(second.message(), first.message()) }
        ).map(this::buildPinnedNotification)
        pinnedModels.forEach { it.addTo(this) }
      }
      if (newNotifications.isNotEmpty()) {
        ListingsTitleModel_()
            .id("NewTitle")
            .title(context.resources.getString(R.string.newNotificationsTitle))
            .addTo(this)
      }
      // An empty list sorts and maps to nothing, so this step needs no guard.
      val newModels = newNotifications.sortedWith(
        Comparator { first, second -> compareValues(second.message(), first.message()) }
      ).map(this::buildNotification)
      newModels.forEach { it.addTo(this) }
      if (earlierNotifications.isNotEmpty()) {
        ListingsTitleModel_()
            .id("EarlierTitle")
            .title(context.resources.getString(R.string.earlierNotificationsTitle))
            .addTo(this)
      }
      val earlierModels = earlierNotifications.sortedWith(
        Comparator { first, second -> compareValues(second.message(), first.message()) }
      ).map(this::buildNotification)
      earlierModels.forEach { it.addTo(this) }
    }
  }
}
