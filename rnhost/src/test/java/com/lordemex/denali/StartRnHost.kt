/*
 * Boots MainActivity through Starter. If a dialog is then showing, it prints the text of every
 * TextView in the dialog's window and saves a PNG of its decor view. When no dialog is showing, it
 * returns without further output.
 */
package com.lordemex.denali

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lordemex.start.Starter
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The start command's runner (README), not a test: boots the program and shows what it shows. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRnHost {
    @Test
    fun start() {
        Starter.boot("com.lordemex.denali.MainActivity")
        // The splash screen is a dialog over the activity: show it too.
        val splash = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return
        val root = splash.window!!.decorView
        println("START splash shown over MainActivity")
        // Walks the view tree depth-first in child order. Only TextViews contribute text, and
        // other leaf views add nothing.
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        texts(root).forEach { println("    text: $it") }
        // Bitmap.createBitmap rejects a zero width or height, so the size is raised to at least 1
        // for a window that has not been laid out.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // This relative path is resolved against the process's working directory.
        val file = File("target/start/0-splash.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("    screenshot: ${file.absolutePath}")
    }
}
