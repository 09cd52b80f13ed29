/*
 * Wraps one embedded Preferences message, protobuf field 1, together with any unknown fields kept
 * from decoding. The setters are private, so Builder.build is how values get set, and newBuilder,
 * copy, with and decoding all go through it. Decoding reads tags until it gets 0. Encoding and
 * sizing both skip preferences when it equals the default. The plus operator merges two responses
 * field by field.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PreferencesResponse : Message<PreferencesResponse>, Serializable {

    var preferences: Preferences = Preferences()
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set


    /**
     * Unknown fields count toward equality, so two decodes that differ only in unrecognized data
     * are not equal.
     */
    override fun equals(other: Any?): Boolean = other is PreferencesResponse
            && preferences == other.preferences
            && unknownFields == other.unknownFields


    override fun hashCode(): Int {

        return preferences.hashCode() * 31 + unknownFields.hashCode()
    }


    fun newBuilder(): Builder = Builder()
        .preferences(preferences)
        .unknownFields(unknownFields)


    fun copy(block: Builder.() -> Unit): PreferencesResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override val protoSize: Int
        get() = protoSizeImpl()

    override
    fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override
    fun protoUnmarshal(protoUnmarshal: Unmarshaller): PreferencesResponse = Companion.protoUnmarshal(protoUnmarshal)

    companion object : Message.Companion<PreferencesResponse> {

        @JvmField
        val DEFAULT_PREFERENCES = Preferences()

        @JvmStatic
        fun decode(arr: ByteArray): PreferencesResponse = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): PreferencesResponse = PreferencesResponse().copy(block)

        override
        fun protoUnmarshal(protoUnmarshal: Unmarshaller): PreferencesResponse {

            var preferences: Preferences = Preferences()

            while (true) {

                // Each tag packs field number and wire type, so field 1 as a length-delimited
                // message arrives as (1 shl 3) or 2 = 10.
                when (protoUnmarshal.readTag()) {

                    // A tag of 0 ends the loop. The unknown fields gathered by the else branch are
                    // attached here.
                    0 -> return Builder()
                        .preferences(preferences)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()

                    10 -> preferences = protoUnmarshal.readMessage(Preferences)

                    else -> protoUnmarshal.unknownField()
                }
            }
        }

    }


    fun PreferencesResponse.protoMarshalImpl(protoMarshal: Marshaller) {

        // A default preferences is never written, so decoding it back yields the default that
        // Builder starts with.
        if (preferences != DEFAULT_PREFERENCES) protoMarshal.writeTag(10).writeMessage(preferences)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }


    fun PreferencesResponse.protoSizeImpl(): Int {

        var protoSize = 0

        // This must mirror protoMarshalImpl's conditions exactly. Here tagSize takes the field
        // number 1, while marshalling writes the full tag 10.
        if (preferences != DEFAULT_PREFERENCES) protoSize += Sizer.tagSize(1) + Sizer.messageSize(preferences)

        for (entry in unknownFields.entries) {
            protoSize += entry.value.size()
        }

        return protoSize
    }


    /**
     * A null argument returns this unchanged. Otherwise preferences merge through Preferences' own
     * plus. Map plus lets the argument's unknown fields win on duplicate keys.
     */
    fun PreferencesResponse.protoMergeImpl(plus: PreferencesResponse?): PreferencesResponse = plus?.let {
        it.copy {
            preferences = this@protoMergeImpl.preferences + it.preferences
            unknownFields = this@protoMergeImpl.unknownFields + it.unknownFields
        }
    } ?: this

    override fun plus(other: PreferencesResponse?): PreferencesResponse = protoMergeImpl(other)


    class Builder {

        var preferences: Preferences = DEFAULT_PREFERENCES

        var unknownFields: Map<Int, UnknownField> = mapOf()


        fun build(): PreferencesResponse {
            val response = PreferencesResponse()
            response.preferences = preferences
            response.unknownFields = unknownFields
            return response
        }

        // Passing null resets the field to the shared default instance.
        fun preferences(preferences: Preferences?) = apply { this.preferences = preferences ?: DEFAULT_PREFERENCES }

        fun unknownFields(unknownFields: Map<Int, UnknownField> ) = apply { this.unknownFields = unknownFields  }

    }

}
