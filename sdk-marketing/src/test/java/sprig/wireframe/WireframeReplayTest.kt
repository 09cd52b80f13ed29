/*
 * Tests the wireframe session replay. A recorded activity ends up as an MP4 upload, typed EditText
 * content stays out of a redacted snapshot, a Switch is captured with its type, state and label,
 * and coloured text spans are drawn in colour. The snapshot tests call asWireframeSnapshot on a
 * laid-out root and read its rootView JSON. The upload test registers the activity with
 * ActivityTracker before it starts a session and polls the server for the replay.
 */
package sprig.wireframe

import android.graphics.Color
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.teldaro.internal.data.GenerateVideoUploadUrlPayload
import com.teldaro.internal.data.ReplayRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sprig.activity.ActivityTracker
import stubs.sdkservers.SurveyServer

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WireframeReplayTest {
    @Test
    fun recordsTheActivityRendersItAndUploadsTheRecording() {
        SurveyServer().use { server ->
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            val activity = controller.setup().get()
            activity.setContentView(LinearLayout(activity).apply {
                addView(TextView(activity).apply { text = "Hello replay" })
            })
            // Idling runs layout, so the views have sizes before the tracker and the recorder see
            // them.
            shadowOf(Looper.getMainLooper()).idle()
            // The tracker has to hold the activity before startSession, since the recording
            // captures the current activity.
            ActivityTracker.setCurrentActivity(activity)

            WireframeSessionInitializer().startSession(
                ReplayRequest(1, server.url() + "/sdk/1/replays", generateVideoUploadUrlPayload = GenerateVideoUploadUrlPayload("rec-1"))
            )
            // The wait is capped at 20 seconds, because recording, encoding and uploading all
            // happen off the main thread.
            val deadline = System.currentTimeMillis() + 20_000
            while (server.replays.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            val upload = server.replays.single()
            assertEquals("rec-1", upload["mediaRecordingUid"].asString)
            val video = Base64.decode(upload["video"].asString, Base64.DEFAULT)
            // In an MP4 file, bytes 4 to 7 hold the type of the first box, which is ftyp.
            assertEquals("ftyp", String(video, 4, 4))
            // the first sample of the mdat box is a JPEG frame
            val mdat = String(video, Charsets.ISO_8859_1).indexOf("mdat")
            // Adding 4 skips the box type and reaches the first payload byte; FF D8 is the JPEG
            // start-of-image marker.
            assertTrue(video[mdat + 4] == 0xFF.toByte() && video[mdat + 5] == 0xD8.toByte())
        }
    }

    @Test
    fun typedTextStaysOutOfTheWireframe() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        }.setup().get()
        val root = LinearLayout(activity).apply {
            addView(TextView(activity).apply { text = "Card number" })
            addView(EditText(activity).apply { setText("4111 1111") })
        }
        activity.setContentView(root)
        shadowOf(Looper.getMainLooper()).idle()

        // the wireframe itself: the envelope's timestamp may hold any digits
        val json = root.asWireframeSnapshot(redactDetails = true).getOrThrow().getJSONObject("rootView").toString()
        assertTrue(json.contains("Card number"))
        // The label stays in the snapshot while the typed digits are left out.
        assertFalse(json.contains("4111"))
    }

    @Test
    fun switchIsCapturedAsASwitchWithItsStateAndLabel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        }.setup().get()
        val root = LinearLayout(activity).apply { addView(Switch(activity).apply { text = "Notifications"; isChecked = true }) }
        activity.setContentView(root)
        shadowOf(Looper.getMainLooper()).idle()

        // This is the root LinearLayout's first and only child, the Switch.
        val node = root.asWireframeSnapshot().getOrThrow().getJSONObject("rootView").getJSONArray("children").getJSONObject(0)
        assertEquals("switch", node.getString("type"))
        assertTrue(node.getJSONObject("switchInfo").getBoolean("checked"))
        assertEquals("Notifications", node.getString("text"))
    }

    @Test
    fun colouredTextWithAMaximumHeightIsDrawnInItsColours() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
            get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        }.setup().get()
        val text = SpannableString("Sale today").apply {
            // Red covers characters 0 to 3, the word "Sale"; the rest keeps the default colour.
            setSpan(ForegroundColorSpan(Color.RED), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // a maximum height instead of a line count: the view reports maxLines -1
        val root = LinearLayout(activity).apply { addView(TextView(activity).apply { setText(text); maxHeight = 500 }) }
        activity.setContentView(root)
        shadowOf(Looper.getMainLooper()).idle()

        // renderSnapshot can return null, and the test requires a bitmap.
        val bitmap = WireframeRenderer().renderSnapshot(root.asWireframeSnapshot().getOrThrow())!!
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        // Thresholds are used instead of an exact colour because anti-aliased glyph edges blend
        // red into the background.
        assertTrue(pixels.any { Color.red(it) > 200 && Color.green(it) < 60 && Color.blue(it) < 60 })
    }
}
