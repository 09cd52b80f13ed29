package settings

import android.content.Context
import android.content.SharedPreferences
import com.lordemex.ramen.di.apiBaseUrl

/** The debug page's flags and counters (DebugOpenActivity resets them to a new install's values), kept in the app's preferences. */
class DebugSettings(private val preferences: SharedPreferences) {
    fun setHomeCartReminderTime(time: Long) = preferences.edit().putLong("home_cart_reminder_time", time).apply()
    fun setOnboardingCompleted(completed: Boolean) = put("onboarding_completed", completed)
    fun setShouldShowListingTips(show: Boolean) = put("show_listing_tips", show)
    fun setShouldShowBuyingTips(show: Boolean) = put("show_buying_tips", show)
    fun setShouldShowSellingTips(show: Boolean) = put("show_selling_tips", show)
    fun setRatingPromptShown(shown: Boolean) = put("rating_prompt_shown", shown)
    fun setAppLaunchCount(count: Int) = preferences.edit().putInt("app_launch_count", count).apply()
    fun setSellerCounter(count: Int) = preferences.edit().putInt("local_seller_counter", count).apply()

    private fun put(key: String, value: Boolean) = preferences.edit().putBoolean(key, value).apply()
}

/** What the tracking has asked of this install (tracking preferences), which the debug page clears. */
class TrackingPreference(context: Context) {
    private val preferences = context.getSharedPreferences("tracking", Context.MODE_PRIVATE)

    fun reset() = preferences.edit().clear().apply()
}

/** The servers' addresses as the debug page sets them; each getter answers its default until one is set. */
class UrlSettings(private val context: Context, private val preferences: SharedPreferences) {
    fun getWrapperApiUrl(default: String): String = preferences.getString(WRAPPER_API, null) ?: default
    fun setWrapperApiUrl(url: String) = preferences.edit().putString(WRAPPER_API, url).apply()
    /** The app's API address: the one set here, else the backend the app talks to. */
    fun getLordemexApiUrl(): String = preferences.getString(LORDEMEX_API, null) ?: apiBaseUrl(context)
    fun setLordemexApiUrl(url: String) = preferences.edit().putString(LORDEMEX_API, url).apply()
    fun getFrontendUrl(default: String): String = preferences.getString(FRONTEND, null) ?: default
    fun setFrontendUrl(url: String) = preferences.edit().putString(FRONTEND, url).apply()
    fun getHelpCenterUrl(default: String): String = preferences.getString(HELP_CENTER, null) ?: default
    fun setHelpCenterUrl(url: String) = preferences.edit().putString(HELP_CENTER, url).apply()

    private companion object {
        const val WRAPPER_API = "debug_url_wrapper_api"
        const val LORDEMEX_API = "debug_url_lordemex_api"
        const val FRONTEND = "debug_url_frontend"
        const val HELP_CENTER = "debug_url_help_center"
    }
}

/** The network's debug settings: the size of a home request's components (as typed) and a fake IP address (empty: none). */
class NetworkSettings(private val preferences: SharedPreferences) {
    /** The size typed; with none, or an empty one, the default. */
    fun getRequestComponentSize(default: String): String = preferences.getString(REQUEST_SIZE, null)?.ifEmpty { null } ?: default
    fun setRequestComponentSize(size: String) = preferences.edit().putString(REQUEST_SIZE, size).apply()
    fun getFakeIp(): String = preferences.getString(FAKE_IP, "")!!
    fun setFakeIp(ip: String) = preferences.edit().putString(FAKE_IP, ip).apply()

    private companion object {
        const val REQUEST_SIZE = "request_component_size"
        const val FAKE_IP = "fake_ip"
    }
}
