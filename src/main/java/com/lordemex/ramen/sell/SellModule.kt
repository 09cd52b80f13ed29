/*
 * Registers the sell flow's objects with Koin: single entries are made once and shared, factory
 * entries anew on each request, and viewModel entries through the Android ViewModel store, so they
 * live as long as their screen's scope. Each get() resolves its type, from this or another loaded
 * module, when the object is made, so a missing binding fails only on first request. The API
 * interfaces are built from the shared ApiClient.
 */
package com.lordemex.ramen.sell

import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.DraftApi
import com.lordemex.dashi.data.api.PhotoApi
import com.lordemex.dashi.data.api.SuggestApi
import com.lordemex.ramen.navigation.ItemDetailNavigator
import com.lordemex.ramen.promote.FluxProvider
import com.lordemex.ramen.promote.PromoteActionCreator
import com.lordemex.ramen.promote.PromoteStore
import com.lordemex.ramen.select.CategoryProvider
import com.lordemex.ramen.select.CategoryRepository
import com.lordemex.ramen.select.SelectBrandViewModel
import com.lordemex.ramen.sell.viewmodel.SellCompleteViewModel
import flux.SelectColorFlux
import kg.SuggestionViewModel
import com.lordemex.ramen.exception.usersuspension.UserSuspendedViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import rf.PromoteItemViewModel
import uc.SmartPricingViewModel

/** The selling screens' objects in the app's graph (ItemApi and MasterApi are the item screen's and the app's). */
val sellModule = module {
    // One PhotoApi instance serves every screen.
    single { get<ApiClient>().create(PhotoApi::class.java) }
    single { ItemDetailNavigator() }
    factory { SellCompleteViewModel(get(), get()) }
    single { com.lordemex.ramen.home.ListingSuggestionRepository(get()) }
    factory { com.lordemex.ramen.camera.CameraViewModel() }
    factory { ed.CameraViewModel() }
    factory { SelectColorFlux(get()) }
    factory { SuggestionViewModel(get()) }
    factory { SmartPricingViewModel(get()) }
    viewModel { UserSuspendedViewModel(get()) }
    viewModel { com.lordemex.ramen.newllister.FirstListingSuggestionViewModel(get()) }
    // Made once, so every screen that gets it shares its state.
    single { PromoteItemViewModel(get()) }
    // The store is made first and given both to the provider and to the action creator, so the
    // actions write into the store the provider exposes; each request makes a new pair.
    factory { PromoteStore().let { FluxProvider(it, PromoteActionCreator(get(), it)) } }
    // Same pattern: one store shared by the provider and its action creator.
    factory { ff.LuxEntryStore().let { ff.LuxEntryFluxProvider(it, ff.LuxEntryActionCreator(get(), get(), get(), it)) } }
    single { get<ApiClient>().create(SuggestApi::class.java) }
    // Factories, so each injection starts with empty subjects and no earlier screen's lists.
    factory { SelectBrandViewModel(get(), get()) }
    factory { CategoryRepository(get(), get()) }
    factory { CategoryProvider() }
    single { tracking.ItemService() }
    single { abtest.ExperimentFlags(get()) }
    single { com.lordemex.ramen.sell.service.DescriptionService() }
    single { com.lordemex.ramen.sell.viewmodel.DescriptionAssistViewModel(get()) }
    single { get<ApiClient>().create(DraftApi::class.java) }
    factory { com.lordemex.ramen.sell.drafts.DraftStore(get()) }
    single { repository.ShippingRepository(get()) }
    factory { params -> // the shipping screen's, on the item its injector names (null: a new listing)
        val item = com.lordemex.ramen.sell.service.SellItemService(params.getOrNull(String::class), get())
        // UserService is built here with its own UserApi from the ApiClient, not taken from the
        // graph.
        com.lordemex.ramen.sell.viewmodel.SelectShippingViewModel(com.lordemex.ramen.sell.service.SuggestShippingService(get()), item,
            com.lordemex.ramen.sell.service.ItemShippingService(item, get()), com.lordemex.ramen.service.user.UserService(get<ApiClient>().create(com.lordemex.dashi.data.api.UserApi::class.java)),
            item, get(), get(), get(), get())
    }
    single { get<ApiClient>().create(com.lordemex.dashi.data.api.CustomFieldApi::class.java) }
    single { get<ApiClient>().create(com.lordemex.dashi.data.api.AutoPriceDropApi::class.java) }
    factory { jg.OfferModel() }
    factory { pricing.Store(get()) }
    factory { mg.SmartPricingStoreHolder(get()) }
}
