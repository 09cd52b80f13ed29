package di

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.java.KoinJavaComponent
import java.util.UUID

/**
 * The profile editing screens' Koin scope: they share one profile repository (the photo picked and
 * the updates made) while it is open; EditProfileActivity closes it when it finishes.
 */
object ProfileScope {
    private var scope: Scope? = null

    @JvmStatic
    fun get(): Scope = scope ?: KoinJavaComponent.getKoin().createScope(UUID.randomUUID().toString(), named<ProfileScope>()).also { scope = it }

    @JvmStatic
    fun close() {
        scope?.close()
        scope = null
    }
}
