/*
 * Reads the global automatic time zone setting through the reader's content resolver, and exposes
 * that read as a function.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.provider.Settings

internal class AutoTimeZoneSetting(
    private val outer: TimeSettingsReader
) : () -> Int {
    override fun invoke(): Int = read()

    fun read(): Int {
        return Settings.Global.getInt(
            outer.contentResolver,
            Settings.Global.AUTO_TIME_ZONE,
        )
    }
}
