package ie

import org.koin.core.scope.Scope

/**
 * The sign-up flow's Koin scope: SignUpActivity and its step fragments get the flow's one
 * SignUpViewModel from it; the activity closes it when it finishes, and the next sign-up starts a new one.
 */
object AppLifecycle {
    private var scope: Scope? = null

    @JvmStatic
    fun getScope(): Scope = scope ?: ScopeHelper.createScope().also { scope = it }

    @JvmStatic
    fun closeScope() {
        scope?.close()
        scope = null
    }
}
