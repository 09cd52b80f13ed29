/*
 * Renders one guest message row in a chat. It inflates its layout into this ConstraintLayout,
 * binds the child views with ButterKnife, and gives callers setters for the timestamp, avatar,
 * bubble text and two status panels. The click handlers read the public guestId, chatMessage and
 * reportClicked fields at tap time, so the caller must assign them before the row can be tapped.
 */
package com.lordemex.ramen.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.chat.model.ChatMessages
import com.lordemex.ramen.chat.view.offer.CheckOrderStatusView
import com.lordemex.ramen.chat.view.offer.TransactionFailedView
import com.lordemex.ramen.time.DisplayTime

class GuestChatView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    @BindView(R.id.timestamp) lateinit var timestamp: TextView
    @BindView(R.id.chat_bubble) lateinit var chatBubble: TextView
    @BindView(R.id.profile_image) lateinit var profileImage: ImageView
    @BindView(R.id.transaction_failed_view) lateinit var transactionFailedView: TransactionFailedView
    @BindView(R.id.check_order_status_view) lateinit var checkOrderStatusView: CheckOrderStatusView
    @BindView(R.id.report_item) lateinit var reportItem: View

    /**
     * Passed to the profile-image listener on tap. Reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var guestId: String

    lateinit var chatMessage: ChatMessages.GuestMessage

    /**
     * Called with the bound chatMessage when the report item is tapped. Both must be set before
     * that tap.
     */
    lateinit var reportClicked: ((chatMessage: ChatMessages) -> Unit)
    
    /**
     * Inflate must run before bind, because ButterKnife finds the ids among the children that
     * inflate attaches.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.view_guest_chat, this)
        ButterKnife.bind(this)
        // The lambda reads chatMessage and reportClicked only when clicked, so assigning them
        // after construction is enough.
        reportItem.setOnClickListener {
            reportClicked.invoke(chatMessage)
        }
    }

    fun setTimestamp(timestamp: DisplayTime) {
        this.timestamp.text = timestamp.format(resources)
    }

    fun setProfileImage(imageUrl: String) {
        Glide.with(this)
                .load(imageUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(profileImage)
    }

    fun setOnProfileImageClicked(listener: ((botUserId: String) -> Unit)?) {
        // A null listener still installs a click handler; it just does nothing.
        profileImage.setOnClickListener { listener?.invoke(guestId) }
    }

    fun setTransactionFailedVisibility(show: Boolean) {
        // GONE also removes the panel from layout, so the remaining views close the gap.
        transactionFailedView.visibility = if (show) VISIBLE else GONE
    }

    fun setCheckOrderStatusVisibility(show: Boolean) {
        checkOrderStatusView.visibility = if (show) VISIBLE else GONE
    }
    
    fun setText(text: CharSequence) {
        chatBubble.text = text
    }
}
