/*
 * Runs one Braintree Venmo tokenization and reports its outcome through the activity result.
 * createIntent packs the client token; onCreate builds the clients from it and registers a
 * listener that maps success, cancel, missing app and other errors to result codes and extras,
 * then finishes.
 */
package com.lordemex.denali

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.braintreepayments.api.AppSwitchNotAvailableException
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.UserCanceledException
import com.braintreepayments.api.VenmoAccountNonce
import com.braintreepayments.api.VenmoClient
import com.braintreepayments.api.VenmoListener
import com.braintreepayments.api.VenmoPaymentMethodUsage
import com.braintreepayments.api.VenmoRequest

class VenmoActivity : AppCompatActivity() {

  companion object {
    const val REQUEST_CODE_VENMO = 1
    const val RESULT_ERROR = -2
    const val RESULT_VENMO_IS_NOT_INSTALLED = -3
    const val NONCE = "NONCE"
    const val MESSAGE = "MESSAGE"
    private const val TOKEN = "TOKEN"

    fun createIntent(context: Context, token: String): Intent {
      return Intent(context, VenmoActivity::class.java).apply {
        putExtra(TOKEN, token)
      }
    }
  }

  /**
   * The !! throws if the TOKEN extra is missing; createIntent always adds it.
   */
  private val token: String by lazy { intent.getStringExtra(TOKEN)!! }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val braintreeClient = BraintreeClient(this, token)
    val venmoClient = VenmoClient(this, braintreeClient)
    venmoClient.setListener(object : VenmoListener {
      override fun onVenmoSuccess(venmoAccountNonce: VenmoAccountNonce) {
        val intent = Intent().apply {
          putExtra(NONCE, venmoAccountNonce.string)
        }
        setResult(RESULT_OK, intent)
        finish()
      }

      override fun onVenmoFailure(error: Exception) {
        when (error) {
          is UserCanceledException -> setResult(RESULT_CANCELED)
          is AppSwitchNotAvailableException -> setResult(RESULT_VENMO_IS_NOT_INSTALLED)
          else -> {
            val intent = Intent().apply {
              // error.message may be null, which MainActivity turns into an empty string.
              putExtra(MESSAGE, error.message)
            }
            setResult(RESULT_ERROR, intent)
          }
        }
        finish()
      }
    })

    val venmoRequest = VenmoRequest(VenmoPaymentMethodUsage.MULTI_USE).apply {
      profileId = "YOUR_VENMO_PROFILE_ID"
    }
    // Only first creation starts tokenization, so recreation does not relaunch Venmo; the listener
    // is still set each time.
    if (savedInstanceState == null) venmoClient.tokenizeVenmoAccount(this, venmoRequest)
  }
}
