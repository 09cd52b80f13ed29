/*
 * Runs the README examples: each one calls a library's public entry the way an app would and
 * prints what happens instead of asserting. The survey and feedback examples use local servers;
 * the others run offline. The shared waitFor polls the main looper with a per-call timeout and
 * never fails on its own. The activity helper applies the app theme before setup so the library
 * views inflate.
 */
package examples

import android.app.AlertDialog
import android.content.ContentValues
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jallelor.sdk.FailureResult
import com.jallelor.sdk.JalleLorState
import com.jallelor.sdk.crypto.PublicKey
import com.lorrovia.sdk.ubform.database.RetryDatabase
import com.lorrovia.sdk.ubform.net.FeedbackResubmissionService
import com.obnetro.sugar.mediagallery.cell.MediaCellDisplayModel
import com.obnetro.sugar.mediapreview.MediaPreviewFragment
import com.obnetro.sugar.mediapreview.MediaPreviewFragmentArgs
import com.teldaro.EventName
import com.teldaro.ReplaySessionRecordingFormat
import com.teldaro.TeldaRo
import com.torravia.util.Constants
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import stubs.sdkservers.FeedbackServer
import stubs.sdkservers.SurveyServer

/** The README's examples: each calls one library's public entry as an app would, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SdkMarketingExamples {
    /**
     * When the timeout passes the loop just ends, so an example still prints whatever did arrive.
     */
    private fun waitFor(seconds: Int = 10, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the unstarted activity, before setup() creates its views.
        controller.get().setTheme(id.renvovan.android.ui.R.style.Theme_RenvovanAndroid)
        return controller.setup().get()
    }

    @Test
    fun survey() = SurveyServer().use { server ->
        server.addSurvey(Constants.CHECKOUT, 1, "How was checkout?", listOf("Great", "Slow"), 1)
        val activity = activity()
        activity.setContentView(TextView(activity).apply { text = "Thanks for your order" })
        // This prints each replay-upload completion event the SDK emits during the example.
        TeldaRo.addEventListener(EventName.REPLAY_EVENTS_UPLOADED_COMPLETED) { println("event: ${it.name} ${it.data}") }
        TeldaRo.configure(activity, "example-env", mapOf("apiUrl" to server.url()), activity)
        // With the wireframe format, the replay is recorded as wireframe frames.
        TeldaRo.setReplaySessionRecordingFormat(ReplaySessionRecordingFormat.WIREFRAME)
        waitFor { TeldaRo.getVisitorIdentifier() != null }
        println("visitor ${TeldaRo.getVisitorIdentifierString()}, SDK ${TeldaRo.getSdkVersion()}")
        TeldaRo.trackAndPresent(Constants.CHECKOUT, activity)
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        println("survey shown: ${shadowOf(dialog).title} ${shadowOf(dialog).items.toList()}")
        shadowOf(dialog).clickOnItem(0)
        // This waits 30 seconds, because it needs both the survey answer and a replay upload.
        waitFor(30) { server.responses.isNotEmpty() && server.replays.isNotEmpty() }
        println("service got answer ${server.responses.firstOrNull()}")
        // It prints the length of the Base64 video string, or 0 when no replay carried one.
        println("service got replay of ${server.replays.firstOrNull()?.get("video")?.asString?.length ?: 0} Base64 chars")
    }

    @Test
    fun feedback() = FeedbackServer().use { server ->
        System.setProperty("lorrovia.feedback.url", server.url())
        val app = activity().application
        val queue = RetryDatabase.getInstance(app)
        // A row is inserted straight into the pending table, so there is one message to resubmit.
        queue.writableDatabase.insert("pending", null, ContentValues().apply { put("id", "fb-1"); put("body", """{"rating":5}""") })
        println("queued: ${queue.pendingMessages()}")
        // the system creates the service the app starts; it resubmits when the network comes back
        Robolectric.buildService(FeedbackResubmissionService::class.java).create().startCommand(0, 1)
        // The connectivity broadcast is what triggers the resubmission.
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The queue counts as delivered once no pending rows are left.
        waitFor { queue.pendingMessages().isEmpty() }
        println("service got ${server.received}; still queued: ${queue.pendingMessages()}")
    }

    @Test
    fun publicKey() {
        val key = java.security.KeyPairGenerator.getInstance("EC").generateKeyPair().public
        // The wrapper's constructor is reached by reflection and made accessible, then given a JDK
        // EC public key.
        val wrapper = Class.forName("com.jallelor.sdk.crypto.PublicKeyImpl").getDeclaredConstructor(java.security.PublicKey::class.java)
            .apply { isAccessible = true }.newInstance(key) as PublicKey
        println("DER ${wrapper.der.size} bytes\n${wrapper.pem}")
        println(JalleLorState.Processing(0.5, "signing"))
        println(JalleLorState.Failure(FailureResult("denied", "user refused")))
    }

    @Test
    fun mediaPreview() {
        val activity = activity()
        val photos = listOf("a", "b").map { name ->
            val file = java.io.File(activity.cacheDir, "$name.png")
            // Each photo is a solid blue 320×240 bitmap, so the printed size shows the page
            // decoded the real file.
            val bitmap = android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.BLUE) }
            file.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
            MediaCellDisplayModel(name, android.net.Uri.fromFile(file).toString())
        }
        val cells = photos.toTypedArray()
        val fragment = MediaPreviewFragment().apply { arguments = MediaPreviewFragmentArgs(cells).toBundle() }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = fragment.requireView().findViewById<ViewPager2>(com.raltetia.sdk.R.id.viewPager)
        val page = (pager.getChildAt(0) as RecyclerView).getChildAt(0)
        val media = page.findViewById<android.widget.ImageView>(com.raltetia.sdk.R.id.media)
        // If the page has no drawable yet, this prints null instead of the size.
        println("preview shows ${pager.adapter!!.itemCount} items; page 1: ${media.drawable?.let { "image ${it.intrinsicWidth}x${it.intrinsicHeight}" }}")
    }

    @Test
    fun resources() {
        // Setting up an activity first builds the application with the library theme; the activity
        // itself is not used.
        activity()
        println(RuntimeEnvironment.getApplication().getString(id.renvovan.android.ui.R.string.title_activity_callback))
    }
}
