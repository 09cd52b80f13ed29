/*
 * Builds the library's dependency graph from the app's configuration. The request path runs from
 * an OkHttp client with a header interceptor, given the logger and this module, through a Retrofit
 * API at the base URL with Gson conversion, to the network data source, which the timings
 * repository also posts through on the IO dispatcher. Because every provider is a singleton of one
 * component, the settings object that init updates with the session timeout is the same one the
 * session store reads. The session store also takes shared preferences for the app and the tag id.
 */
package com.raltetia.roktsdk.internal.dagger.singleton

import android.app.Application
import com.raltetia.core.models.RoktSdkConfig
import com.raltetia.core.utilities.PreferenceUtil
import com.raltetia.core.utilities.TimeProvider
import com.raltetia.data.api.RoktTimingsRepository
import com.raltetia.data.impl.repository.RoktTimingsRepositoryImpl
import com.raltetia.data.impl.repository.SessionStore
import com.raltetia.network.RoktNetworkDataSource
import com.raltetia.network.api.RoktApi
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.internal.util.Logger
import dagger.Component
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The app the library runs in and the placement server it talks to. */
internal data class AppConfig(
    val application: Application,
    val roktTagId: String,
    val appVersion: String,
    val clientPackageName: String,
    val frameworkType: Rokt.SdkFrameworkType,
    val baseUrl: String
)

/** The library's singletons: network, session, settings and timings. */
@Module
internal class AppModule(val appConfig: AppConfig) {

    /**
     * Not a provider, so other code calls it directly; it returns the enum's name, for example
     * Android gives "Android".
     */
    fun getFrameworkType(frameworkType: Rokt.SdkFrameworkType): String = frameworkType.name

    @Provides @Singleton
    fun provideLogger(): Logger = Logger()

    /**
     * The interceptor receives the module itself and so can read the app configuration and
     * framework type.
     */
    @Provides @Singleton
    fun provideOkHttpClient(logger: Logger): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(RequestHeaderInterceptor(logger, this)).build()

    /**
     * Retrofit's build throws IllegalArgumentException when the base URL does not end in "/".
     */
    @Provides @Singleton
    fun provideRoktApi(client: OkHttpClient): RoktApi = Retrofit.Builder()
        .baseUrl(appConfig.baseUrl)
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(RoktApi::class.java)

    @Provides @Singleton
    fun provideDataSource(api: RoktApi): RoktNetworkDataSource = RoktNetworkDataSource(api)

    @Provides @Singleton
    fun provideTimeProvider(): TimeProvider = TimeProvider()

    @Provides @Singleton
    fun provideSdkConfig(): RoktSdkConfig = RoktSdkConfig()

    @Provides @Singleton
    fun provideSessionStore(timeProvider: TimeProvider, sdkConfig: RoktSdkConfig): SessionStore =
        SessionStore(timeProvider, sdkConfig, PreferenceUtil(appConfig.application), appConfig.roktTagId)

    /**
     * Timings work runs on the IO dispatcher, away from the main thread where the view model
     * records its marks.
     */
    @Provides @Singleton
    fun provideTimingsRepository(dataSource: RoktNetworkDataSource, timeProvider: TimeProvider): RoktTimingsRepository =
        RoktTimingsRepositoryImpl(Dispatchers.IO, dataSource, timeProvider)
}

/**
 * Singleton scope makes each provider run at most once per component, so each init call yields
 * fresh instances.
 */
@Singleton
@Component(modules = [AppModule::class])
internal interface AppComponent {
    fun dataSource(): RoktNetworkDataSource
    fun sessionStore(): SessionStore
    fun timingsRepository(): RoktTimingsRepository
    fun sdkConfig(): RoktSdkConfig
}
