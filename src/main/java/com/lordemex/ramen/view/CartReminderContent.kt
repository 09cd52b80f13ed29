package com.lordemex.ramen.view

/** What [CartFomoView] reminds the buyer of, with the photo it shows. */
sealed class CartReminderContent(val imageUrl: String) {
    class CartCountReminder(imageUrl: String, val count: Int) : CartReminderContent(imageUrl)

    class ItemsLeftReminder(imageUrl: String, val name: String, val itemsLeft: Int) : CartReminderContent(imageUrl)

    class ItemNameReminder(imageUrl: String, val itemName: String) : CartReminderContent(imageUrl)
}
