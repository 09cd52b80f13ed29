package dialog

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Asks to confirm [titleId]: true for OK, false for Cancel or when the dialog is dismissed. */
suspend fun Context.showConfirmDialog(@StringRes titleId: Int): Boolean = suspendCancellableCoroutine { continuation ->
    val dialog = AlertDialog.Builder(this)
        .setTitle(titleId)
        .setPositiveButton(android.R.string.ok) { _, _ -> continuation.resume(true) }
        .setNegativeButton(android.R.string.cancel, null)
        .setOnDismissListener { if (continuation.isActive) continuation.resume(false) }
        .show()
    continuation.invokeOnCancellation { dialog.dismiss() }
}
