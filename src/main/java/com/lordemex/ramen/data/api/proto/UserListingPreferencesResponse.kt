/*
 * Holds a protobuf response that carries one embedded listing-preferences message plus any fields
 * it did not recognise, and converts it to and from bytes. Decoding runs the companion's tag loop,
 * which fills a Builder and builds the result. Encoding and size calculation both skip the field
 * when it equals the shared default, so those two methods must stay in step. Copies go through
 * newBuilder, and the plus operator merges two responses field by field while keeping unknown
 * fields.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UserListingPreferencesResponse : Message<UserListingPreferencesResponse>, Serializable {
    /**
     * Never null; when tag 10 is absent from the input, decoding leaves a fresh default instance
     * here.
     */
    var listingPreferences: UserListingPreferences = UserListingPreferences()
        private set

    /**
     * Raw unrecognised fields gathered during decoding; encode writes them back, so they survive a
     * decode and encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<UserListingPreferencesResponse> {

        /**
         * Shared reference value that marshal and size compare against with ==, so a field equal
         * to it is left out of the output.
         */
        @JvmField
        val DEFAULT_LISTING_PREFERENCES: UserListingPreferences = UserListingPreferences()

        /**
         * Starts from an empty instance, so any field the block does not set keeps its default.
         */
        fun with(block: Builder.() -> Unit): UserListingPreferencesResponse = UserListingPreferencesResponse().copy(block)

        override fun protoUnmarshal(arr: ByteArray): UserListingPreferencesResponse = super.protoUnmarshal(arr)
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserListingPreferencesResponse {
            return Builder().apply {
                var listingPreferences: UserListingPreferences = UserListingPreferences()

                while (true) {
                    val tag = protoUnmarshal.readTag()
                    // A tag of 0 ends the loop; field number 0 is not valid in protobuf, so it
                    // serves as the end-of-input marker.
                    if (tag == 0) break
                    when (tag) {
                        // Tag 10 is field 1 with wire type 2 ((1 shl 3) or 2 = 10), a
                        // length-delimited message; a second occurrence replaces the first instead
                        // of merging with it.
                        10 -> listingPreferences = protoUnmarshal.readMessage(UserListingPreferences.Companion)
                        else -> protoUnmarshal.unknownField()
                    }
                }

                this.listingPreferences = listingPreferences
                this.unknownFields = protoUnmarshal.unknownFields()
            }.build()
        }

        @JvmStatic
        fun decode(arr: ByteArray): UserListingPreferencesResponse = protoUnmarshal(arr)
    }

    /**
     * Starts from this instance's values, applies the block to the builder and builds a new
     * object, leaving the receiver unchanged.
     */
    fun copy(block: Builder.() -> Unit): UserListingPreferencesResponse {
        return newBuilder().apply(block).build()
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields take part in equality, so two responses with equal preferences but different
     * unrecognised data are not equal.
     */
    override fun equals(other: Any?): Boolean = other is UserListingPreferencesResponse &&
        listingPreferences == other.listingPreferences &&
        unknownFields == other.unknownFields

    override fun hashCode(): Int = (listingPreferences.hashCode() * 31 +
        unknownFields.hashCode())

    override val protoSize: Int
        get() = protoSizeImpl(this)

    fun newBuilder(): Builder = Builder().let {
        it.listingPreferences = listingPreferences
        it.unknownFields = unknownFields
        it
    }

    override operator fun plus(response: UserListingPreferencesResponse?): UserListingPreferencesResponse = protoMergeImpl(this, response)


    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)
    override fun protoMarshal(): ByteArray = super.protoMarshal()
    override fun protoUnmarshal(inputStream: InputStream): UserListingPreferencesResponse = super.protoUnmarshal(inputStream)
    override fun protoUnmarshal(arr: ByteArray): UserListingPreferencesResponse = super.protoUnmarshal(arr)
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UserListingPreferencesResponse = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Mutable staging object; build copies its values into a new response because the response's
     * setters are private.
     */
    class Builder {
        var listingPreferences: UserListingPreferences = DEFAULT_LISTING_PREFERENCES
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun listingPreferences(listingPreferences: UserListingPreferences?): Builder {
            // A null argument resets the field to the default, so a built response never holds
            // null.
            this.listingPreferences = listingPreferences ?: DEFAULT_LISTING_PREFERENCES
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): UserListingPreferencesResponse = UserListingPreferencesResponse().apply {
            this.listingPreferences = this@Builder.listingPreferences
            this.unknownFields = this@Builder.unknownFields
        }
    }

    /**
     * Must count exactly the bytes protoMarshalImpl writes; Sizer.tagSize takes the field number
     * (1), while writeTag takes the full tag (10).
     */
    fun protoSizeImpl(receiver: UserListingPreferencesResponse): Int {
        var protoSize = 0
        if (receiver.listingPreferences != UserListingPreferencesResponse.DEFAULT_LISTING_PREFERENCES)
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(receiver.listingPreferences)

        receiver.unknownFields.forEach { protoSize += it.value.size() }
        return protoSize
    }

    fun protoMarshalImpl(receiver: UserListingPreferencesResponse, protoMarshal: Marshaller) {
        // A default value is not written, so an all-default response encodes to no bytes apart
        // from its unknown fields.
        if (receiver.listingPreferences != UserListingPreferencesResponse.DEFAULT_LISTING_PREFERENCES)
            protoMarshal.writeTag(10).writeMessage(receiver.listingPreferences)

        if (receiver.unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(receiver.unknownFields)
    }

    /**
     * Fields from response win. The copy starts from response, the receiver's preferences are
     * merged with the response's, and the response's value is kept if plus yields null. Kotlin's
     * map + keeps the right-hand entry on a shared key: {3:a, 4:b} + {4:c} gives {3:a, 4:c}.
     */
    fun protoMergeImpl(receiver: UserListingPreferencesResponse, response: UserListingPreferencesResponse?): UserListingPreferencesResponse = when (response) {
        null -> receiver
        else -> response.copy {
            listingPreferences = receiver.listingPreferences.plus(response.listingPreferences) ?: listingPreferences
            unknownFields = receiver.unknownFields + response.unknownFields
        }
    }
}
