/*
 * Customises how Braze in-app messages are shown. Every message is first built by the default view
 * factory for its type. Slide-up messages are then wrapped in an inflated FrameLayout whose top
 * padding equals the system-bar inset given at construction.
 */
package com.lordemex.denali.braze

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.WindowInsetsCompat
import com.braze.enums.inappmessage.MessageType
import com.braze.models.inappmessage.IInAppMessage
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.braze.ui.inappmessage.IInAppMessageViewFactory
import com.lordemex.denali.R

class CustomInAppMessageViewFactory(private val insets: WindowInsetsCompat) :
    IInAppMessageViewFactory {
    override fun createInAppMessageView(
        activity: Activity,
        inAppMessage: IInAppMessage
    ): View? {
        val fallbackFactory =
            BrazeInAppMessageManager.getInstance().getDefaultInAppMessageViewFactory(inAppMessage)
        val fallbackView = fallbackFactory?.createInAppMessageView(activity, inAppMessage)

        if (inAppMessage.messageType != MessageType.SLIDEUP) return fallbackView

        val container = LayoutInflater.from(activity)
            .inflate(R.layout.braze_custom_message_container, null) as FrameLayout
        // Only the top is padded, so a slide-up sits below the status bar. For example, a 63 px
        // top system-bar inset gives padding (0, 63, 0, 0).
        container.setPaddingRelative(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0)
        container.addView(fallbackView)
        return container
    }
}
