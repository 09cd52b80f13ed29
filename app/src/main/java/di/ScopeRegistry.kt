package di

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent

/** Koin scopes kept under an id (a viewed user's), so that a screen and its sheets share what the scope holds until the screen closes it. */
object ScopeRegistry {
    fun getScope(id: String): Scope = KoinJavaComponent.getKoin().getOrCreateScope(id, named<ScopeRegistry>())

    fun closeScope(id: String) = KoinJavaComponent.getKoin().getScopeOrNull(id)?.close()
}
