/*
 * Maps each browse type to a fixed protobuf wire integer. The companion converts a name or an
 * integer back to a constant, and any input it does not recognize becomes UNKNOWN_BROWSE_TYPE
 * rather than raising an error.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

public enum class CustomBrowseType(
    override val `value`: Int
) : Message.Enum {
    UNKNOWN_BROWSE_TYPE(value = 0),
    CONFIGURABLE(value = 1),
    CANONICAL(value = 2),
    SKU_SUB_GROUP(value = 3),
    LOCAL_DELIVERY_HEADER(value = 4);

    /**
     * Returns the constant's name, so the output round-trips through fromName.
     */
    override fun toString(): String = name

    public companion object : Message.Enum.Companion<CustomBrowseType> {
        @JvmStatic
        public fun fromName(name: String): CustomBrowseType = when (name) {
            "SKU_SUB_GROUP" -> SKU_SUB_GROUP
            "CONFIGURABLE" -> CONFIGURABLE
            "CANONICAL" -> CANONICAL
            "UNKNOWN_BROWSE_TYPE" -> UNKNOWN_BROWSE_TYPE
            "LOCAL_DELIVERY_HEADER" -> LOCAL_DELIVERY_HEADER
            else -> UNKNOWN_BROWSE_TYPE
        }

        /**
         * An unlisted value such as 7 falls to else and decodes as UNKNOWN_BROWSE_TYPE, so the
         * original number is lost.
         */
        @JvmStatic
        public override fun fromValue(`value`: Int): CustomBrowseType = when (value) {
            0 -> UNKNOWN_BROWSE_TYPE
            1 -> CONFIGURABLE
            2 -> CANONICAL
            3 -> SKU_SUB_GROUP
            4 -> LOCAL_DELIVERY_HEADER
            else -> UNKNOWN_BROWSE_TYPE
        }
    }
}
