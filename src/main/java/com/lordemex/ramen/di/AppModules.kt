/*
 * Builds the app's shared objects in Koin: apiBaseUrl feeds the one ApiClient, whose create calls
 * give each Retrofit API, and those APIs feed the services, stores and view models declared after
 * them. A single is built once, on its first request, and then shared. A factory is new on each
 * request. The scoped entry lives as long as its SkuFilterActivity scope, and the viewModel entry
 * follows the asking screen. Each get() is resolved by the type its constructor asks for, so a
 * type bound twice or not at all fails when it is resolved, not when the app compiles.
 */
package com.lordemex.ramen.di

import android.content.Context
import cf.LaunchNavigator
import cf.LaunchViewModel
import com.lordemex.dashi.data.api.TokenApi
import org.koin.androidx.viewmodel.dsl.viewModel
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.PreferenceApi
import com.lordemex.ramen.AppComponent
import com.lordemex.ramen.R
import lifecycle.AppLifecycleHandler
import listing.LocalListingService
import logging.TooLargeLogger
import login.LoginStateSource
import oh.AutoLikePreferencesService
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import pc.CacheDao
import com.lordemex.dashi.data.api.PushTokenApi
import hh.TokenRegistrar
import uc.FeatureToggle
import uc.TokenStore
import repository.ActivityRepository
import startup.AppInitializer
import com.lordemex.dashi.data.api.SearchApi
import com.lordemex.ramen.search.SearchHomeViewModel
import com.lordemex.ramen.search.SearchSuggestViewModel
import com.lordemex.ramen.search.recent.RecentSearchFlux
import com.lordemex.ramen.search.recent.RecentSearchService
import com.lordemex.dashi.data.api.MasterApi
import com.lordemex.ramen.search.filter.BrandFilterViewModel
import com.lordemex.ramen.search.filter.CategoryFilterViewModel
import com.lordemex.ramen.search.filter.ConditionFilterViewModel
import com.lordemex.ramen.search.filter.SearchFilterViewModel
import com.lordemex.ramen.search.filter.SearchSortViewModel
import com.lordemex.ramen.search.filter.SizeFilterViewModel
import colorfilter.ColorFilterViewModel
import com.google.gson.Gson
import com.lordemex.dashi.data.api.LikeApi
import eh.InAppNotificationService
import ch.RemoteConfigWrapper
import lc.JsonApi
import retrofit2.converter.gson.GsonConverterFactory
import com.lordemex.ramen.web.SchemeWebViewClient
import com.lordemex.ramen.web.WebRepository
import network.HeaderInterceptor
import com.lordemex.ramen.service.helpcenter.HelpCenterUrlProvider
import webview.ChromeClient

/** The backend's address: the system property lordemex.api.url, else the app's api_base_url string. */
fun apiBaseUrl(context: Context): String =
    System.getProperty(API_URL_PROPERTY) ?: context.getString(R.string.api_base_url)

/**
 * The property is read before ApiClient is first built. Because that client is a single, changing
 * the property after it exists leaves the base URL as it was.
 */
const val API_URL_PROPERTY = "lordemex.api.url"

/** The app's one object graph, started by DoubleApp. */
val appModule = module {
    single { AppComponent(getKoin()) }
    single { com.lordemex.ramen.rx.RxEventBus() }
    single { AuthStore() }
    // Every API below is created from this one client, so they all share its base URL and its
    // second argument, which is resolved by type.
    single { ApiClient(apiBaseUrl(androidContext()), get()) }
    single { get<ApiClient>().create(PreferenceApi::class.java) }
    // This is the one SharedPreferences binding in these modules, so any constructor here that
    // asks for SharedPreferences by type gets this private file.
    single { androidContext().getSharedPreferences("lordemex", Context.MODE_PRIVATE) }

    single { ActivityRepository() }
    single { AppLifecycleHandler(get()) }
    single { LocalListingService() }
    single { LoginStateSource(get(), get()) }
    single { TooLargeLogger() }
    single { AppInitializer() }
    single { AutoLikePreferencesService(get(), get()) }
    single { CacheDao(androidContext()) }
    // As a factory, each request opens a new NotificationStore on the application context.
    factory { com.lordemex.ramen.notification.NotificationStore(androidContext()) }
    single { get<ApiClient>().create(PushTokenApi::class.java) }
    single { TokenStore(get()) }
    single { FeatureToggle(get()) }
    single { TokenRegistrar(get(), get()) }

    single { get<ApiClient>().create(SearchApi::class.java) }
    single { SearchSuggestViewModel(get()) }
    single { RecentSearchService(get()) }
    // Each request gets its own flux, so two screens asking for it share no state through it.
    factory { RecentSearchFlux(get(), get()) }
    single { SearchHomeViewModel(get(), get()) }
    // It can only be resolved from a SkuFilterActivity scope, which builds one provider and drops
    // it when that scope closes.
    scope<com.lordemex.ramen.sku.SkuFilterActivity> { scoped { skufilter.SkuFilterFluxProvider(get(), get()) } }
    single { get<ApiClient>().create(MasterApi::class.java) }
    single { SearchFilterViewModel(get()) }
    factory { ConditionFilterViewModel(get(), get()) }
    factory { CategoryFilterViewModel(get(), get()) }
    factory { BrandFilterViewModel(get(), get()) }
    factory { ColorFilterViewModel(get(), get()) }
    factory { SearchSortViewModel(get()) }
    factory { sku.SkuSelectionStore() }
    single { SizeFilterViewModel(get(), get()) }
    single { get<ApiClient>().create(TokenApi::class.java) }
    single { Gson() }
    single { com.lordemex.ramen.react.JsonParser(get()) }
    single { com.lordemex.ramen.service.react.EventHooks() }
    single { com.lordemex.ramen.react.AppReactPackage(get(), get(), get(), get(), get(), get()) }
    single { com.lordemex.ramen.react.ReactRepository(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
    single { com.lordemex.dashi.data.preference.DogfoodSettings(get()) }
    // newBuilder copies ApiClient's Retrofit, so the Gson converter, built on the single Gson
    // above, is added only to JsonApi's copy and not to the shared instance.
    single { get<ApiClient>().retrofit.newBuilder().addConverterFactory(GsonConverterFactory.create(get())).build().create(JsonApi::class.java) }
    single { get<ApiClient>().create(LikeApi::class.java) }
    single { InAppNotificationService(get(), get()) }
    single { RemoteConfigWrapper(androidContext()) }
    single { HeaderInterceptor(androidContext()) }
    single { HelpCenterUrlProvider(androidContext()) }
    single { WebRepository(get()) }
    // The caller must pass both values with parametersOf, in this order; a missing one throws when
    // the entry is resolved.
    factory { params -> ChromeClient(params[0], params[1]) }
    factory { params -> SchemeWebViewClient(params[0]) }
    factory { com.lordemex.ramen.home.HomeModel(get()) }
    factory { waitlist.WaitlistFlux(get<ApiClient>().create(waitlist.WaitlistApi::class.java), get(), get()) }
    single { search.SearchNavigator() }
    factory { settings.DebugSettings(get()) }
    factory { settings.TrackingPreference(androidContext()) }
    factory { settings.UrlSettings(androidContext(), get()) }
    factory { settings.NetworkSettings(get()) }
    factory { search.SearchRepository(get()) }
    factory { session.SessionManager(get(), get()) }
    // A new LaunchNavigator is built each time the view model is created, with the application
    // context and five values resolved by type.
    viewModel { LaunchViewModel(LaunchNavigator(androidContext(), get(), get(), get(), get(), get())) }
    single { com.lordemex.ramen.service.checker.MigrationChecker(get(), get(), get()) }
    factory { com.lordemex.ramen.service.cleanup.DbCleanupScheduler(androidContext()) }
    factory { com.lordemex.dashi.data.prefs.PreferenceStore(get()) }
    factory { com.lordemex.dashi.data.prefs.FeatureFlags(get()) }
}
