/*
 * Shows an AlertDialog when the Single is subscribed and succeeds with the answer. Closing the
 * dialog by a back press or an outside tap counts as false.
 */
package com.lordemex.ramen.rx

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import io.reactivex.Single

/** A yes-or-no question as a stream: true when the positive button is tapped, false otherwise. */
class RxConfirmDialog(private val context: Context) {
    fun confirm(@StringRes message: Int, @StringRes positive: Int, @StringRes negative: Int): Single<Boolean> = Single.create { emitter ->
        val dialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> emitter.onSuccess(true) }
            .setNegativeButton(negative) { _, _ -> emitter.onSuccess(false) }
            .setOnCancelListener { emitter.onSuccess(false) }
            .show()
        // Disposing before an answer dismisses the dialog, so it doesn't stay on screen without a
        // subscriber.
        emitter.setCancellable(dialog::dismiss)
    }
}
