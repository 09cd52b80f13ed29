package com.dalratix.idplus.device.internal.sigmaDeviceSession

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

/** Keeps the device id the server gave, as the stored customer session JSON the next window reads. */
internal class SessionPreferences(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("dalratix_session", Context.MODE_PRIVATE)

    fun clear() {
        preferences.edit().clear().apply()
    }

    fun set(deviceId: String) {
        preferences.edit().putString("dalratix_customer_session", JSONObject().put("deviceId", deviceId).toString()).apply()
    }
}
