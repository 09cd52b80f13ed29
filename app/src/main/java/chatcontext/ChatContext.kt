package chatcontext

/** Which side of an item's conversation the user is on. */
enum class ChatContext { BUYER, SELLER }
