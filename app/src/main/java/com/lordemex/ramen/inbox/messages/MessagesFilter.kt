package com.lordemex.ramen.inbox.messages

/** Which of the user's chats the messages tab lists (HomeActivity reads it from the tab's "FILTER" argument). */
enum class MessagesFilter(val value: String) {
    ALL("all"), BUYING("buying"), SELLING("selling");

    companion object {
        /** The filter of [value]; no value (the bottom bar's tab, a push) is all the chats. */
        @JvmStatic
        fun fromValue(value: String?): MessagesFilter? = if (value.isNullOrEmpty()) ALL else values().firstOrNull { it.value == value }
    }
}
