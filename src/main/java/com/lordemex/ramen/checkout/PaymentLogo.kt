package com.lordemex.ramen.checkout

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Locale

/** The logo of a payment way the checkout offers; its address is kept in remote config under payment_logo_<name>. */
enum class PaymentLogo {
    VISA, MASTERCARD, AMEX, DISCOVER, PAYPAL, QUADPAY;

    fun getUrl(remoteConfig: FirebaseRemoteConfig): String = remoteConfig.getString("payment_logo_" + name.lowercase(Locale.ROOT))

    fun getLogoUrl(remoteConfig: FirebaseRemoteConfig): String = getUrl(remoteConfig)
}
