package uf

import android.app.Activity
import android.app.ProgressDialog
import androidx.annotation.StringRes
import com.lordemex.ramen.rx.LoadingTransformer
import com.lordemex.ramen.util.ActivityDialogs
import io.reactivex.CompletableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import yc.ErrorLogger

/** Turns a stream's error into an error dialog on the activity; the error is logged too. */
class ErrorDialogHandler(private val activity: Activity) {
    private fun show(@StringRes message: Int, error: Throwable) {
        ErrorLogger.onError(error)
        ActivityDialogs.showError(activity, RuntimeException(activity.getString(message), error))
    }

    /** A progress dialog with the message while the Completable runs; an error shows its dialog. */
    fun forCompletable(@StringRes progressMessage: Int): CompletableTransformer = CompletableTransformer {
        it.compose(LoadingTransformer<Any>(activity).withMessage(progressMessage)).doOnError(::showError)
    }

    fun <T> forSingle(@StringRes progressMessage: Int): SingleTransformer<T, T> = SingleTransformer {
        it.compose(LoadingTransformer<T>(activity).withMessage(progressMessage)).doOnError(::showError)
    }

    /** An error shows the dialog with the given message. */
    fun withMessage(@StringRes message: Int): CompletableTransformer = CompletableTransformer {
        it.doOnError { error -> show(message, error) }
    }

    fun handle(@StringRes message: Int): Consumer<Throwable> = Consumer { show(message, it) }

    private fun showError(error: Throwable) = ActivityDialogs.showError(activity, error)

    /** [forCompletable] on the main thread (its dialogs need it), whichever thread the stream is subscribed on. */
    fun withProgress(@StringRes progressMessage: Int): CompletableTransformer = CompletableTransformer {
        it.observeOn(AndroidSchedulers.mainThread()).compose(forCompletable(progressMessage)).subscribeOn(AndroidSchedulers.mainThread())
    }

    private var progressDialog: ProgressDialog? = null

    /** A loading state's consumer: a progress dialog with the message while the state is true. */
    fun progress(@StringRes message: Int): Consumer<Boolean> = loading { it.setMessage(activity.getString(message)) }

    /** [progress] with a title in place of the message. */
    fun withTitle(@StringRes title: Int): Consumer<Boolean> = loading { it.setTitle(title) }

    private fun loading(text: (ProgressDialog) -> Unit) = Consumer<Boolean> { loading ->
        progressDialog?.dismiss()
        progressDialog = if (loading) ProgressDialog(activity).apply { text(this); setCancelable(false); show() } else null
    }
}
