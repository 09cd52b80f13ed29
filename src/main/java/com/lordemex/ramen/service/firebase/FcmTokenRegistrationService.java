package com.lordemex.ramen.service.firebase;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import eo.f_2;

import fo.d_2;

import hh.TokenRegistrar;


import yc.ErrorLogger;
import org.koin.java.KoinJavaComponent;

public class FcmTokenRegistrationService extends JobIntentService {

    private TokenRegistrar tokenRegistrar;
    private d_2 registrationDisposable;

    public FcmTokenRegistrationService() {
        tokenRegistrar = KoinJavaComponent.get(TokenRegistrar.class);
    }

    public static Intent createIntent(Context context) {
        // The intent carries no extras; onHandleWork does not read it.
        return new Intent(context, FcmTokenRegistrationService.class);
    }

    public static void enqueueRegistration(Context context, Intent intent) {
        // The job id 1000 must stay the same for this class and must not be shared with another
        // JobIntentService.
        enqueueWork(context, FcmTokenRegistrationService.class, 1000, intent);
    }

    private f_2 registerToken(String token) throws Throwable {
        return tokenRegistrar
                .register(token, true)
                .i(ErrorLogger.mainThread());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registrationDisposable != null) {
            registrationDisposable.dispose();
        }
    }

    @Override protected void onHandleWork(Intent intent) {
        // Each call replaces the previous handle, so onDestroy disposes only the most recent
        // subscription.
        registrationDisposable = tokenRegistrar.tokens()
                .v(this::registerToken)
                .E();
    }
}
