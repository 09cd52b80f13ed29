package ie

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent
import java.util.UUID

/** A Koin scope of its own for one screen (its objects, then the app's graph). */
object ScopeHelper {
    fun createScope(): Scope = KoinJavaComponent.getKoin().createScope(UUID.randomUUID().toString(), named<ScopeHelper>())

    /** The scope of the screen for this id (an item's), made on first use; a new one where there is no id. */
    fun createScope(id: String?): Scope = id?.let { KoinJavaComponent.getKoin().getOrCreateScope(it, named<ScopeHelper>()) } ?: createScope()
}
