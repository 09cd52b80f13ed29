/*
 * Keeps a ChatFluxProvider inside an androidx ViewModel, so the provider, built once from the
 * injected chat dependencies, outlives configuration changes of a screen that gets this holder
 * through a ViewModelProvider.
 */
package com.lordemex.ramen.chat

import androidx.lifecycle.ViewModel
import com.lordemex.dashi.data.api.ChatApi
import com.lordemex.dashi.data.api.SupportApi
import com.lordemex.ramen.di.module.chat.ChatModule
import com.lordemex.ramen.service.offer.OfferService
import com.lordemex.ramen.service.salesfee.SalesFeeService
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.service.url.UrlBuilder
import login.LoginStateSource

class ChatFluxProviderHolder(
    params: ChatModule,
    chatApi: ChatApi,
    supportApi: SupportApi,
    offerService: OfferService,
    userRepository: LoginStateSource,
    salesFeeService: SalesFeeService,
    urlBuilder: UrlBuilder,
    tracker: Tracker
) : ViewModel() {

    /**
     * Built eagerly with the holder, so every user of one holder instance shares one provider.
     */
    val fluxProvider = ChatFluxProvider(
        params,
        chatApi,
        supportApi,
        offerService,
        userRepository,
        urlBuilder,
        salesFeeService,
        tracker
    )
}
