package com.lordemex.ramen.login

import timber.log.Timber

/**
 * The account screens' tracking events. The analytics service is not rebuilt: each event is
 * written to the log under the "track" tag.
 */
object TrackingV2 {
    object Logout {
        fun clickResetPassword() = Timber.tag("track").i("logout/click_reset_password")
    }
}
