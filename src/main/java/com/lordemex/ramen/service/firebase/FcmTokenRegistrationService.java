/*
 * Registers FCM tokens as queued background work. Callers build an intent with createIntent and
 * pass it to enqueueRegistration. onHandleWork then registers each token from
 * TokenRegistrar.tokens() and blocks its worker thread until that finishes, logging any error. The
 * subscription is held so onDestroy can dispose it.
 */
package com.lordemex.ramen.service.firebase;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import hh.TokenRegistrar;


import org.koin.java.KoinJavaComponent;
import timber.log.Timber;

public class FcmTokenRegistrationService extends JobIntentService {

    private TokenRegistrar tokenRegistrar;
    /**
     * Set by doOnSubscribe when work starts and null until then, hence the null check in
     * onDestroy.
     */
    private Disposable registrationDisposable;

    public FcmTokenRegistrationService() {
        tokenRegistrar = KoinJavaComponent.get(TokenRegistrar.class);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, FcmTokenRegistrationService.class);
    }

    public static void enqueueRegistration(Context context, Intent intent) {
        // JobIntentService expects the same job id on every enqueue for this class; 1000 is that
        // id.
        enqueueWork(context, FcmTokenRegistrationService.class, 1000, intent);
    }

    private Completable registerToken(String token) {
        // Passes true as the second argument, and unlike FcmInstanceIdService does not store the
        // token afterwards.
        return tokenRegistrar
                .register(token, true)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registrationDisposable != null) {
            registrationDisposable.dispose();
        }
    }

    @Override protected void onHandleWork(Intent intent) {
        // blockingGet returns the error that ended the chain, or null when registration completed;
        // onHandleWork already runs off the main thread, so it can block.
        Throwable error = tokenRegistrar.tokens()
                .flatMapCompletable(this::registerToken)
                .doOnSubscribe(d -> registrationDisposable = d)
                .blockingGet();
        if (error != null) Timber.e(error, "Fcm token registration failed");
    }
}
