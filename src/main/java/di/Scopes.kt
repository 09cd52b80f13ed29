package di

import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent

/** A new Koin scope of its own for this object (a screen); it resolves the app's definitions through the root scope. */
fun Any.createScope(): Scope = KoinJavaComponent.getKoin().createScope(getScopeId(), getScopeName())

/** The app's Koin scope, which holds its definitions. */
@OptIn(org.koin.core.annotation.KoinInternalApi::class)
fun rootScope(): Scope = KoinJavaComponent.getKoin().scopeRegistry.rootScope
