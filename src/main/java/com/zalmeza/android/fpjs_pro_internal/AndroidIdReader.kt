package com.zalmeza.android.fpjs_pro_internal

import android.content.ContentResolver
import android.provider.Settings

internal class AndroidIdReader(private val contentResolver: ContentResolver?) {
    // Falls back to an empty string when the lookup fails.
    fun readAndroidId(): String = executeSafely { readSettings() }.getOrDefault("")

    private fun readSettings(): String {
        // The !! throws when no resolver was given, so a null resolver counts as a failed lookup.
        return Settings.Secure.getString(contentResolver!!, Settings.Secure.ANDROID_ID)
    }
}
