package com.zalnodex.lordemex

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.lordemex.stubs.oldapp.ApiServer
import com.zalnodex.lordemex.activity.LoginActivity
import com.zalnodex.lordemex.api.ApiClient
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/**
 * What the old app's test classes share: each runs against its own JSON API stand-in [server] (made
 * with [newServer] in its companion, so that no state leaks between classes) and the process's one
 * ad-tracking stand-in, and drives the screens with these helpers. With [tracked], the clock is set to now,
 * so that the tracking SDK sends its hits; without, it keeps Robolectric's, and the class's logins send none.
 */
abstract class OldAppTestSupport(protected val server: ApiServer, private val tracked: Boolean = true) {
    companion object {
        /** A class's own stand-in, set as the API base URL before ThisApplication starts (it fetches the config at once). */
        fun newServer() = ApiServer().also { System.setProperty("com.zalnodex.lordemex.api.baseUrl", it.baseUrl()) }

        /** The ad-tracking stand-in that AdStoreConnector reports conversions to (one per process). */
        val tracking = com.lordemex.stubs.oldapp.TrackingServer.shared("YOUR_AES_KEY_16B").also {
            System.setProperty("jp.melviria.tracking.socketDomain", it.host())
            System.setProperty("jp.melviria.tracking.browserDomain", it.host())
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(it.clientSocketFactory())
        }
    }

    protected val app get() = ThisApplication.getInstance()

    @Before
    fun startOldApp() {
        System.setProperty("com.zalnodex.lordemex.api.baseUrl", server.baseUrl())
        ApiClient.init()
        System.setProperty("jp.melviria.tracking.socketDomain", tracking.host())
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(tracking.clientSocketFactory())
        // the tracking SDK sends nothing while the clock reads 2010 or earlier; Robolectric's starts at 1970
        if (tracked) android.os.SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli())
        // a new process: no server error dialog is up (the flag is static)
        com.zalnodex.lordemex.dialog.InternalServerErrorDialogFragment.isShowing = false
        server.config = JSONObject(com.zalnodex.lordemex.helper.JsonUtil.readRaw(R.raw.config))
        com.zalnodex.lordemex.cache.ConfigLoader.clearMemory()
        // Segment's analytics checks the INTERNET permission, which Robolectric grants only on request
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET)
        app.ensureGcmRegistered()
    }

    /** Runs the main looper until the condition holds (answers come from the server's thread). */
    protected fun until(what: String, condition: () -> Boolean) {
        val end = System.nanoTime() + 30_000_000_000
        while (!condition()) {
            if (System.nanoTime() > end) throw AssertionError("timed out waiting for $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    protected fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        until("a started activity") { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    protected fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Opens the screen the intent names, checking it is the expected one. */
    protected fun <T : Activity> follow(intent: Intent, type: Class<T>): T {
        assertEquals(type.name, intent.component!!.className)
        return open(type, intent)
    }

    protected fun yes() = ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    protected fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    protected fun type(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    /** Logs in through the login screen as a new user of [on]; gives the user's id. */
    protected fun logIn(email: String, on: ApiServer = server): String {
        val id = on.addUser(email, "secret9", "Seller $email")
        app.ensureGcmRegistered()
        val login = open(LoginActivity::class.java)
        type(login, R.id.email, email)
        type(login, R.id.password, "secret9")
        login.findViewById(R.id.login_button).performClick()
        until("the login") { app.isLoggedIn }
        return id
    }

    /** Sends a request through the app's own client, its answer unread. */
    protected fun send(code: Int, params: JSONObject) = ApiClient.send(code, params, object : com.zalnodex.lordemex.api.ApiCallback {
        override fun onApiResponse(response: com.zalnodex.lordemex.api.ApiResponse) {}
        override fun onApiError(error: com.zalnodex.lordemex.api.ApiError) {}
    })

    /** Lists an item as the session's user through the app's own client (the listing form is OldAppJobsTest's). */
    protected fun listItem(name: String, price: Int): String {
        val photo = java.util.Base64.getEncoder().encodeToString(byteArrayOf(1, 2, 3))
        val form = JSONObject().put("name", name).put("price", price).put("description", "Good as new.")
            .put("category_id", 11).put("size", 2).put("brand_name", 2).put("item_condition", 3).put("shipping_payer", 2)
            .put("shipping_method", 2).put("shipping_from_area", 1).put("shipping_duration", 1).put("shipping_fee", 1).put("photo_1", photo)
        val before = server.calls().count { it.code == 2 }
        send(2, form)
        until("the listing") { server.calls().count { it.code == 2 } > before }
        var id = ""
        until("the listed item") { itemId(name).also { id = it } != "" }
        return id
    }

    private fun itemId(name: String): String {
        val items = JSONObject(java.net.URL(server.baseUrl() + "/268").readText()).getJSONArray("data")
        return (0 until items.length()).map { items.getJSONObject(it) }.firstOrNull { it.optString("name") == name }?.optString("id") ?: ""
    }

    protected fun rows(list: ListView) = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }

    protected fun lists(view: View): List<ListView> = when (view) {
        is ListView -> listOf(view)
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { lists(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The item names that the rows of the activity's lists show. */
    protected fun itemNames(activity: Activity) = lists(activity.window.decorView).flatMap { rows(it) }
        .mapNotNull { (it.findViewById<View>(R.id.item_name) as? TextView)?.text?.toString() }
}
