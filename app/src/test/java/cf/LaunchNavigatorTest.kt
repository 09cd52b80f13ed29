/*
 * Drives the launch navigator through its launch steps against the test backend and checks where
 * each launch ends up: home, home with the opened link, the maintenance screen or the suspension
 * screen. The navigator is taken from the LaunchViewModel that Koin builds. The private launch
 * helper runs every step in one fixed order on a fresh activity. It then polls the main looper
 * until one of three navigation events holds a value or five seconds pass, and returns the
 * navigator's state for the test to inspect. Within one test, a second launch sees the session
 * that the first one left in AuthStore. The migration tests seed the older app's preferences
 * before launching.
 */
package cf

import android.app.Activity
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.lordemex.dashi.auth.AuthStore
import com.lordemex.ramen.R
import com.lordemex.ramen.TestBackend
import com.lordemex.ramen.migration.LordemexMigrationService
import com.lordemex.ramen.migration.LordemexMigrationService.MigrationState
import login.LoginStateSource
import com.lordemex.ramen.view.MaintenanceActivity
import com.lordemex.ramen.exception.UserSuspendedActivity
import com.lordemex.ramen.data.api.proto.UserSuspendedReason
import android.view.View
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launch flow from DoubleApp's graph, its steps in LaunchActivity's order, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LaunchNavigatorTest {
    /**
     * Looked up from Koin on each access rather than kept in a field, so every read goes to the
     * instance Koin holds at that moment.
     */
    private val authStore get() = get<AuthStore>(AuthStore::class.java)

    /**
     * Runs the steps in the order the launch screen calls them. The optional link becomes the data
     * of an ACTION_VIEW intent; with null the intent carries no data, which is the plain launch
     * the other tests use.
     */
    private fun launch(link: Uri? = null): LaunchState {
        val activity = Robolectric.buildActivity(Activity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        // The navigator comes from the view model Koin builds, so it shares the app's graph,
        // including AuthStore, with the assertions.
        val navigator = get<LaunchViewModel>(LaunchViewModel::class.java).navigator
        navigator.initialize(activity)
        navigator.attachActivity(activity)
        navigator.handleIntent(activity.intent) // what the screen does on handleIntentEvent
        navigator.prepareLaunch(activity)
        navigator.loadSettings()
        navigator.refreshSession()
        navigator.syncState()
        navigator.startLaunch()
        val state = navigator.state
        // Answers come on other threads, so each pass sleeps 20 ms and then idles the main looper
        // to run posted callbacks. The loop stops once the home, home-with-link or
        // start-for-result event has a value, or after 5000 ms. On timeout the state is still
        // returned, so the asserts fail instead of the test hanging.
        val deadline = System.currentTimeMillis() + 5000
        while (listOf(state.openHomeEvent, state.openHomeWithUriEvent, state.startForResultEvent).all { it.eventOf().value == null }
            && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return state
    }

    @Test
    fun signedOutUserGetsASessionAndGoesHome() {
        val state = launch()

        // A launch with no stored token has to end at home and leave a token behind.
        assertNotNull(state.openHomeEvent.eventOf().value)
        assertNotNull(authStore.token)
        val jobs = (org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        // 24 * 60 * 60 * 1000 is one day in milliseconds. The cache expiry job must be pending
        // exactly once with that period, since single throws on zero or several matching jobs.
        assertEquals(24 * 60 * 60 * 1000L, jobs.single { it.id == LaunchNavigator.CACHE_EXPIRY_JOB_ID }.intervalMillis)
    }

    @Test
    fun signedInUserSessionIsRefreshedAndTheLinkGoesHome() {
        // This first launch creates the session whose access token and uuid the second launch is
        // compared against.
        launch()
        val first = authStore.token!!.accessToken
        val user = authStore.uuid

        val state = launch(Uri.parse("lordemex://item/m1"))

        assertNotNull(state.openHomeWithUriEvent.eventOf().value)
        // A refreshed session gets a new access token but keeps the same user uuid.
        assertNotEquals(first, authStore.token!!.accessToken)
        assertEquals(user, authStore.uuid)
    }

    @Test
    fun maintenanceShowsTheMaintenanceScreenWithTheNotice() {
        // The backend is shared by every test in the class, so the finally block clears the notice
        // even when an assertion fails.
        backend.maintenance = "Back at noon"
        try {
            val state = launch()

            assertNull(state.openHomeEvent.eventOf().value)
            // The first element of the start-for-result pair is the intent. Building
            // MaintenanceActivity from it checks that the notice text travels through that intent
            // to the screen.
            val intent = state.startForResultEvent.eventOf().value!!.first
            val screen = Robolectric.buildActivity(MaintenanceActivity::class.java, intent).setup().get()
            assertEquals("Back at noon", screen.findViewById<TextView>(R.id.maintenance_message).text.toString())
        } finally {
            backend.maintenance = null
        }
    }

    @Test
    fun suspendedAccountSeesTheSuspensionScreen() {
        launch()
        // The suspension is keyed by the uuid the first launch created, so the second launch,
        // which reuses that session, runs into it.
        backend.suspend(authStore.uuid!!, UserSuspendedReason.Builder().subject("Account suspended")
            .message("Your listings broke the rules").helpCenterCategoryId(42).isArticle(true).build())

        val state = launch()

        assertNull(state.openHomeEvent.eventOf().value)
        val screen = Robolectric.buildActivity(UserSuspendedActivity::class.java, state.startForResultEvent.eventOf().value!!.first).setup().get()
        assertEquals("Account suspended", screen.findViewById<TextView>(R.id.suspended_title).text.toString())
        assertEquals("Your listings broke the rules", screen.findViewById<TextView>(R.id.suspended_message).text.toString())
        screen.findViewById<View>(R.id.learn_more_button).performClick()
        // With isArticle true, help center category 42 becomes the articles/42 address that the
        // started screen receives as its url extra.
        assertEquals("https://helpcenter.shop.example/articles/42", shadowOf(screen).nextStartedActivity.getStringExtra("url"))
    }

    /** The older app's session and push registration, as it left them in its preferences. */
    private fun olderAppSession(accessToken: String) {
        // The token and device uuid go to the lordemex preferences file and the push id to the gcm
        // file, under the keys the launch is expected to pick up.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        app.getSharedPreferences("lordemex", Context.MODE_PRIVATE).edit().putString("access_token", accessToken).putString("uuid", "device-1").apply()
        app.getSharedPreferences("gcm", Context.MODE_PRIVATE).edit().putString("pref_registration_id", "gcm-1").apply()
    }

    @Test
    fun theOlderAppsSessionMovesHereAtLaunch() {
        // The account has to exist on the backend before a legacy session can be issued for its
        // email.
        backend.registerAccount("old@example.com", "secret", "Old Timer")
        olderAppSession(backend.legacySession("old@example.com"))

        val state = launch()

        assertNotNull(state.openHomeEvent.eventOf().value)
        assertEquals("Old Timer", get<LoginStateSource>(LoginStateSource::class.java).getUser()!!.name)
        assertEquals("device-1", authStore.uuid)
        // After a successful move the migration state is NOT_REQUIRED, while the refused case
        // below leaves it REQUIRED.
        assertEquals(MigrationState.NOT_REQUIRED, get<LordemexMigrationService>(LordemexMigrationService::class.java).migrationState.blockingGet())
    }

    @Test
    fun anOlderSessionTheBackendRefusesStartsANewOne() {
        // The backend never issued this token, so the launch falls back to a new session with a
        // uuid other than device-1.
        olderAppSession("lx-unknown")

        val state = launch()

        assertNotNull(state.openHomeEvent.eventOf().value)
        assertNotEquals("device-1", authStore.uuid)
        assertEquals(MigrationState.REQUIRED, get<LordemexMigrationService>(LordemexMigrationService::class.java).migrationState.blockingGet())
    }

    companion object {
        /**
         * A getter, so each read returns the Backend that TestBackend.start last assigned.
         */
        private val backend get() = TestBackend.backend

        /**
         * Started once before the whole class and stopped after it, so backend state such as
         * registered accounts and suspensions carries over between tests in this class.
         */
        @BeforeClass @JvmStatic fun startBackend() = TestBackend.start()

        @AfterClass @JvmStatic fun stopBackend() = TestBackend.stop()
    }
}
