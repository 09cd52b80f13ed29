/*
 * Builds one ChatStore and the ChatActions that write to it, so both share the same store from
 * construction on.
 */
package com.lordemex.ramen.chat

import com.lordemex.dashi.data.api.ChatApi
import com.lordemex.dashi.data.api.SupportApi
import com.lordemex.ramen.di.module.chat.ChatModule
import com.lordemex.ramen.service.offer.OfferService
import com.lordemex.ramen.service.salesfee.SalesFeeService
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.service.url.UrlBuilder
import login.LoginStateSource

/** One chat's store and the actions that fill it. */
class ChatFluxProvider(
    params: ChatModule,
    chatApi: ChatApi,
    supportApi: SupportApi,
    offerService: OfferService,
    userRepository: LoginStateSource,
    urlBuilder: UrlBuilder,
    salesFeeService: SalesFeeService,
    tracker: Tracker
) {
    /**
     * Created once per provider and handed to the actions, so both getters expose the same
     * instance.
     */
    private val store = ChatStore()
    private val actions = ChatActions(store, params, chatApi, supportApi, offerService, userRepository, urlBuilder, salesFeeService, tracker)

    /**
     * Typed as Any, so callers cast the result to ChatStore or ChatActions themselves.
     */
    fun store(): Any = store

    fun actions(): Any = actions
}
