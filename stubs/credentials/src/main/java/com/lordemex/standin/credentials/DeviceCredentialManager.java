/*
 * Passkeys sit in one static list, so every CredentialManager in the JVM shares them and they
 * outlast each test. Each answer goes to the executor with no prompt or account picker, unlike the
 * platform service, which shows its own selector. The cancellation signal is never read.
 */
package com.lordemex.standin.credentials;

import android.content.Context;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialRequest;
import android.credentials.CreateCredentialResponse;
import android.credentials.Credential;
import android.credentials.CredentialManager;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's credential manager service with its passkey provider. Registration
 * keeps a passkey per relying party and user on this "device" and answers with its id and client
 * data; sign-in answers for a kept passkey of the relying party, and without one there is none
 * to give. No key pair or attestation is made: the relying party's server is not rebuilt.
 */
@Implements(value = CredentialManager.class, minSdk = 34, isInAndroidSdk = false)
public class DeviceCredentialManager {
  private static final String PUBLIC_KEY = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL";
  private static final String REQUEST_JSON = "androidx.credentials.BUNDLE_KEY_REQUEST_JSON";
  private static final List<String[]> passkeys = new ArrayList<>(); // id, rpId, userId
  private static final SecureRandom random = new SecureRandom();

  private static String b64(byte[] bytes) {
    return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
  }

  private static String clientData(String type, String challenge, String rpId) throws JSONException {
    JSONObject data = new JSONObject().put("type", type).put("challenge", challenge).put("origin", "https://" + rpId);
    return b64(data.toString().getBytes(StandardCharsets.UTF_8));
  }

  @Implementation
  protected void createCredential(Context context, CreateCredentialRequest request, CancellationSignal signal,
      Executor executor, OutcomeReceiver<CreateCredentialResponse, CreateCredentialException> callback) {
    if (!PUBLIC_KEY.equals(request.getType())) {
      executor.execute(() -> callback.onError(new CreateCredentialException(
          CreateCredentialException.TYPE_NO_CREATE_OPTIONS, "only passkeys")));
      return;
    }
    try {
      JSONObject options = new JSONObject(request.getCredentialData().getString(REQUEST_JSON));
      String rpId = options.getJSONObject("rp").getString("id");
      byte[] raw = new byte[16];
      random.nextBytes(raw);
      String id = b64(raw);
      synchronized (passkeys) {
        passkeys.add(new String[] {id, rpId, options.getJSONObject("user").getString("id")});
      }
      JSONObject response = new JSONObject().put("id", id).put("rawId", id).put("type", "public-key")
          .put("response", new JSONObject().put("clientDataJSON", clientData("webauthn.create", options.getString("challenge"), rpId)));
      Bundle data = new Bundle();
      data.putString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON", response.toString());
      executor.execute(() -> callback.onResult(new CreateCredentialResponse(data)));
    } catch (JSONException e) {
      executor.execute(() -> callback.onError(new CreateCredentialException(CreateCredentialException.TYPE_UNKNOWN, e.getMessage())));
    }
  }

  @Implementation
  protected void getCredential(Context context, GetCredentialRequest request, CancellationSignal signal,
      Executor executor, OutcomeReceiver<GetCredentialResponse, GetCredentialException> callback) {
    try {
      for (CredentialOption option : request.getCredentialOptions()) {
        if (!PUBLIC_KEY.equals(option.getType())) continue;
        JSONObject options = new JSONObject(option.getCredentialRetrievalData().getString(REQUEST_JSON));
        String rpId = options.getString("rpId");
        String[] found = null;
        synchronized (passkeys) {
          // The last passkey registered for the relying party wins, and the request's
          // allowCredentials list is never read.
          for (String[] p : passkeys) if (p[1].equals(rpId)) found = p;
        }
        if (found == null) continue;
        JSONObject response = new JSONObject().put("id", found[0]).put("rawId", found[0]).put("type", "public-key")
            .put("response", new JSONObject()
                .put("clientDataJSON", clientData("webauthn.get", options.getString("challenge"), rpId))
                .put("userHandle", found[2]));
        Bundle data = new Bundle();
        data.putString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON", response.toString());
        executor.execute(() -> callback.onResult(new GetCredentialResponse(new Credential(PUBLIC_KEY, data))));
        return;
      }
      executor.execute(() -> callback.onError(new GetCredentialException(
          GetCredentialException.TYPE_NO_CREDENTIAL, "no passkey for this relying party")));
    } catch (JSONException e) {
      executor.execute(() -> callback.onError(new GetCredentialException(GetCredentialException.TYPE_UNKNOWN, e.getMessage())));
    }
  }
}
