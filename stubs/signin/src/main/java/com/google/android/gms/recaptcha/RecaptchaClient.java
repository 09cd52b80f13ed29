// Stand-in for Google's reCAPTCHA client (a sign-in service, not rebuilt): a handle opens and closes;
// a verification fails ("not verified") unless a test's own call to answerWith set a token.
package com.google.android.gms.recaptcha;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RecaptchaClient {
    private String answer;

    /** For tests: the token the next verifications hand back (null: not verified). */
    public void answerWith(String token) {
        answer = token;
    }

    public Task<RecaptchaHandle> init(String siteKey) {
        return Tasks.forResult(new RecaptchaHandle(siteKey));
    }

    public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
        if (answer == null) return Tasks.forException(new IllegalStateException("reCAPTCHA not verified"));
        return Tasks.forResult(new RecaptchaResultData(answer));
    }

    public Task<Boolean> close(RecaptchaHandle handle) {
        return Tasks.forResult(true);
    }
}
