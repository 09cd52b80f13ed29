/*
 * Registers a new FCM token when the feature toggle is on and the token differs from the stored
 * one. Registration runs as an RxJava Completable. Its completion, observed on the main thread,
 * saves the token to TokenStore. The subscription is kept in a CompositeDisposable that onDestroy
 * disposes, and subclasses reach this logic through onNewToken.
 */
package com.lordemex.ramen.service.firebase;

import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;

import hh.TokenRegistrar;


import uc.FeatureToggle;
import uc.TokenStore;

import io.reactivex.android.schedulers.AndroidSchedulers;
import timber.log.Timber;
import io.reactivex.disposables.CompositeDisposable;
import org.koin.java.KoinJavaComponent;

/**
 * Handles updates to the FCM token and registers the new token.
 */
public class FcmInstanceIdService extends FirebaseMessagingService {

    private final TokenStore tokenStore;
    private final TokenRegistrar tokenRegistrar;
    private final FeatureToggle featureToggle;
    /**
     * Holds pending registrations so onDestroy can cancel them together.
     */
    private final CompositeDisposable disposables;

    public FcmInstanceIdService() {
        tokenStore = KoinJavaComponent.get(TokenStore.class);
        tokenRegistrar = KoinJavaComponent.get(TokenRegistrar.class);
        featureToggle = KoinJavaComponent.get(FeatureToggle.class);
        disposables = new CompositeDisposable();
    }

    /**
     * Called only after a registration completes, so a failed registration keeps the previous
     * token stored and the same token is tried again next time.
     */
    private void persistToken(String token) {
        tokenStore.saveToken(token);
    }

    private void registerToken(String token) {

        Timber.d("Fcm token received");

        // Register if it is a new token and it is different from the one in the store.
        if (!TextUtils.isEmpty(tokenStore.getToken())) {
            // With an empty store, or a token such as "b" replacing a stored "a", execution falls
            // through to registration.
            if (tokenStore.getToken().equals(token)) {
                // Token hasn't changed.
                return;
            }
        }

        // Passes false as the second argument, where FcmTokenRegistrationService passes true.
        disposables.add(tokenRegistrar
                .register(token, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> persistToken(token))
                    .subscribe(() -> { }, throwable -> Timber.e(throwable, "Fcm token registration failed")));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here drops a registration still in flight, in which case persistToken does not
        // run.
        disposables.dispose();
    }

    @Override
    public void onNewToken(String token) {
        // With the toggle off, new tokens are neither registered nor stored.
        if (!featureToggle.isEnabled()) {
            return;
        }
        registerToken(token);
    }
}
