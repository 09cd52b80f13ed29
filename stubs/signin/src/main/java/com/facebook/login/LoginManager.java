// Stand-in for Facebook Login (a sign-in service, not rebuilt): a sign-in answers "not signed in"
// (an error to the registered callback) unless a test's own call to answerWith set a result.
package com.facebook.login;

import android.app.Activity;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private CallbackManager callbackManager;
    private LoginResult answer;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** For tests: the result the next sign-ins hand back (null: not signed in). */
    public void answerWith(LoginResult result) {
        answer = result;
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        manager.callback = callback;
        callbackManager = manager;
    }

    public void unregisterCallback(CallbackManager manager) {
        manager.callback = null;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> callback = callbackManager == null ? null : callbackManager.callback;
        if (callback == null) return;
        if (answer != null) callback.onSuccess(answer);
        else callback.onError(new FacebookException("Not signed in to Facebook"));
    }
}
