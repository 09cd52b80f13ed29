package com.lordemex.denali.kount

/**
 * Merchant specific constants related to the Kount integration
 */
object KountConstants {
    /**
     * Merchant account identifier at Kount
     */
    const val MERCHANT_ID = 0
}
