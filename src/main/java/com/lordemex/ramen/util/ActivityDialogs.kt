package com.lordemex.ramen.util

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.lordemex.ramen.R
import com.lordemex.ramen.rx.LoadingTransformer
import io.reactivex.CompletableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import yc.ErrorLogger

/** The error and progress dialogs that screens show for their streams. */
object ActivityDialogs {
    /** Logs the error and shows its message (or the general one) with an OK button, on the screen's thread (errors may come on others). */
    @JvmStatic
    fun showError(activity: Activity, error: Throwable?) {
        error?.let(ErrorLogger::onError)
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed) return@runOnUiThread
            AlertDialog.Builder(activity)
                .setMessage(error?.message ?: activity.getString(R.string.error_message))
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    @JvmStatic
    fun showErrorDialog(activity: Activity, error: Throwable?) = showError(activity, error)

    /** The general error, when there is an activity to show it on. */
    fun showError(activity: Activity?) = activity?.let { showError(it, null) }

    /** As [showError]; [onDismiss] runs once the alert is closed. */
    fun showErrorDialog(activity: Activity, error: Throwable?, onDismiss: () -> Unit) {
        error?.let(ErrorLogger::onError)
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setMessage(error?.message ?: activity.getString(R.string.error_message))
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }

    @JvmStatic
    fun errorHandler(activity: Activity): Consumer<Throwable> = Consumer { showError(activity, it) }

    @JvmStatic
    fun <T> withProgress(activity: Activity): LoadingTransformer<T> =
        LoadingTransformer<T>(activity).withMessage(R.string.loading_process)

    @JvmStatic
    fun bindCompletable(activity: Activity): CompletableTransformer = ActivityLifecycle.bindCompletable(activity)

    /** Shows the Completable's error in a dialog on [activity], which then completes instead. */
    @JvmStatic
    fun showErrors(activity: Activity?): CompletableTransformer =
        CompletableTransformer { it.observeOn(AndroidSchedulers.mainThread()).doOnError { e -> activity?.let { a -> showError(a, e) } }.onErrorComplete() }
}
