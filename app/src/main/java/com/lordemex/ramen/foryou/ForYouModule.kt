package com.lordemex.ramen.foryou

import com.lordemex.dashi.data.api.HomeApi
import javax.inject.Provider
import org.koin.java.KoinJavaComponent

/** The for-you screen's part of the injector: a new flux and store for each screen. */
class ForYouModule {
    class Builder : Provider<FluxProvider> {
        override fun get(): FluxProvider =
            ForYouStore().let { FluxProvider(ForYouFlux(KoinJavaComponent.get(HomeApi::class.java), it), it) }
    }
}
