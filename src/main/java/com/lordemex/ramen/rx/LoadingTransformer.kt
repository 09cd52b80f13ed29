/*
 * Wraps each of the four Rx stream kinds so that a non-cancelable progress dialog is up while the
 * stream runs. Each apply uses defer, so the dialog is built when a subscriber arrives, not when
 * the transformer is applied. subscribeOn makes that subscription, and so the dialog's creation,
 * happen on the main thread. doFinally dismisses the dialog on completion, error or dispose.
 * withMessage must be called before subscription for its text to appear.
 */
package com.lordemex.ramen.rx

import android.app.ProgressDialog
import android.content.Context
import androidx.annotation.StringRes
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer

/** Shows a progress dialog, with [withMessage]'s text, from subscription until the stream ends or is disposed; it subscribes on the main thread, where a dialog can show. */
class LoadingTransformer<T>(private val context: Context) :
    CompletableTransformer, SingleTransformer<T, T>, MaybeTransformer<T, T>, ObservableTransformer<T, T> {
    /**
     * 0 means no message; withMessage sets any other string resource.
     */
    @StringRes
    private var message: Int = 0

    fun withMessage(@StringRes message: Int): LoadingTransformer<T> = apply { this.message = message }

    private fun show(): ProgressDialog = ProgressDialog(context).apply {
        if (message != 0) setMessage(context.getString(message))
        // Back presses and outside taps can't close the dialog, so only the end of the stream
        // closes it.
        setCancelable(false)
        show()
    }

    /**
     * Because of defer, every subscriber gets a dialog of its own.
     */
    override fun apply(upstream: Completable): CompletableSource = Completable.defer {
        val dialog = show()
        upstream.doFinally { dialog.dismiss() }
    }.subscribeOn(AndroidSchedulers.mainThread())

    override fun apply(upstream: Single<T>): SingleSource<T> = Single.defer {
        val dialog = show()
        upstream.doFinally { dialog.dismiss() }
    }.subscribeOn(AndroidSchedulers.mainThread())

    override fun apply(upstream: Maybe<T>): MaybeSource<T> = Maybe.defer {
        val dialog = show()
        upstream.doFinally { dialog.dismiss() }
    }.subscribeOn(AndroidSchedulers.mainThread())

    /** A stream of Booleans (a loading state) shows the dialog while it says true. */
    override fun apply(upstream: Observable<T>): ObservableSource<T> = Observable.defer {
        val dialog = show()
        // Values that aren't Booleans leave the dialog alone. A loading stream of true, false,
        // true shows the dialog, dismisses it and shows it again, and the end of the stream
        // dismisses it for good.
        upstream.doOnNext { (it as? Boolean)?.let { loading -> if (loading) dialog.show() else dialog.dismiss() } }.doFinally { dialog.dismiss() }
    }.subscribeOn(AndroidSchedulers.mainThread())
}
