package ch

import android.content.Context

/**
 * The app's remote config values. Firebase Remote Config is not rebuilt: each key answers its
 * default, the app's string resource of that name ("" when there is none).
 */
class RemoteConfigWrapper(private val context: Context) {
    fun getString(key: String): String {
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id == 0) "" else context.getString(id)
    }
}
