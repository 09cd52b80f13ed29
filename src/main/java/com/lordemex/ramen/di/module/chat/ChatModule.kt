package com.lordemex.ramen.di.module.chat

import com.lordemex.ramen.chat.ChatFluxProviderHolderFactory
import com.lordemex.ramen.data.api.proto.SearchCriteria
import com.lordemex.ramen.data.api.proto.TrackRequest
import javax.inject.Provider

/**
 * One chat's part of the injector: the chat (the other user and the item, and the search the item was
 * found by) and the factory of its flux provider.
 */
class ChatModule(
    val guestId: String,
    val itemId: String,
    val searchCriteria: SearchCriteria?,
    val searchType: TrackRequest.SearchType?,
    val searchId: String?
) : Provider<ChatFluxProviderHolderFactory> {
    override fun get() = ChatFluxProviderHolderFactory(this)
}
