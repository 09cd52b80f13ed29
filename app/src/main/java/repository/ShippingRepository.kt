package repository

import android.content.SharedPreferences

/** The seller's shipping settings kept on the device: how often the turn-off-recommendation screen was shown. */
class ShippingRepository(private val preferences: SharedPreferences) {
    fun getTurnOffRecommendationCount(): Int = preferences.getInt(TURN_OFF_RECOMMENDATION_COUNT, 0)

    fun setTurnOffRecommendationCount(count: Int) = preferences.edit().putInt(TURN_OFF_RECOMMENDATION_COUNT, count).apply()

    private companion object {
        const val TURN_OFF_RECOMMENDATION_COUNT = "shipping_turn_off_recommendation_count"
    }
}
