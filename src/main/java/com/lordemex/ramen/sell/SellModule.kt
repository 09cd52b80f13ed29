package com.lordemex.ramen.sell

import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ItemApi
import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.dashi.data.api.PhotoApi
import com.lordemex.ramen.navigation.ItemDetailNavigator
import com.lordemex.ramen.sell.viewmodel.SellCompleteViewModel
import flux.SelectColorFlux
import org.koin.dsl.module

/** The selling screens' objects in the app's graph. */
val sellModule = module {
    single { get<ApiClient>().create(ItemApi::class.java) }
    single { get<ApiClient>().create(PhotoApi::class.java) }
    single { get<ApiClient>().create(MasterApi::class.java) }
    single { ItemDetailNavigator() }
    factory { SellCompleteViewModel() }
    factory { SelectColorFlux(get()) }
}
