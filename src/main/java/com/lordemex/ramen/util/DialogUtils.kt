package com.lordemex.ramen.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.lordemex.ramen.R
import pd.CheckoutException
import yc.ErrorLogger

/** The checkout screen's error dialogs: a refusal shows its own message, any other error the general one. */
object DialogUtils {
    private fun message(activity: Activity, error: Throwable?) =
        (error as? CheckoutException)?.let { activity.getString(it.messageResId) } ?: error?.message ?: activity.getString(R.string.error_message)

    /** Shows the error; [onDismiss] runs when the dialog goes. */
    fun showErrorDialog(activity: Activity, error: Throwable, onDismiss: () -> Unit) {
        if (error !is CheckoutException) ErrorLogger.onError(error)
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setMessage(message(activity, error))
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }

    fun showError(activity: Activity, error: Throwable?) = ActivityDialogs.showError(activity, error)

    fun showFailure(activity: Activity, error: Throwable) = ActivityDialogs.showError(activity, error)
}

/** Shows the error as the screens' error dialog does. */
fun Activity.showError(error: Throwable) = ActivityDialogs.showError(this, error)
