/*
 * Defines the local receive type enum with integer wire values for the message library's enum
 * interface, and maps numbers or names back to its constants.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Message

enum class LocalReceiveType(override val value: Int) : Message.Enum {
    UNKNOWN_LOCAL_RECEIVE_TYPE(0),
    DROP_OFF(1),
    IN_PERSON(2);

    override fun toString() = name

    companion object : Message.Enum.Companion<LocalReceiveType> {

        @JvmStatic
        override fun fromValue(value: Int): LocalReceiveType = when (value) {
            0 -> UNKNOWN_LOCAL_RECEIVE_TYPE
            1 -> DROP_OFF
            2 -> IN_PERSON
            else -> UNKNOWN_LOCAL_RECEIVE_TYPE
        }

        @JvmStatic
        fun fromName(name: String): LocalReceiveType = when (name) {
            "UNKNOWN_LOCAL_RECEIVE_TYPE" -> UNKNOWN_LOCAL_RECEIVE_TYPE
            "DROP_OFF" -> DROP_OFF
            "IN_PERSON" -> IN_PERSON
            else -> UNKNOWN_LOCAL_RECEIVE_TYPE
        }
    }
}
