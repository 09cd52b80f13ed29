package navigation

import android.content.Context
import android.view.MenuItem
import com.lordemex.ramen.R
import com.lordemex.ramen.home.HomeViewId
import com.lordemex.ramen.home.InAppNotification

/** HomeActivity's bottom navigation: which screen each item of R.menu.home_navigation opens, and its badge. */
object HomeNavigationMenu {
    private val screens = mapOf(
        R.id.navigation_home to HomeViewId.HOME,
        R.id.navigation_heart to HomeViewId.HEART,
        R.id.navigation_sell to HomeViewId.SELL_HOME,
        R.id.navigation_notifications to HomeViewId.NOTIFICATIONS,
        R.id.navigation_messages to HomeViewId.MESSAGES
    )

    fun viewIdOf(item: MenuItem): HomeViewId = screens.getValue(item.itemId)

    /** The item showing [viewId]; the buy and sell homes are under Home. Null for a screen with no item. */
    fun menuIdOf(viewId: HomeViewId): Int? = when (viewId) {
        HomeViewId.BUY_HOME, HomeViewId.FOR_YOU_HOME, HomeViewId.LOCAL_HOME -> R.id.navigation_home
        else -> screens.entries.firstOrNull { it.value == viewId }?.key
    }

    /** Whether the item of [viewId] shows a badge now. */
    fun badgeStatus(viewId: HomeViewId, notification: InAppNotification?): Boolean = when (viewId) {
        HomeViewId.HEART -> notification?.hasLikeBadge
        HomeViewId.NOTIFICATIONS -> notification?.hasNotificationBadge
        HomeViewId.MESSAGES -> notification?.hasMessageBadge
        else -> false
    } ?: false

    /** The badge's offset from its place at the icon's top end, in pixels: the items' icons are alike, so none. */
    fun badgeOffset(menuId: Int, context: Context): Pair<Int, Int> = 0 to 0
}
