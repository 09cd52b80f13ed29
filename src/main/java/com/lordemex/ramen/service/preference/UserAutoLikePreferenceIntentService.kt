/*
 * Runs one sync of the auto-like preferences each time an intent from createIntent reaches the
 * service. The IntentService worker thread calls onHandleIntent, which fetches the preference
 * service from Koin on first use, subscribes its sync on the io scheduler and sends any failure to
 * ErrorLogger.
 */
package com.lordemex.ramen.service.preference

import android.app.IntentService
import android.content.Context
import android.content.Intent
import io.reactivex.disposables.Disposable
import oh.AutoLikePreferencesService
import yc.ErrorLogger
import org.koin.android.ext.android.getKoin
import io.reactivex.schedulers.Schedulers

class UserAutoLikePreferenceIntentService(name: String = "AUTO_LIKE_PREFERENCE") : IntentService(name) {

    companion object IntentFactory {
        fun createIntent(context: Context) = Intent(context, UserAutoLikePreferenceIntentService::class.java)
    }

    /**
     * The Koin lookup runs on the first read of autoLikePreferenceService and is then reused;
     * SYNCHRONIZED keeps concurrent first reads to a single lookup.
     */
    private val autoLikePreferenceServiceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<AutoLikePreferencesService>()
    }
    private var disposable: Disposable? = null

    private val autoLikePreferenceService: AutoLikePreferencesService by autoLikePreferenceServiceLazy

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    override fun onHandleIntent(intent: Intent?) {
        // Success needs no handling, so the empty callback ignores it and only errors are passed
        // on.
        autoLikePreferenceService.sync()
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                },
                {
                    ErrorLogger.onError(it)
                }
            )
    }
}
