// Stand-in for Google Sign-In (a sign-in service, not rebuilt): a sign-in's result is "not signed
// in" unless a test's own call to answerWith set an account.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    private GoogleSignInAccount answer;

    /** For tests: the account the next sign-ins hand back (null: not signed in). */
    public void answerWith(GoogleSignInAccount account) {
        answer = account;
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(client.packageName);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return new GoogleSignInResult(answer);
    }
}
