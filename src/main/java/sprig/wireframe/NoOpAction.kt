/*
 * Singleton () -> Unit whose invocation does nothing.
 */
package sprig.wireframe

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
