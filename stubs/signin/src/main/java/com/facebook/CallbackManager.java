// Stand-in for Facebook Login (a sign-in service, not rebuilt): hands activity results to the
// registered callback.
package com.facebook;

import android.content.Intent;

public class CallbackManager {
    public FacebookCallback<com.facebook.login.LoginResult> callback;

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
