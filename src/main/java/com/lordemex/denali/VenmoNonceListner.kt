/*
 * Callbacks through which MainActivity passes a Venmo outcome onward.
 */
package com.lordemex.denali

interface VenmoNonceListner {
  fun onVenmoSuccess(nonce: String)
  fun onVenmoFailure(message: String)
  fun onVenmoCancel(message: String)
}
