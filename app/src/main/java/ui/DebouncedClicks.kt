package ui

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/** The view's clicks, a second one within [windowMs] of the last dropped (a double tap acts once). */
fun View.debouncedClicks(windowMs: Long = 500): Observable<Unit> = clicks().throttleFirst(windowMs, TimeUnit.MILLISECONDS)
