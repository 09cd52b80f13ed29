/*
 * Converts an Outcome of app records into a Signal that holds one two-entry map per app, pairing
 * the app's identifier and its flag under fixed keys. Any failure gives an unresolved
 * GenericError.
 */
package com.zalmeza.android.fpjs_pro_internal

internal object MapListMapper {

    private val key = EncodedStrings.MapListKey.value()
    fun toMapList(apps: Outcome<List<AppInfoSource.AppInfo>, Throwable>): Signal<List<Map<String, Any>>> {
        return when (apps) {
            is SuccessResult -> {
                val mapList = apps.value.map { appInfo ->
                    mapOf(
                        EncodedStrings.SingletonState35.value() to appInfo.identifier(),
                        EncodedStrings.FlagKey.value() to appInfo.flag()
                    )
                }
                Signal.Resolved(key, mapList)
            }
            is ErrorResult -> Signal.Unresolved(key, null, ErrorKind.Specific.GenericError)
        }
    }
}
