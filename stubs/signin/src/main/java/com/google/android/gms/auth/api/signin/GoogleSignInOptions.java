// Stand-in for Google Sign-In (a sign-in service, not rebuilt): what a sign-in asks for.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /**
     * Asks for neither profile nor email, whereas Google's DEFAULT_SIGN_IN already requests the
     * user ID and basic profile.
     */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false, false);
    final boolean profile;
    final boolean email;

    GoogleSignInOptions(boolean profile, boolean email) {
        this.profile = profile;
        this.email = email;
    }

    public static class Builder {
        private boolean profile;
        private boolean email;

        public Builder(GoogleSignInOptions options) {
            profile = options.profile;
            email = options.email;
        }

        public Builder requestProfile() {
            profile = true;
            return this;
        }

        public Builder requestEmail() {
            email = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(profile, email);
        }
    }
}
