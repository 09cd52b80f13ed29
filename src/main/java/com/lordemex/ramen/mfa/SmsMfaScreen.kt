package com.lordemex.ramen.mfa

/** The steps of the SMS MFA screen: agreeing to get codes by SMS, then typing the code. */
enum class SmsMfaScreen {
    SMS_CONSENT,
    SMS_VERIFY,
}
