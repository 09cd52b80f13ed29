/*
 * View rows for the notifications tab, both built on the view_notification layout. Each row stores
 * a callback passed in as a callback prop. Epoxy's visibility hook fires that callback when the
 * row is reported visible, which needs the EpoxyVisibilityTracker that NotificationsFragment
 * attaches. The regular row passes its thumb-up state and vote type to the callback. The pinned
 * row hides the thumb and always passes false and null.
 */
package com.lordemex.ramen.inbox.notifications

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.airbnb.epoxy.OnVisibilityStateChanged
import com.airbnb.epoxy.VisibilityState
import com.lordemex.ramen.R

/** A row of the notifications tab (Epoxy makes NotificationModel_): the message, when it came, a thumb-up for votes. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class Notification(context: Context) : LinearLayout(context) {
    private val messageView: TextView
    private val timestampView: TextView
    private val thumbUp: CheckBox
    /**
     * Kept only for the visibility callback; null means the row is not a vote.
     */
    private var voteType: String? = null
    private var shown: ((View, Boolean, String?) -> Unit)? = null

    init {
        inflate(context, R.layout.view_notification, this)
        // Set after inflating, so the inflated children stack top to bottom.
        orientation = VERTICAL
        messageView = findViewById(R.id.message)
        timestampView = findViewById(R.id.timestamp)
        thumbUp = findViewById(R.id.thumb_up)
    }

    @ModelProp fun setMessage(message: String) { messageView.text = message }
    @ModelProp fun setTimestamp(timestamp: String) { timestampView.text = timestamp }
    /**
     * The type goes into the view's tag, where code holding the view can read it back.
     */
    @ModelProp fun setNotificationType(type: String) { tag = type }
    @ModelProp fun setAvatarUrl(url: String?) {}
    @ModelProp fun setPredefinedAvatarResId(id: Int?) {}
    @ModelProp fun setThumbnailUrl(url: String?) {}
    @ModelProp fun setIconResId(id: Int?) {}
    @ModelProp fun setIconRes(name: String?) {}
    /**
     * A read-only thumb is disabled so taps cannot toggle it, but it still shows whether it is
     * checked.
     */
    @ModelProp fun setThumbUpReadonly(readonly: Boolean) { thumbUp.isEnabled = !readonly }

    /** Only votes have a thumb-up. */
    @ModelProp fun setVoteType(type: String?) {
        voteType = type
        // GONE rather than INVISIBLE, so a row with no vote leaves no gap.
        thumbUp.visibility = if (type == null) GONE else VISIBLE
    }

    @CallbackProp fun setOnClick(listener: (() -> Unit)?) {
        // Wraps the no-argument lambda as a View.OnClickListener. A null lambda passes null and
        // removes the listener.
        setOnClickListener(listener?.let { { _: View -> it() } })
    }

    /** Called with the row, whether its thumb is up and the vote type, once the row is shown. */
    @CallbackProp fun setThumbUpToggle(listener: ((View, Boolean, String?) -> Unit)?) { shown = listener }

    @OnVisibilityStateChanged
    fun onVisibilityChanged(@VisibilityState.Visibility state: Int) {
        // Fires every time Epoxy reports the row visible, so it can fire again after the row
        // scrolls out and back. The thumb's checked state is read at that moment.
        if (state == VisibilityState.VISIBLE) shown?.invoke(this, thumbUp.isChecked, voteType)
    }
}

/** A pinned row above the others (Epoxy makes PinnedNotificationModel_): an item sold, and when. */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PinnedNotification(context: Context) : LinearLayout(context) {
    private val messageView: TextView
    private val timestampView: TextView
    private var shown: ((View, Boolean, String?) -> Unit)? = null

    init {
        inflate(context, R.layout.view_notification, this)
        orientation = VERTICAL
        messageView = findViewById(R.id.message)
        timestampView = findViewById(R.id.timestamp)
        // The pinned row shares the layout but never shows the thumb.
        findViewById<View>(R.id.thumb_up).visibility = GONE
    }

    @ModelProp fun setTimestamp(timestamp: String) {}
    @ModelProp fun setThumbnailUrl(url: String?) {}
    @ModelProp fun setItemSoldMessage(message: String) { messageView.text = message }
    @ModelProp fun setItemSoldTimestamp(timestamp: String?) { timestampView.text = timestamp }

    @CallbackProp fun setOnClick(listener: (() -> Unit)?) {
        setOnClickListener(listener?.let { { _: View -> it() } })
    }

    @CallbackProp fun setItemSoldToggle(listener: ((View, Boolean, String?) -> Unit)?) { shown = listener }

    @OnVisibilityStateChanged
    fun onVisibilityChanged(@VisibilityState.Visibility state: Int) {
        // There is no thumb here, so the callback always gets false and a null vote type.
        if (state == VisibilityState.VISIBLE) shown?.invoke(this, false, null)
    }
}
