/*
 * Renders a system chat message: `init` inflates the layout into this view and binds its children,
 * and callers then fill it through the setters. `setActionButton` stores the action and switches
 * the divider, the action title and the bubble background between a payment-verification layout
 * and a plain one. The listener from `setOnActionClicked` reads that stored action only when
 * tapped, so the two setters can be called in either order. Profile images load through Glide with
 * a circle crop.
 */
package com.lordemex.ramen.chat.view

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lordemex.ramen.R
import com.lordemex.ramen.chat.model.ChatMessages.SystemMessage.SystemAction
import com.lordemex.ramen.data.api.proto.ChatSystemAttributes
import com.lordemex.ramen.time.DisplayTime

class SystemMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    @BindView(R.id.profile_image) lateinit var profileImage: ImageView
    @BindView(R.id.text) lateinit var chatBubble: TextView
    @BindView(R.id.timestamp) lateinit var timestamp: TextView
    @BindView(R.id.action_title) lateinit var actionTitle: TextView
    @BindView(R.id.divider) lateinit var divider: View

    /**
     * Written by `setActionButton` and read at click time by the listener that
     * `setOnActionClicked` installs.
     */
    var action: SystemAction? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_system_chat_message, this)
        ButterKnife.bind(this)
    }

    fun setTimestamp(timestamp: DisplayTime) {
        this.timestamp.text = timestamp.format(resources)
    }

    fun setProfileImage(imageUrl: String) {
        // An empty URL starts no load and clears any image already shown.
        if (imageUrl.isEmpty()) {
            Glide.with(this).clear(profileImage)
            profileImage.setImageDrawable(null)
            return
        }
        Glide.with(this)
            .load(imageUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(profileImage)
    }

    /**
     * Replaces any earlier listener. The callback runs only if the stored action is payment
     * verification when the tap happens, and a null callback makes the tap do nothing.
     */
    fun setOnActionClicked(b: (() -> Unit)?) {
        actionTitle.setOnClickListener {
            // Copies the mutable property into a local so the check reads a single value.
            val action = action

            when {
                action?.type == ChatSystemAttributes.ActionType.ACTION_PAYMENT_VERIFICATION -> {
                    b?.invoke()
                }
            }
        }
    }

    fun setActionButton(action: SystemAction?) {
        this.action = action
        // A null action or any other type gives false, and `GONE` then removes both the divider
        // and the title from the layout.
        val visible = action?.type == ChatSystemAttributes.ActionType.ACTION_PAYMENT_VERIFICATION
        val visibility = if (visible) View.VISIBLE else View.GONE
        divider.visibility = visibility
        actionTitle.visibility = visibility

        // Clears the title when it is hidden, so text from an earlier action does not stay on the
        // view.
        val text = if (visible) action?.title else null
        actionTitle.text = text

        // The header bubble is used only when the action row is shown under the text.
        chatBubble.setBackgroundResource(
            if (visible) R.drawable.chat_system_bubble_header
            else R.drawable.chat_bubble_system
        )
    }

    fun setText(text: CharSequence) {
        chatBubble.text = text
    }
}
