package com.lordemex.ramen.chat.model

/** How a chat is opened: a highlighted chat shows its first quick answer in blue. */
enum class ChatType { Normal, Highlighted }
