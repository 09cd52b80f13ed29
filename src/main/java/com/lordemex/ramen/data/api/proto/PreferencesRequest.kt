/*
 * Wraps one Preferences message as field 1 of a request, keeping unrecognised fields alongside it.
 * It follows the same pattern as Preferences: immutable instances made by Builder.build, encoding
 * and sizing that skip the field when it equals the default, and a decoder that loops over tags
 * until 0.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PreferencesRequest : Message<PreferencesRequest>, Serializable {
    override fun protoMarshal(marshaller: Marshaller): Unit = protoMarshalImpl(marshaller)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PreferencesRequest = Companion.protoUnmarshal(protoUnmarshal)
    override val protoSize: Int
        get() = protoSizeImpl()
    override operator fun plus(rhs: PreferencesRequest?): PreferencesRequest = protoMergeImpl(rhs)

    /**
     * Starts as an empty Preferences, which equals DEFAULT_PREFERENCES, so a new request writes
     * nothing for this field.
     */
    var preferences: Preferences = Preferences()
        private set
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    fun newBuilder(): Builder = Builder()
            .preferences(preferences)
            .unknownFields(unknownFields)

    /**
     * Builds a new request from the current values as changed by the block; the receiver stays as
     * it is.
     */
    fun copy(block: Builder.() -> Unit): PreferencesRequest = newBuilder().apply(block).build()

    override fun equals(other: Any?): Boolean = when (other) {
        is PreferencesRequest -> preferences == other.preferences && unknownFields == other.unknownFields
        else -> false
    }
    override fun hashCode(): Int = (preferences.hashCode() * 31 + unknownFields.hashCode())

    fun encode(): ByteArray = protoMarshal()
    companion object : Message.Companion<PreferencesRequest> {
        @JvmField
        val DEFAULT_PREFERENCES: Preferences = Preferences()

        @JvmStatic
        fun decode(arr: ByteArray): PreferencesRequest = protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): PreferencesRequest = PreferencesRequest().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PreferencesRequest {
            var preferences: Preferences = Preferences()

            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // Tag 10 is field 1, length-delimited; Preferences' own companion decodes the
                    // nested bytes, and a repeated occurrence replaces the earlier value.
                    10 -> preferences = protoUnmarshal.readMessage(Preferences)
                    // Tag 0 stops the loop; if the field was absent, the empty Preferences set
                    // above is kept.
                    0 -> return PreferencesRequest.Builder()
                            .preferences(preferences)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    class Builder {
        var preferences: Preferences = PreferencesRequest.DEFAULT_PREFERENCES
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): PreferencesRequest {
            val message = PreferencesRequest()
            message.preferences = preferences
            message.unknownFields = unknownFields
            return message
        }

        /**
         * Null becomes DEFAULT_PREFERENCES, so the field is never null.
         */
        fun preferences(preferences: Preferences?): Builder = apply { this.preferences = preferences ?: DEFAULT_PREFERENCES }
        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    }

    fun PreferencesRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        // Comparison is structural through Preferences.equals, so a nested message with every
        // field at its default and no unknown fields is left out; decoding then yields an equal
        // empty Preferences.
        if (preferences != PreferencesRequest.DEFAULT_PREFERENCES) {
            protoMarshal.writeTag(10)
                    .writeMessage(preferences)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * The nested preferences are merged with Preferences.plus, so rhs wins on scalar fields and
     * the carrier lists are concatenated; unknown fields are joined with rhs taking equal keys. A
     * null rhs returns this.
     */
    fun PreferencesRequest.protoMergeImpl(rhs: PreferencesRequest?): PreferencesRequest = rhs?.copy {
        preferences = this@protoMergeImpl.preferences?.plus(rhs.preferences) ?: preferences
        unknownFields = this@protoMergeImpl.unknownFields + rhs.unknownFields
    } ?: this

    fun PreferencesRequest.protoSizeImpl(): Int {
        var protoSize = 0
        if (preferences != PreferencesRequest.DEFAULT_PREFERENCES) {
            // Must skip the field under the same test as the encoder so that the size matches the
            // bytes written.
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(preferences)
        }
        unknownFields.forEach { (_, value) ->
            protoSize += value.size()
        }
        return protoSize
    }
}
