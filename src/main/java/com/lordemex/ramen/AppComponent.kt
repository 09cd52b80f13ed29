package com.lordemex.ramen

import com.lordemex.ramen.sell.di.SellComponent
import javax.inject.Inject
import javax.inject.Provider
import org.koin.core.Koin
import org.koin.java.KoinJavaComponent

/**
 * The injector of the Dagger-era screens (`DoubleApp.get(ctx).component()...inject(this)`), joined to
 * the app's one Koin graph: inject fills the target's @Inject fields by type, from the modules added
 * with plus (an [ActivityModule] gives its activity, and what the activity provides when it is a [Provider];
 * a [Provider] what it provides; an injector its modules; any other object itself), else from Koin.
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

    private fun provide(type: Class<*>): Any =
        modules.flatMap { (it as? AppComponent)?.modules ?: listOf(it) }
            .flatMap { listOfNotNull((it as? ActivityModule)?.activity ?: (it as? Provider<*>)?.get() ?: it, ((it as? ActivityModule)?.activity as? Provider<*>)?.get()) }
            .firstOrNull(type::isInstance) ?: koin.get<Any>(type.kotlin)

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
}
