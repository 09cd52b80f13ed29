package network

import android.content.Context
import android.os.Build

/** The app's own request headers; the web screen sends its user agent. */
class HeaderInterceptor(private val context: Context) {
    fun userAgent(): String {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        return "Lordemex/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }
}
