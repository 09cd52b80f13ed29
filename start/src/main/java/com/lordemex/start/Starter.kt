package com.lordemex.start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Boots a program's launcher activity under Robolectric (its Application is already made from the
 * manifest), follows the activities it starts, and for each prints its class and visible texts and
 * writes a PNG of it under target/start/. It asserts nothing: where the boot stops, it says why.
 */
object Starter {

    fun boot(launcher: String, intent: Intent? = null, maxHops: Int = 5) {
        println("START application: ${RuntimeEnvironment.getApplication().javaClass.name}")
        // Frames come at the display's pace, as on a device: a screen that holds its first draw (a
        // launcher's pre-draw listener) would otherwise ask for frames without end.
        ShadowChoreographer.setPaused(true)
        var next: Intent? = intent ?: Intent().setClassName(RuntimeEnvironment.getApplication(), launcher)
        var hop = 0
        while (next != null && hop < maxHops) {
            val name = next.component?.className ?: break
            val activity = try {
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(name) as Class<out Activity>
                Robolectric.buildActivity(cls, next).setup().get()
            } catch (e: ClassNotFoundException) {
                println("START stopped: $name is not in the build"); return
            } catch (e: Throwable) {
                println("START stopped: $name failed to start: $e")
                e.stackTrace.take(8).forEach { println("    at $it") }
                return
            }
            // a few seconds of frames, or until the screen starts the next one (its work may run off the main thread)
            for (frame in 0 until 200) {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
                if (shadowOf(activity).peekNextStartedActivity() != null) break
                Thread.sleep(10)
            }
            show(activity, hop)
            next = shadowOf(activity).nextStartedActivity
            hop++
        }
        println("START done")
    }

    private fun show(activity: Activity, hop: Int) {
        println("START shown: ${activity.javaClass.name}")
        val root = activity.window.decorView
        texts(root).forEach { println("    text: $it") }
        try {
            val w = root.width.takeIf { it > 0 } ?: 480
            val h = root.height.takeIf { it > 0 } ?: 800
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start/$hop-${activity.javaClass.simpleName}.png")
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("    screenshot: ${file.absolutePath}")
        } catch (e: Throwable) {
            println("    no screenshot: $e")
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
