package extensions

import android.view.View
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import com.jakewharton.rxbinding3.view.clicks as clickEvents

/** The view's taps, the latest kept while the subscriber lags. */
fun View.clicks(): Flowable<Unit> = clickEvents().toFlowable(BackpressureStrategy.LATEST)
