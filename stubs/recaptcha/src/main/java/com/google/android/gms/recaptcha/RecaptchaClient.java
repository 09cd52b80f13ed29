package com.google.android.gms.recaptcha;

import android.util.Base64;
import com.google.android.gms.tasks.Task;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the reCAPTCHA client (not on Maven Central). A handle is open from init to close;
 * a token names the site key, the action and a fresh nonce, for a server to check. No score is
 * made here.
 */
public class RecaptchaClient {
  private static final Set<String> open = Collections.synchronizedSet(new HashSet<>());

  public Task<RecaptchaHandle> init(String siteKey) {
    if (siteKey.isEmpty()) return Task.forException(new IllegalArgumentException("empty site key"));
    RecaptchaHandle handle = new RecaptchaHandle(siteKey);
    open.add(handle.getSiteKey());
    return Task.forResult(handle);
  }

  public Task<RecaptchaResultData> execute(RecaptchaHandle handle, RecaptchaAction action) {
    if (!open.contains(handle.getSiteKey())) {
      return Task.forException(new IllegalStateException("handle is closed"));
    }
    String raw = handle.getSiteKey() + ":" + action.getAction().name() + ":" + UUID.randomUUID();
    return Task.forResult(new RecaptchaResultData(
        Base64.encodeToString(raw.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE)));
  }

  public Task<Boolean> close(RecaptchaHandle handle) {
    return Task.forResult(open.remove(handle.getSiteKey()));
  }
}
