package com.lordemex.ramen.inbox.messages

/** Which of the user's chats the messages tab lists (HomeActivity reads it from the tab's "FILTER" argument). */
enum class MessagesFilter(val value: String) {
    ALL("all"), BUYING("buying"), SELLING("selling");

    companion object {
        @JvmStatic
        fun fromValue(value: String?): MessagesFilter? = values().firstOrNull { it.value == value }
    }
}
