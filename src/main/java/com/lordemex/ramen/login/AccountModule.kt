/*
 * Registers in a Koin module the API interfaces built by the shared ApiClient, plus the services,
 * stores and view models that the account and other screens resolve by type. Each `single` is
 * built once per Koin container, on first request. Each `factory` is built anew on every request,
 * and each `scoped` once per live instance of its scope. Every `get()` is matched by parameter
 * type against all loaded modules, so an ApiClient and the other dependencies must come from
 * modules loaded alongside this one.
 */
package com.lordemex.ramen.login

import com.lordemex.dashi.data.api.ApiClient
import com.lordemex.dashi.data.api.ChatApi
import com.lordemex.dashi.data.api.SellApi
import com.lordemex.dashi.data.api.SupportApi
import com.lordemex.ramen.notification.PrivateChatNotificationRepository
import com.lordemex.ramen.service.offer.OfferService
import com.lordemex.ramen.service.salesfee.SalesFeeService
import com.lordemex.dashi.data.api.FacebookApi
import com.lordemex.dashi.data.api.GoogleApi
import com.lordemex.dashi.data.api.InvitationApi
import bi.SignUpSelectViewModel
import bi.FacebookSignUpViewModel
import com.lordemex.ramen.signup.viewmodel.InvitationCodeViewModel
import ie.ScopeHelper
import com.lordemex.dashi.data.api.GenderApi
import useragreement.Flux
import service.FacebookRegisterService
import com.lordemex.ramen.profile.ProfileVerificationViewModel
import useragreement.UserAgreementApi
import com.lordemex.dashi.data.api.LoginApi
import com.lordemex.dashi.data.api.PasswordApi
import com.lordemex.dashi.data.api.ProfileApi
import com.lordemex.ramen.profile.MessageItem
import com.lordemex.ramen.profile.AddProfilePictureActivity
import com.lordemex.ramen.profile.AddProfilePictureViewModel
import di.ProfileScope
import com.lordemex.dashi.data.api.SmsVerificationApi
import com.lordemex.ramen.service.tracking.Tracker
import com.lordemex.ramen.devsupport.OfferModel
import com.lordemex.ramen.di.apiBaseUrl
import com.lordemex.ramen.inbox.messages.MessagesApi
import com.lordemex.ramen.inbox.notifications.InboxNotificationApi
import com.lordemex.ramen.signup.viewmodel.SignUpViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import di.ScopeRegistry
import facetsflux.FacetsFluxProvider
import profile.PublicProfileApi
import profile.PublicProfileViewModel
import org.koin.dsl.module
import smsmfa.SmsMfaActionCreator
import smsmfa.SmsMfaFluxProvider
import smsmfa.SmsMfaStore
import store.CarouselModel

/** What the login, password reset and SMS MFA screens get from the app's object graph. */
val accountModule = module {
    // This one Tracker is also what the payment verification screens' `tracker` properties get.
    single { Tracker() }
    // Each API interface is created once and then reused, and none of them resolves without a
    // registered ApiClient.
    single { get<ApiClient>().create(LoginApi::class.java) }
    single { get<ApiClient>().create(GoogleApi::class.java) }
    single { get<ApiClient>().create(FacebookApi::class.java) }
    single { get<ApiClient>().create(PasswordApi::class.java) }
    factory { CarouselModel(get(), get(), get(), get(), get()) }
    factory { ForgotPasswordViewModel(get()) }
    // Outside a ScopeHelper scope, every request builds a new SignUpViewModel. Within one
    // ScopeHelper (next line), every request returns the same instance.
    factory { SignUpViewModel(get(), get(), get(), get(), get(), get()) }
    scope<ScopeHelper> { scoped { SignUpViewModel(get(), get(), get(), get(), get(), get()) } }
    single { get<ApiClient>().create(SmsVerificationApi::class.java) }
    single { get<ApiClient>().create(ProfileApi::class.java) }
    scope<ProfileScope> { scoped { MessageItem(get(), get()) } }
    // This builds its own MessageItem rather than resolving the ProfileScope one, so the photo set
    // through this view model and the updates it emits belong to this instance alone.
    scope<AddProfilePictureActivity> { scoped { AddProfilePictureViewModel(MessageItem(get(), get())) } }
    single { get<ApiClient>().create(GenderApi::class.java) }
    single { get<ApiClient>().create(InvitationApi::class.java) }
    factory { SignUpSelectViewModel(get(), get(), get(), get()) }
    factory { FacebookSignUpViewModel(get(), get(), get()) }
    factory { InvitationCodeViewModel(get()) }
    single { get<ApiClient>().create(UserAgreementApi::class.java) }
    factory { Flux(get()) }
    factory { ProfileVerificationViewModel(FacebookRegisterService(get())) }
    // The base URL is read from the Android context each time one is built. `androidContext()`
    // throws if Koin was started without a context.
    factory { OfferModel(get(), get(), get(), apiBaseUrl(androidContext())) }
    single { get<ApiClient>().create(InboxNotificationApi::class.java) }
    single { get<ApiClient>().create(ChatApi::class.java) }
    single { get<ApiClient>().create(MessagesApi::class.java) }
    single { get<ApiClient>().create(SupportApi::class.java) }
    single { get<ApiClient>().create(SellApi::class.java) }
    single { OfferService(get()) }
    single { SalesFeeService(get()) }
    single { PrivateChatNotificationRepository() }
    // The same SmsMfaStore goes both to the provider and to the action creator, so the creator's
    // actions act on the store that the provider exposes.
    single { SmsMfaStore().let { SmsMfaFluxProvider(it, SmsMfaActionCreator(it, get(), get(), get())) } }
    single { get<ApiClient>().create(PublicProfileApi::class.java) }
    // This goes through Koin's view-model support, so it follows the owning screen's lifecycle.
    viewModel { PublicProfileViewModel(get(), get(), get()) }
    // There is one FacetsFluxProvider per ScopeRegistry instance.
    scope<ScopeRegistry> { scoped { FacetsFluxProvider() } }
}
