/*
 * Each call adds one to the IntRef shared with its creator.
 */
package sprig.wireframe

import kotlin.jvm.internal.Ref

internal class NodeCountCounter(private val nodeCount: Ref.IntRef) : () -> Unit {
    override fun invoke() {
        nodeCount.element++
    }
}
