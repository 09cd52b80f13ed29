package uc

import android.content.SharedPreferences

/** Smart pricing's settings: how many times the turn-off confirmation was opened, kept in the app's preferences. */
class SmartPricingViewModel(private val preferences: SharedPreferences) {
    var showSmartPricingTurnOffDialogCount: Int
        get() = preferences.getInt(KEY_TURN_OFF_DIALOG_COUNT, 0)
        set(value) = preferences.edit().putInt(KEY_TURN_OFF_DIALOG_COUNT, value).apply()

    private companion object {
        const val KEY_TURN_OFF_DIALOG_COUNT = "smart_pricing_turn_off_dialog_count"
    }
}
