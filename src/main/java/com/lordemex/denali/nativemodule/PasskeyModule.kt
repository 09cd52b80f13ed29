/*
 * Exposes passkey sign-in and registration through Android Credential Manager to JavaScript as the
 * module "Passkey". authenticate and register follow the same path: check the OS version and a
 * current activity, then launch a coroutine on the module's main-thread scope. That coroutine
 * hands the caller's JSON options to CredentialManager and resolves with the JSON response.
 * Library failures are mapped to fixed reject codes, and authenticate also logs them. The scope
 * and the lazily created CredentialManager are shared by all calls, and invalidate cancels the
 * scope so no request keeps running after the module is torn down.
 */
package com.lordemex.denali.nativemodule

import android.os.Build
import androidx.credentials.CreatePublicKeyCredentialRequest
import androidx.credentials.CreatePublicKeyCredentialResponse
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetPublicKeyCredentialOption
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialInterruptedException
import androidx.credentials.exceptions.CreateCredentialProviderConfigurationException
import androidx.credentials.exceptions.CreateCredentialUnknownException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.GetCredentialUnknownException
import androidx.credentials.exceptions.GetCredentialUnsupportedException
import androidx.credentials.exceptions.NoCredentialException
import androidx.credentials.exceptions.domerrors.InvalidStateError
import androidx.credentials.exceptions.domerrors.NotAllowedError
import androidx.credentials.exceptions.domerrors.SecurityError
import androidx.credentials.exceptions.publickeycredential.CreatePublicKeyCredentialDomException
import androidx.credentials.exceptions.publickeycredential.GetPublicKeyCredentialDomException
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Log tag for the warnings that authenticate writes on each failure.
 */
private const val TAG = "PasskeyModule"

class PasskeyModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    // SupervisorJob keeps a failing passkey task from cancelling its siblings.
    private val coroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    // Created on first use from the application context.
    private val credentialManager: CredentialManager by lazy {
        // Built from the application context rather than an activity, so the manager holds no
        // activity. The activity is passed with each request instead.
        CredentialManager.create(reactApplicationContext.applicationContext)
    }

    override fun getName(): String = "Passkey"

    override fun invalidate() {
        super.invalidate()
        // Cancelling after super.invalidate cancels any passkey coroutine still waiting on the
        // credential UI.
        coroutineScope.cancel()
    }

    @ReactMethod
    fun authenticate(publicKeyOptionsJson: String, promise: Promise) {
        // API 28 is the minimum for both methods, and older devices are rejected before any
        // coroutine starts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            promise.reject("UNSUPPORTED_OS", "Passkeys require Android 9 or later")
            return
        }

        // The activity is captured here and hosts the credential UI for this request.
        val activity = currentActivity ?: run {
            promise.reject("NO_ACTIVITY", "No active activity")
            return
        }

        // Dispatchers.Main.immediate starts the coroutine at once when already on the main thread.
        // The suspend calls below wait for the user without blocking that thread.
        coroutineScope.launch {
            try {
                // The JSON options are passed through unparsed, and a single public-key option
                // means only passkeys are requested.
                val credentialRequest = GetCredentialRequest(
                    listOf(GetPublicKeyCredentialOption(publicKeyOptionsJson))
                )
                // Suspends until the user picks a credential or the request fails. Failures arrive
                // as exceptions caught below.
                val credResult = credentialManager.getCredential(activity, credentialRequest)
                // A credential of any other type is rejected. return@launch then ends the
                // coroutine so resolve is not also called.
                val pkc = credResult.credential as? PublicKeyCredential ?: run {
                    promise.reject("INVALID_CREDENTIAL", "Unexpected credential type")
                    return@launch
                }
                promise.resolve(pkc.authenticationResponseJson)
            } catch (e: GetPublicKeyCredentialDomException) {
                android.util.Log.w(TAG, "authenticate: GetPublicKeyCredentialDomException domError=${e.domError} message=${e.message}", e)
                // NotAllowedError maps to USER_CANCELLED, like the cancellation exception below,
                // and SecurityError maps to RP_ID_MISMATCH. Any other DOM error keeps the library
                // message.
                when (e.domError) {
                    is NotAllowedError -> promise.reject("USER_CANCELLED", "User canceled passkey sign-in", e)
                    is SecurityError -> promise.reject("RP_ID_MISMATCH", e.message, e)
                    else -> promise.reject("PASSKEY_DOM_ERROR", e.message, e)
                }
            } catch (e: GetCredentialCancellationException) {
                android.util.Log.w(TAG, "authenticate: GetCredentialCancellationException message=${e.message}", e)
                promise.reject("USER_CANCELLED", "User canceled passkey sign-in", e)
            } catch (e: GetCredentialInterruptedException) {
                android.util.Log.w(TAG, "authenticate: GetCredentialInterruptedException message=${e.message}", e)
                promise.reject("INTERRUPTED", "Passkey sign-in was interrupted", e)
            } catch (e: GetCredentialProviderConfigurationException) {
                android.util.Log.w(TAG, "authenticate: GetCredentialProviderConfigurationException message=${e.message}", e)
                promise.reject("NOT_CONFIGURED", "Credential provider not configured", e)
            } catch (e: NoCredentialException) {
                android.util.Log.w(TAG, "authenticate: NoCredentialException message=${e.message}", e)
                promise.reject("NO_CREDENTIAL", "No passkey found for this account", e)
            } catch (e: GetCredentialUnsupportedException) {
                android.util.Log.w(TAG, "authenticate: GetCredentialUnsupportedException message=${e.message}", e)
                promise.reject("NOT_SUPPORTED", "Passkeys not supported on this device", e)
            } catch (e: GetCredentialUnknownException) {
                android.util.Log.w(TAG, "authenticate: GetCredentialUnknownException message=${e.message}", e)
                promise.reject("UNKNOWN_ERROR", e.message, e)
            } catch (e: CancellationException) {
                // Coroutine cancellation, such as from invalidate, is rethrown so the catch-all
                // below does not turn it into a PASSKEY_ERROR rejection. The kotlinx
                // CancellationException is this same JVM class.
                throw e
            } catch (e: Exception) {
                // Catch-all for anything not matched above. It comes last so the specific mappings
                // take precedence.
                android.util.Log.w(TAG, "authenticate: unexpected ${e::class.java.name} message=${e.message}", e)
                promise.reject("PASSKEY_ERROR", e.message, e)
            }
        }
    }

    @ReactMethod
    fun register(publicKeyOptionsJson: String, promise: Promise) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            promise.reject("UNSUPPORTED_OS", "Passkeys require Android 9 or later")
            return
        }

        val activity = currentActivity ?: run {
            promise.reject("NO_ACTIVITY", "No active activity")
            return
        }

        coroutineScope.launch {
            try {
                // Registration options are also passed through unparsed. The response must be the
                // public-key type to yield registrationResponseJson.
                val request = CreatePublicKeyCredentialRequest(publicKeyOptionsJson)
                val result = credentialManager.createCredential(activity, request)
                val response = result as? CreatePublicKeyCredentialResponse ?: run {
                    promise.reject("INVALID_RESPONSE", "Unexpected credential response type")
                    return@launch
                }
                promise.resolve(response.registrationResponseJson)
            } catch (e: CreatePublicKeyCredentialDomException) {
                android.util.Log.w(TAG, "register: CreatePublicKeyCredentialDomException domError=${e.domError} message=${e.message}", e)
                // Uses the same DOM mapping as authenticate, plus InvalidStateError, which becomes
                // CREDENTIAL_EXCLUDED when a passkey for the account already exists on the device.
                when (e.domError) {
                    is NotAllowedError -> promise.reject("USER_CANCELLED", "User canceled passkey registration", e)
                    is SecurityError -> promise.reject("RP_ID_MISMATCH", e.message, e)
                    is InvalidStateError -> promise.reject("CREDENTIAL_EXCLUDED", "A passkey for this account already exists on this device", e)
                    else -> promise.reject("PASSKEY_DOM_ERROR", e.message, e)
                }
            } catch (e: CreateCredentialCancellationException) {
                // Unlike in authenticate, these rejections are not logged.
                promise.reject("USER_CANCELLED", "User canceled passkey registration", e)
            } catch (e: CreateCredentialInterruptedException) {
                promise.reject("INTERRUPTED", "Passkey registration was interrupted", e)
            } catch (e: CreateCredentialProviderConfigurationException) {
                promise.reject("NOT_CONFIGURED", "Credential provider not configured", e)
            } catch (e: CreateCredentialUnsupportedException) {
                promise.reject("NOT_SUPPORTED", "Passkeys not supported on this device", e)
            } catch (e: CreateCredentialUnknownException) {
                promise.reject("UNKNOWN_ERROR", e.message, e)
            } catch (e: CancellationException) {
                // Rethrown for the same reason as in authenticate.
                throw e
            } catch (e: Exception) {
                promise.reject("PASSKEY_ERROR", e.message, e)
            }
        }
    }
}
