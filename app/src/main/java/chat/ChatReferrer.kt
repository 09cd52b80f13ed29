package chat

/** Where a chat was opened from. */
enum class ChatReferrer { ItemDetailSearch }
