package com.lordemex.ramen.itemcell

/** The cell layout that asks for an item's decorations. */
enum class MessageItem { Default, CardLayout }

/** The item cells that show a hot-item badge, with its size (dp). */
enum class NotificationData(val hotBadgeDp: Int) {
    ITEM_CELL_VIEW(32), ITEM_CELL_SMALL_VIEW(24), ITEM_CELL_VIEW_V2(32)
}
