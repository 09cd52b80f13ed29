/*
 * Helpers that read and drive a Compose screen inside a view tree. Each read first drains the main
 * looper, finds the first ViewRootForTest by depth-first search and lists its merged semantics
 * nodes. texts and click use the Text property. waitFor alternates draining the looper with short
 * sleeps until a supplier yields a value.
 */
package com.raltetia.roktsdk

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf

/** Reads and clicks the Compose placement screen under Robolectric. */
object PlacementScreens {
    /**
     * A node with several text parts is joined with joinToString's default ", " separator; nodes
     * without text are dropped.
     */
    fun texts(view: View): List<String> = nodes(view).mapNotNull { it.text() }

    fun click(view: View, text: String) {
        // This throws if no node has exactly this text. It runs the node's OnClick semantics
        // action directly instead of dispatching a touch.
        nodes(view).first { it.text() == text }.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Runs the main looper until [value] gives non-null (the network answers on other threads). */
    fun <T> waitFor(value: () -> T?): T {
        // 500 rounds with a 10 ms sleep each give roughly five seconds plus the time spent idling.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    fun nodes(view: View): List<SemanticsNode> {
        shadowOf(Looper.getMainLooper()).idle()
        // Passing true asks for merged semantics, so a button's child text appears on the button's
        // node.
        return composeRoot(view)!!.semanticsOwner.getAllSemanticsNodes(true)
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /**
     * Depth-first: the view itself is checked first, then each child in order, and the first root
     * found wins.
     */
    private fun composeRoot(view: View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) } }
}
