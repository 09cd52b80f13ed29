/*
 * Runs the README flow from start to finish under Robolectric. A local placement server is started
 * and its URL is passed to the SDK through a system property, and the SDK is initialised and asked
 * to execute a page. The activity the SDK asks to start is then built by hand. The test waits for
 * the Compose image node, saves a screenshot, presses the dismissal button and prints the first
 * event the server receives. Callbacks and events are only printed; the only way it fails is when
 * waitFor times out or a lookup throws.
 */
package com.raltetia.example

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.time.Duration
import org.robolectric.annotation.GraphicsMode
import com.raltetia.roktsdk.PlacementScreens
import com.raltetia.roktsdk.Rokt
import com.raltetia.stub.PlacementServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * README example: an app shows the placements of its order confirmation page through the public
 * entry [Rokt], against the stand-in placement server, and the user closes the offer.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlacementExample {
    @Test
    fun run(): Unit = PlacementServer().use { server ->
        System.setProperty("rokt.base.url", server.url())
        val app = RuntimeEnvironment.getApplication()

        Rokt.init("example-tag-id", "1.0.0", app)
        Rokt.execute(
            "order_confirmation",
            mapOf("email" to "buyer@example.com", "country" to "US"),
            object : Rokt.RoktCallback {
                override fun onLoad() = println("app: placement loaded")
                override fun onUnload(reason: Rokt.UnloadReasons) = println("app: placement unloaded, $reason")
                override fun onShouldShowLoadingIndicator() = println("app: show loading indicator")
                override fun onShouldHideLoadingIndicator() = println("app: hide loading indicator")
            }
        ) { event -> println("app: event $event") }

        // Robolectric records activity starts without launching them. The test takes the recorded
        // intent once the layout has arrived on another thread.
        val intent = PlacementScreens.waitFor { shadowOf(app).nextStartedActivity }
        // The activity class is resolved from the intent's component name, so the example depends
        // only on the public entry package.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        println("shown: ${activity.javaClass.simpleName} ${PlacementScreens.texts(activity.window.decorView)}")
        val image = PlacementScreens.waitFor {
            // the image arrives on another thread and shows at the next frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            PlacementScreens.nodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsProperties.Role) == Role.Image }
        }
        println("image shown: ${image.config[SemanticsProperties.ContentDescription]}")
        val view = activity.window.decorView
        // The path is relative to the working directory; mkdirs creates the folders if they are
        // missing.
        val png = File("target/example/placement.png").apply { parentFile.mkdirs() }
        // The decor view has its real size after setup(), and the native graphics mode makes
        // draw() produce actual pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: $png")
        PlacementScreens.click(activity.window.decorView, "No thanks")
        println("server got: ${PlacementScreens.waitFor { server.events().firstOrNull() }}")
        System.clearProperty("rokt.base.url")
        // clearProperty returns the previous value as a nullable String, so the explicit Unit
        // keeps the block's result matching the declared Unit return of run().
        Unit
    }
}
