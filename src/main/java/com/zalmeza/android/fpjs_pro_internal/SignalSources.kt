package com.zalmeza.android.fpjs_pro_internal

import android.content.ContentResolver
import android.content.Context
import android.location.LocationManager
import android.os.UserManager
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import java.util.concurrent.Executor
import java.util.concurrent.Executors

// The holders the signal providers read the device through, each with the members they call.

internal class DisplayReader(private val context: Context) {
    fun context(): Context = context

    fun metrics(): DisplayMetrics = context.resources.displayMetrics
}

internal class LocationSource(private val context: Context) {
    fun context(): Context = context

    fun locationManager(): LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
}

internal class TimeSettingsReader(val contentResolver: ContentResolver)

internal class DiskStore(val rootPath: String?)

internal class CharTableHolder(val telephonyManager: TelephonyManager?)

internal class CounterSource(val userManager: UserManager?) {
    companion object {
        /** The seed EndpointResolver's opaque predicates mix in (any value keeps them false). */
        @JvmStatic
        fun current(): Int = SignalSnapshot.nextSeed()
    }
}

internal class GlobalSettingsProvider(private val contentResolver: ContentResolver?) {
    companion object {
        @JvmStatic
        fun contentResolver(owner: GlobalSettingsProvider): ContentResolver? = owner.contentResolver
    }
}

internal object SystemProviders {
    /** The block's value, or [default] when it throws. */
    fun <T> getOrDefault(default: T, block: () -> T): T = try {
        block()
    } catch (t: Throwable) {
        default
    }
}

/** Runs the SDK's background work: one daemon thread. */
internal object Offloader {
    val executor: Executor = Executors.newSingleThreadExecutor { Thread(it).apply { isDaemon = true } }

    fun <T> useProxy(block: () -> T): Outcome<T, Throwable> = runCatching(block).toOutcome()
}
