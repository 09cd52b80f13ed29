/*
 * Builds the chat's holder for the ViewModel framework. The chat parameters come from the factory,
 * and every other dependency is pulled from the Koin graph at creation time.
 */
package com.lordemex.ramen.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lordemex.dashi.data.api.ChatApi
import com.lordemex.dashi.data.api.SupportApi
import com.lordemex.ramen.di.module.chat.ChatModule
import com.lordemex.ramen.service.offer.OfferService
import com.lordemex.ramen.service.salesfee.SalesFeeService
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.service.url.UrlBuilder
import login.LoginStateSource
import org.koin.java.KoinJavaComponent.get

/** Makes the chat's [ChatFluxProviderHolder] from its [ChatModule] and the app's graph. */
class ChatFluxProviderHolderFactory(private val params: ChatModule) : ViewModelProvider.Factory {
    /**
     * Whatever modelClass is asked for, the holder is built and cast to T without a check. Each
     * get resolves its type from Koin and throws if no definition exists.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        ChatFluxProviderHolder(params, get(ChatApi::class.java), get(SupportApi::class.java), get(OfferService::class.java),
            get(LoginStateSource::class.java), get(SalesFeeService::class.java), get(UrlBuilder::class.java), get(Tracker::class.java)) as T
}
