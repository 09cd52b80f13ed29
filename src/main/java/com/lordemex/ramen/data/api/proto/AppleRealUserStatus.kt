/*
 * Lists real-user check results as protobuf enum values and maps wire integers and names back to
 * constants, falling back to APPLEREALUSERSTATUS_NO_STATUS for anything unrecognised.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

/**
 * アップルによる本人確認状態
 */
enum class AppleRealUserStatus(override val value: Int) : Message.Enum {
    /**
     * アップルによる本人確認状態ステータスをサポートしない
     */
    APPLEREALUSERSTATUS_NO_STATUS(0),

    /**
     * 端末OSが本人確認状態ステータスをサポートしていない
     */
    APPLEREALUSERSTATUS_UNSUPPORTED(1),

    /**
     * アップルによる本人確認状態が不明
     */
    APPLEREALUSERSTATUS_UNKNOWN(2),

    /**
     * アップルにより本人と判断された
     */
    APPLEREALUSERSTATUS_LIKELY_REAL(3);

    /**
     * Returns the constant name, so fromName(x.toString()) gives back x for each constant.
     */
    override fun toString(): String = name

    companion object : Message.Enum.Companion<AppleRealUserStatus> {
        /**
         * Any number outside 0 to 3, such as 7 or -1, becomes APPLEREALUSERSTATUS_NO_STATUS, so it
         * cannot be told apart from 0 after decoding.
         */
        @JvmStatic
        override fun fromValue(value: Int): AppleRealUserStatus = when (value) {
            0 -> AppleRealUserStatus.APPLEREALUSERSTATUS_NO_STATUS
            1 -> AppleRealUserStatus.APPLEREALUSERSTATUS_UNSUPPORTED
            2 -> AppleRealUserStatus.APPLEREALUSERSTATUS_UNKNOWN
            3 -> AppleRealUserStatus.APPLEREALUSERSTATUS_LIKELY_REAL
            else -> AppleRealUserStatus.APPLEREALUSERSTATUS_NO_STATUS
        }

        /**
         * Matching is exact and case-sensitive; any other string, including a lower-case name,
         * gives APPLEREALUSERSTATUS_NO_STATUS.
         */
        @JvmStatic
        fun fromName(name: String): AppleRealUserStatus = when (name) {
            "APPLEREALUSERSTATUS_NO_STATUS" -> AppleRealUserStatus.APPLEREALUSERSTATUS_NO_STATUS
            "APPLEREALUSERSTATUS_UNSUPPORTED" -> AppleRealUserStatus.APPLEREALUSERSTATUS_UNSUPPORTED
            "APPLEREALUSERSTATUS_UNKNOWN" -> AppleRealUserStatus.APPLEREALUSERSTATUS_UNKNOWN
            "APPLEREALUSERSTATUS_LIKELY_REAL" -> AppleRealUserStatus.APPLEREALUSERSTATUS_LIKELY_REAL
            else -> AppleRealUserStatus.APPLEREALUSERSTATUS_NO_STATUS
        }
    }
}
