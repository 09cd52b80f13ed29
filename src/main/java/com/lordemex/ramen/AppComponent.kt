package com.lordemex.ramen

import android.net.Uri
import cf.LaunchNavigator
import com.lordemex.dashi.exception.ApiException
import com.lordemex.ramen.data.api.proto.Error
import com.lordemex.ramen.migration.LordemexMigrationService
import com.lordemex.ramen.migration.LordemexMigrationService.MigrationState
import com.lordemex.ramen.sell.di.SellComponent
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Provider
import login.LoginStateSource
import org.koin.core.Koin
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * The injector of the Dagger-era screens (`DoubleApp.get(ctx).component()...inject(this)`), joined to
 * the app's one Koin graph: inject fills the target's @Inject fields by type, from the modules added
 * with plus (an [ActivityModule] gives its activity, and what the activity provides when it is a [Provider];
 * a [Provider] what it provides; an injector its modules; any other object itself), else from Koin, which is
 * handed the modules as parameters (a screen's item id).
 */
class AppComponent(private val koin: Koin, private val modules: List<Any> = emptyList()) {
    fun plus(vararg more: Any?): AppComponent = AppComponent(koin, modules + more.filterNotNull())

    fun inject(target: Any) {
        generateSequence<Class<*>>(target.javaClass) { it.superclass }
            .flatMap { it.declaredFields.asSequence() }
            .filter { it.isAnnotationPresent(Inject::class.java) }
            .forEach { field ->
                field.isAccessible = true
                field.set(target, provide(field.type))
            }
    }

    private fun provide(type: Class<*>): Any = modules.flatMap { (it as? AppComponent)?.modules ?: listOf(it) }.let { given ->
        given.flatMap { listOfNotNull((it as? ActivityModule)?.activity ?: (it as? Provider<*>)?.get() ?: it, ((it as? ActivityModule)?.activity as? Provider<*>)?.get()) }
            .firstOrNull(type::isInstance) ?: koin.get<Any>(type.kotlin) { parametersOf(*given.toTypedArray()) } // the modules (item id ...) handed on
    }

    /** Nothing to let go: plus makes a new injector and holds no screen's objects in the graph. */
    fun release() = Unit

    /** A screen that hands its fragments their injector. */
    interface HasInjector {
        fun injector(): AppComponent
    }

    /** A screen's injector: its modules (its activity, its item id) added. */
    fun newActivityComponent(vararg more: Any?): AppComponent = plus(*more)

    /** A selling screen's injector: its activity module and item id added. */
    fun sellComponent(module: ActivityModule, itemId: String?): SellComponent = SellComponent(plus(module, itemId))

    /** Ends the step-by-step checkout's flow: the next one gets a new flux (the flow's Koin scope is closed). */
    fun resetStepByStepPaymentComponent() {
        koin.getScopeOrNull(com.lordemex.ramen.checkout.StepByStepPaymentFluxProvider.SCOPE)?.close()
    }

    companion object {
        @JvmStatic
        fun getInstance(): AppComponent = KoinJavaComponent.get(AppComponent::class.java)

        @JvmStatic
        fun get(): AppComponent = getInstance()

        @JvmStatic
        fun create(): AppComponent = getInstance()
    }

    // The Dagger-era launcher's signals (com.lordemex.ramen.LaunchActivity), on cf.LaunchNavigator's launch flow.
    private var launch: LaunchNavigator? = null
    private val launches = PublishSubject.create<Boolean>()
    private val invitations = PublishSubject.create<Boolean>()

    /** Starts a launch: loads the saved session and refreshes it at the backend (a new one when there is none). */
    fun start() {
        launch = LaunchNavigator(koin.get(), koin.get(), koin.get(), koin.get(), koin.get(), koin.get()).apply { loadSettings(); refreshSession() }
    }

    /** Completes once the session is refreshed and saved. */
    fun loadSession(): Completable = launch?.loadSession() ?: Completable.complete()

    /** True once there is a session: the push token is to be registered with it. */
    @JvmField
    val fcmRegistrationSignal: Observable<Boolean> =
        Observable.defer { loadSession().andThen(Observable.just(true)) }.onErrorResumeNext(Observable.empty())

    /** True when the backend refuses the session (FORBIDDEN). */
    @JvmField
    val accessDenied: Observable<Boolean> = Observable.defer { loadSession().toObservable<Boolean>() }
        .onErrorResumeNext(Function<Throwable, Observable<Boolean>> { if (isDenied(it)) Observable.just(true) else Observable.empty() })

    /** Once the session is there (never for a refused one): whether the older app's session still has to move here. */
    fun migrationRequired(): Observable<Boolean> =
        loadSession().onErrorResumeNext { if (isDenied(it)) Completable.never() else Completable.complete() }
            .andThen(koin.get<LordemexMigrationService>().migrationState.map { it == MigrationState.REQUIRED }).toObservable()

    /** Tells the launcher to go on: true opens Home's invitation (sign-up). */
    fun launchSignal(): Observable<Boolean> = launches

    /** True when a signed-in user opens an invitation link. */
    fun invitationAlreadyRegistered(): Observable<Boolean> = invitations

    /** A dynamic link's deep link: an invitation (its iv_code) signs a new user up or tells a signed-in one; any other goes Home. */
    fun resolveDeepLink(link: Uri): Completable = Completable.fromAction {
        when {
            link.getQueryParameter("iv_code") == null -> launches.onNext(false)
            koin.get<LoginStateSource>().getUser() != null -> invitations.onNext(true)
            else -> launches.onNext(true)
        }
    }

    /** Ends the launch: what it left undone is dropped. */
    fun clear() {
        launch?.clear()
        launch = null
    }

    private fun isDenied(error: Throwable) = ApiException.errorOf(error).code == Error.Code.FORBIDDEN

    /** The older completion screen's injector (sell.view.SellCompleteActivity): its activity module and item id added. */
    fun sellCompleteComponent(module: ActivityModule, itemId: String?): AppComponent = plus(module, itemId)

    /** Ends a listing's flow: nothing is held (sellComponent makes a new injector each time). */
    fun clearSellComponent() = release()
}
