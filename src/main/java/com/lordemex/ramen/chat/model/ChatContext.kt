package com.lordemex.ramen.chat.model

/** The signed-in user's side of a chat about an item. */
enum class ChatContext { BUYER, SELLER }
