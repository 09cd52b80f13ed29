/*
 * Represents a protobuf request message carrying a single nested listing-preferences message plus
 * any unrecognised fields, and converts it to and from the wire format. Instances are immutable:
 * changes go through a Builder, reached with newBuilder, copy or the companion's with.
 * protoMarshalImpl and protoSizeImpl both skip a value that equals the default, so they must stay
 * in step. The companion's protoUnmarshal reads tags until the input ends and then assembles the
 * result through the same Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class UpdateUserListingPreferencesRequest : Message<UpdateUserListingPreferencesRequest>, Serializable {
    val listingPreferences: UserListingPreferences
    val unknownFields: Map<Int, UnknownField>

    constructor(): this(UserListingPreferences(), emptyMap())
    /**
     * Internal, so code outside the module creates instances through the no-arg constructor, copy,
     * with or the Builder.
     */
    internal constructor(listingPreferences: UserListingPreferences, unknownFields: Map<Int, UnknownField>) {
        this.listingPreferences = listingPreferences
        this.unknownFields = unknownFields
    }

    fun newBuilder(): Builder = Builder().listingPreferences(listingPreferences).unknownFields(unknownFields)

    fun copy(block: Builder.()->Unit): UpdateUserListingPreferencesRequest {
        return newBuilder().apply(block).build()
    }

    /**
     * A null argument returns the receiver unchanged.
     */
    override operator fun plus(request: UpdateUserListingPreferencesRequest?): UpdateUserListingPreferencesRequest = protoMergeImpl(request)

    // Starts from the fields of [request]; the nested message and the unknown fields of both are merged.
    fun UpdateUserListingPreferencesRequest.protoMergeImpl(request: UpdateUserListingPreferencesRequest?): UpdateUserListingPreferencesRequest {
        return request?.copy {
            listingPreferences(this@protoMergeImpl.listingPreferences + request.listingPreferences)
            // Kotlin map addition lets the entries of request win whenever both maps hold the same
            // field number.
            unknownFields(this@protoMergeImpl.unknownFields + request.unknownFields)
        } ?: this
    }

    override fun equals(other: Any?): Boolean = other is UpdateUserListingPreferencesRequest
            && this.listingPreferences == other.listingPreferences
            && this.unknownFields == other.unknownFields

    /**
     * Standard 31-multiplier combination, for example hashes 2 and 5 give 2*31+5 = 67.
     */
    override fun hashCode(): Int = listingPreferences.hashCode().times(31).plus(unknownFields.hashCode())

    fun encode(): ByteArray = protoMarshal()
    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun UpdateUserListingPreferencesRequest.protoMarshalImpl(marshaller: Marshaller) {
        // A default value is not written, so a default request with no unknown fields encodes to
        // zero bytes; tag 10 is field 1 shifted left by three, or wire type 2 (length-delimited).
        if (this.listingPreferences != DEFAULT_LISTING_PREFERENCES) {
            marshaller.writeTag(10).writeMessage(this.listingPreferences)
        }
        if (!this.unknownFields.isEmpty()) {
            marshaller.writeUnknownFields(this.unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    fun UpdateUserListingPreferencesRequest.protoSizeImpl(): Int {
        var size = 0
        if (this.listingPreferences != DEFAULT_LISTING_PREFERENCES) {
            // tagSize takes the field number 1 rather than the written tag 10, and this check must
            // match protoMarshalImpl or the computed size will disagree with the written bytes.
            size += Sizer.tagSize(1) + Sizer.messageSize(this.listingPreferences)
        }
        for (field in this.unknownFields.values) {
            size += field.size()
        }
        return size
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): UpdateUserListingPreferencesRequest = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var listingPreferences: UserListingPreferences
        var unknownFields: Map<Int, UnknownField>

        constructor() {
            listingPreferences = DEFAULT_LISTING_PREFERENCES
            unknownFields = emptyMap()
        }

        fun listingPreferences(listingPreferences: UserListingPreferences?): Builder {
            // Passing null resets the field to the default instead of storing null.
            this.listingPreferences = listingPreferences ?: DEFAULT_LISTING_PREFERENCES
            return this
        }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder {
            this.unknownFields = unknownFields
            return this
        }

        fun build(): UpdateUserListingPreferencesRequest = UpdateUserListingPreferencesRequest(listingPreferences, unknownFields)

    }

    companion object : Message.Companion<UpdateUserListingPreferencesRequest> {
        @JvmField
        val DEFAULT_LISTING_PREFERENCES: UserListingPreferences = UserListingPreferences()


        override fun protoUnmarshal(unmarshaller: Unmarshaller): UpdateUserListingPreferencesRequest {
            var listingPreferences: UserListingPreferences = UserListingPreferences()
            _loop@ while(true) {
                // A tag of 0 ends the loop, as no valid field uses it.
                val tag = unmarshaller.readTag().also {test -> if(test == 0) break@_loop}
                when(tag) {
                    // If the field appears more than once, the last occurrence replaces earlier
                    // ones rather than being merged with them.
                    10 -> listingPreferences = unmarshaller.readMessage(UserListingPreferences.Companion)
                    else -> unmarshaller.unknownField()
                }
            }
            // Unknown tags skipped in the loop are gathered by the unmarshaller and attached here.
            return Builder()
                .listingPreferences(listingPreferences)
                .unknownFields(unmarshaller.unknownFields())
                .build()
        }

        /**
         * Applies block to a builder seeded from an all-default instance.
         */
        fun with(block: Builder.()->Unit): UpdateUserListingPreferencesRequest {
            return UpdateUserListingPreferencesRequest().copy(block)
        }

        @JvmStatic
        fun decode(arr: ByteArray): UpdateUserListingPreferencesRequest {
            return protoUnmarshal(arr)
        }
    }
}
