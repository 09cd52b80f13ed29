package ie

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent
import java.util.UUID

/** A Koin scope of its own for one screen (its objects, then the app's graph). */
object ScopeHelper {
    fun createScope(): Scope = KoinJavaComponent.getKoin().createScope(UUID.randomUUID().toString(), named<ScopeHelper>())
}
