/*
 * Maps the KYC provider constants to the integer codes used on the wire and back, and falls back
 * to the unspecified provider for anything unknown.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class KycProvider(override val value: Int) : Message.Enum {

    KYC_PROVIDER_UNSPECIFIED(0),

    KYC_PROVIDER_IXREREX(1),

    KYC_PROVIDER_IDOLOGY(2);

    override fun toString() = name

    companion object : Message.Enum.Companion<KycProvider> {
        @JvmStatic
        override fun fromValue(value: Int) = when (value) {
            0 -> KYC_PROVIDER_UNSPECIFIED
            1 -> KYC_PROVIDER_IXREREX
            2 -> KYC_PROVIDER_IDOLOGY
            else -> KYC_PROVIDER_UNSPECIFIED
        }

        /**
         * Only an exact, case-sensitive name matches; every other string gives the unspecified
         * provider.
         */
        @JvmStatic
        fun fromName(name: String) = when (name) {
            "KYC_PROVIDER_UNSPECIFIED" -> KycProvider.KYC_PROVIDER_UNSPECIFIED
            "KYC_PROVIDER_IXREREX" -> KycProvider.KYC_PROVIDER_IXREREX
            "KYC_PROVIDER_IDOLOGY" -> KycProvider.KYC_PROVIDER_IDOLOGY
            else -> KycProvider.KYC_PROVIDER_UNSPECIFIED
        }
    }
}
