/*
 * Reads one global system setting, whose key comes from Keys.SettingKey, as a function block. A
 * null resolver or an unset setting makes the !! throw.
 */
package com.zalmeza.android.fpjs_pro_internal

import android.provider.Settings
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class GlobalSettingReader(private val owner: GlobalSettingsProvider) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        return readSetting()
    }

    fun readSetting(): String {
        return Settings.Global.getString(
            GlobalSettingsProvider.contentResolver(owner)!!,
            Keys.SettingKey.decodeString()
        )!!
    }
}
