package com.lordemex.ramen.service.tracking

import com.lordemex.ramen.data.api.proto.TrackRequest
import timber.log.Timber

/**
 * The screens' tracking events. The analytics service is not rebuilt: each event is written to the
 * log under the "track" tag. Only the events the screens in the build send.
 */
class Tracker {
    private fun track(event: String) = Timber.tag("track").i(event)

    fun trackLoginView() = track("login/view")
    fun trackSignupStart(type: TrackRequest.SignupType) = track("signup/start $type")
    fun trackSignupComplete(type: TrackRequest.SignupType) = track("signup/complete $type")
    fun trackSignupError(type: TrackRequest.SignupType, error: Throwable) = track("signup/error $type ${error.message}")
    fun trackGoogleConnectionFailure(message: String, code: Int) = track("login/google_connection_failure $code $message")
    fun trackFacebookLoginError(error: Throwable) = track("login/facebook_error ${error.message}")
    fun trackForgotPasswordTap() = track("login/forgot_password")
    fun trackPasswordResetDialogShown() = track("login/password_reset_dialog")
    fun trackPasswordResetDialogConfirm() = track("login/password_reset_dialog_confirm")
    fun trackPasswordResetDialogCancel() = track("login/password_reset_dialog_cancel")
    fun trackNotificationShown(kind: String, id: Long) = track("inbox/notification_shown $kind $id")
    fun trackNotificationClicked(kind: String, id: Long) = track("inbox/notification_clicked $kind $id")
}
