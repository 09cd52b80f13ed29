/*
 * Each invocation raises the shared IntRef by one, so three calls take 0 to 3.
 */
package sprig.wireframe

import kotlin.jvm.internal.Ref

internal class NodeCountIncrementer(private val nodeCount: Ref.IntRef) : () -> Unit {
    override fun invoke() {
        nodeCount.element++
    }
}
