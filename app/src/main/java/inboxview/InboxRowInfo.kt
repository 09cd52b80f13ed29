package inboxview

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A row's button in place of its sender: an icon and its label. */
data class ButtonInfo(@DrawableRes val icon: Int, @StringRes val label: Int)

/** Who sent a row's latest message, and from which side (MessageItem.Side's name). */
data class SenderInfo(val name: String, val side: String)
