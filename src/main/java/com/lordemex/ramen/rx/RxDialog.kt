package com.lordemex.ramen.rx

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import io.reactivex.Maybe

/** An alert dialog as a stream: the button tapped, or nothing when the dialog is cancelled. */
class RxDialog(private val context: Context?) {

    enum class State { POSITIVE, NEGATIVE, NEUTRAL }

    /** A message with a positive and a negative button: true for the positive one. */
    fun confirm(@StringRes message: Int, @StringRes positive: Int, @StringRes negative: Int): Maybe<Boolean> =
        show(message, positive, negative, 0).map { it == State.POSITIVE }

    /** A message with up to three buttons (0 leaves the neutral one out). */
    fun choose(@StringRes message: Int, @StringRes positive: Int, @StringRes negative: Int, @StringRes neutral: Int): Maybe<State> =
        show(message, positive, negative, neutral)

    private fun show(message: Int, positive: Int, negative: Int, neutral: Int): Maybe<State> = Maybe.create { emitter ->
        val builder = AlertDialog.Builder(context!!)
            .setMessage(message)
            .setPositiveButton(positive) { _, _ -> emitter.onSuccess(State.POSITIVE) }
            .setNegativeButton(negative) { _, _ -> emitter.onSuccess(State.NEGATIVE) }
            .setOnCancelListener { emitter.onComplete() }
        if (neutral != 0) builder.setNeutralButton(neutral) { _, _ -> emitter.onSuccess(State.NEUTRAL) }
        val dialog = builder.show()
        emitter.setCancellable { dialog.dismiss() }
    }
}
