package com.lordemex.ramen.paymentverification

import com.lordemex.ramen.service.tracking.Tracker
import org.koin.android.ext.android.get
import timber.log.Timber

// The card verification screens' tracking events, logged like the Tracker's own under the "track" tag.
private fun track(event: String) = Timber.tag("track").i(event)

fun Tracker.logScreenView() = track("payment_verification/start/view")
fun Tracker.logStartButtonClick() = track("payment_verification/start/tap")
fun Tracker.logVerifyCardErr(error: Throwable) = track("payment_verification/start/error ${error.message}")
fun Tracker.trackScreenView() = track("payment_verification/input/view")
fun Tracker.trackVerification(input1: Int, input2: Int) = track("payment_verification/input/verify $input1 $input2")
fun Tracker.trackError(error: Throwable) = track("payment_verification/input/error ${error.message}")
fun Tracker.logPaymentVerificationStatusError(error: Throwable) = track("payment_verification/status/error ${error.message}")

/** The status screen's tracker: the app's one. */
val PaymentVerificationStatusActivity.tracker: Tracker get() = get()

fun Tracker.trackCancelDialog() = track("enter_your_payment/cancel_dialog")
fun Tracker.trackCancelConfirmed() = track("enter_your_payment/cancel_dialog/yes")
fun Tracker.trackCancelDismissed() = track("enter_your_payment/cancel_dialog/no")
fun Tracker.trackAddCard() = track("enter_your_payment/add_card")

/** The add-a-payment screen's tracker: the app's one. */
val EnterYourPaymentActivity.tracker: Tracker get() = get()

