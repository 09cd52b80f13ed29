package com.lordemex.ramen.util

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.CompletableSubject

/** Ties streams to a screen's life and shows their errors on it. */
object ActivityLifecycle {
    @JvmStatic
    fun showError(activity: Activity, error: Throwable?) = ActivityDialogs.showError(activity, error)

    @JvmStatic
    fun showErrorDialog(activity: Activity, error: Throwable?) = showError(activity, error)

    @JvmStatic
    fun showErrorMessage(activity: Activity, error: Throwable?) = showError(activity, error)

    @JvmStatic
    fun handleError(activity: Activity, error: Throwable?) = showError(activity, error)

    /** The error's alert; the screen closes once it is dismissed. */
    @JvmStatic
    fun showFatalError(activity: Activity, error: Throwable?) = ActivityDialogs.showErrorDialog(activity, error) { activity.finish() }

    /** Completes when the activity is destroyed (at once if it already is). */
    private fun destroyed(activity: Activity): Completable {
        val owner = activity as? LifecycleOwner ?: return Completable.never()
        return Completable.defer {
            val done = CompletableSubject.create()
            val observer = LifecycleEventObserver { _, event -> if (event == Lifecycle.Event.ON_DESTROY) done.onComplete() }
            if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) done.onComplete()
            else owner.lifecycle.addObserver(observer)
            done.doFinally { AndroidSchedulers.mainThread().scheduleDirect { owner.lifecycle.removeObserver(observer) } }
        }.subscribeOn(AndroidSchedulers.mainThread())
    }

    /** The stream is disposed when the activity is destroyed. */
    @JvmStatic
    fun bindCompletable(activity: Activity): CompletableTransformer =
        CompletableTransformer { it.takeUntil(destroyed(activity)) }

    @JvmStatic
    fun <T> bindSingle(activity: Activity): SingleTransformer<T, T> =
        SingleTransformer { it.takeUntil(destroyed(activity)) }
}

/** [ActivityLifecycle.handleError] on this activity. */
fun Activity.handleError(error: Throwable?) = ActivityLifecycle.handleError(this, error)
