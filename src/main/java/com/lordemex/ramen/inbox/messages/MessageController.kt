/*
 * Turns a list of message and offer items into Epoxy rows, or into a single empty-state row when
 * isEmpty is set. Callers fill messages and isEmpty, and buildModels reads both on the next model
 * build. The removal and undo helpers edit a copy of the list and keep isEmpty in step with it,
 * but neither requests a rebuild, so the caller must trigger one.
 */
package com.lordemex.ramen.inbox.messages

import android.content.res.Resources
import com.airbnb.epoxy.EpoxyController
import com.lordemex.ramen.R
import com.lordemex.ramen.data.api.proto.Offer
import datetime.RelativeTimeFormatter
import emptystate.emptyStateView
import inboxview.ButtonInfo
import inboxview.SenderInfo
import java.util.Date

class MessageController(
    private val resources: Resources,
    private val onEmptyActionButtonClicked: () -> Unit,
    private val onMessageClicked: (MessageItem) -> Unit
) : EpoxyController() {

  /**
   * When true, buildModels shows only the empty state and ignores messages.
   */
  var isEmpty: Boolean = false

  var messages: List<MessageItem> = emptyList()

  fun removeItemAtPosition(position: Int): MessageItem? {
    // Only positions at or past the end return null; for a list of 3, position 3 gives null while
    // position 1 removes and returns the second item.
    if (position >= messages.size) return null
    val oldList = messages.toMutableList()
    val item = oldList.removeAt(position)
    messages = oldList
    // Recomputed so removing the last message switches the list to the empty state.
    isEmpty = oldList.isEmpty()
    return item
  }

  fun undoRemoveItemAtPosition(position: Int, message: MessageItem) {
    val oldList = messages.toMutableList()
    // The position must lie between 0 and the current size, so passing back the index that removal
    // used restores the item to its old slot.
    oldList.add(position, message)
    messages = oldList
    isEmpty = oldList.isEmpty()
  }

  override fun buildModels() {
    if (isEmpty) {
      emptyStateView {
        id("message_empty_state_view")
        actionButtonOnClickListener { this@MessageController.onEmptyActionButtonClicked() }
        title(R.string.messageEmptyStateTitle)
      }
    } else {
      messages.forEach { item ->
        when (item) {
          is MessageItem.Message -> buildMessage(item)
          is MessageItem.Offer -> buildOffer(item)
        }
      }
    }
  }

  private fun buildMessage(item: MessageItem) {
    messageModel {
      id(item.id())
      avatarUrl(item.avatarUrl())
      title(item.otherUsername())
      subtitle(item.subtitle(this@MessageController.resources))
      timestamp(item.timestamp(this@MessageController.resources))
      val sender = item.sender()
      when {
        // A deleted item gets the deleted button even when a sender is present; only non-deleted
        // items with a null or blank sender get the no-sender button.
        item.isDeleted() -> button(ButtonInfo(R.drawable.deletedIcon, R.string.deletedLabel))
        sender.isNullOrBlank() -> button(ButtonInfo(R.drawable.noSenderIcon, R.string.noSenderLabel))
        else -> senderInfo(SenderInfo(sender, item.isMine().name))
      }
      isRead(item.isRead())
      messageItem(item)
      onClick { clickMessage -> this@MessageController.onMessageClicked(clickMessage) }
    }
  }

  private fun buildOffer(item: MessageItem) {
    offerModel {
      id(item.id())
      avatarUrl(item.avatarUrl())
      title(item.otherUsername())
      subtitle(item.offerSubtitle(this@MessageController.resources))
      val offerStatus = item.offer().attributes.offer.status
      // Accepted and denied offers show a fixed label; every other status, including a transaction
      // error, shows the time left until the offer's expire value, measured from the current time.
      val statusText = when (offerStatus) {
        Offer.Status.OFFER_ACCEPTED -> this@MessageController.resources.getString(R.string.offerAccepted)
        Offer.Status.OFFER_DENIED -> this@MessageController.resources.getString(R.string.offerDenied)
        else -> RelativeTimeFormatter.formatTimeLeft(item.offer().attributes.offer.expire, Date(), this@MessageController.resources)
      }
      timestamp(statusText)
      val sender = item.sender()
      when {
        item.isDeleted() -> button(ButtonInfo(R.drawable.deletedIcon, R.string.deletedLabel))
        sender.isNullOrBlank() -> button(ButtonInfo(R.drawable.noSenderIcon, R.string.noSenderLabel))
        else -> senderInfo(SenderInfo(sender, item.isMine().name))
      }
      isRead(item.isRead())
      messageItem(item)
      onClick { clickMessage -> this@MessageController.onMessageClicked(clickMessage) }
      // The error area is shown only for OFFER_TRANSACTION_ERROR.
      errorContainerVisible(item.offer().attributes.offer.status == Offer.Status.OFFER_TRANSACTION_ERROR)
    }
  }
}
