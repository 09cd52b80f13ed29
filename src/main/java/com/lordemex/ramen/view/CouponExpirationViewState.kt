package com.lordemex.ramen.view

enum class CouponExpirationViewState {
  SHOW_NOTHING,
  SHOW_EXPIRATION_WITH_HOURS,
  SHOW_EXPIRATION_WITH_MINUTES,
  SHOW_EXPIRED;

  companion object {
    // Three hours or more left: nothing; one hour or more: hours; anything left: minutes.
    fun stateForRemainingSeconds(remainingSeconds: Long): CouponExpirationViewState {
      // Boundaries: exactly 10800 s shows nothing, exactly 3600 s shows hours, and 0 or negative
      // is expired.
      return when {
        remainingSeconds >= 3 * 3600 -> SHOW_NOTHING
        remainingSeconds >= 3600 -> SHOW_EXPIRATION_WITH_HOURS
        remainingSeconds > 0 -> SHOW_EXPIRATION_WITH_MINUTES
        else -> SHOW_EXPIRED
      }
    }
  }
}
