/*
 * Holds a repeated list of OptInStatus messages and any unrecognised fields as an immutable
 * protobuf message whose values are set only through Builder. Each status is written as its own
 * field-1 entry under tag 10, and protoSizeImpl counts one tag per element so the size matches the
 * written bytes. The companion's decoder loops over tags until it sees 0, handing each field-1
 * entry to readRepeatedMessage, and then builds the result. Merging with plus puts the receiver's
 * statuses before the argument's.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class GetUserMFAOptInStatusResponse private constructor() : Message<GetUserMFAOptInStatusResponse>, Serializable {
    /**
     * Empty by default and never null, because the builder maps a null input to DEFAULT_STATUSES.
     */
    var statuses: List<OptInStatus>
        private set
    var unknownFields: Map<Int, UnknownField>
        private set

    init {
        this.statuses = emptyList()
        this.unknownFields = emptyMap()
    }

    fun copy(block: Builder.() -> Unit): GetUserMFAOptInStatusResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
        other is GetUserMFAOptInStatusResponse &&
            statuses == other.statuses &&
            unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl(this)

    override fun hashCode(): Int {
        var result = statuses.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Seeds a builder with the current list and unknown map; copy and the companion's with both go
     * through it.
     */
    fun newBuilder(): Builder = Builder()
        .statuses(statuses)
        .unknownFields(unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    fun protoMarshalImpl(message: GetUserMFAOptInStatusResponse, protoMarshal: Marshaller) {
        // An empty list writes nothing. Otherwise every element gets its own tag 10 followed by
        // its length-delimited bytes, so three statuses produce three tags.
        if (message.statuses.isNotEmpty()) {
            for (v_statuses in message.statuses) {
                protoMarshal.writeTag(10)
                    .writeMessage(v_statuses)
            }
        }
        if (!message.unknownFields.isEmpty()) {
            protoMarshal.writeUnknownFields(message.unknownFields)
        }
    }

    /**
     * With a null argument the receiver is returned as is. Otherwise the receiver's statuses come
     * first, followed by the argument's, so [a, b] plus [c] gives [a, b, c]; on a duplicate
     * unknown field number the argument's entry wins.
     */
    fun protoMergeImpl(message: GetUserMFAOptInStatusResponse, response: GetUserMFAOptInStatusResponse?): GetUserMFAOptInStatusResponse =
        response?.copy {
            statuses = message.statuses + response.statuses
            unknownFields = message.unknownFields + response.unknownFields
        } ?: message

    fun protoSizeImpl(message: GetUserMFAOptInStatusResponse): Int {
        var size = 0
        if (message.statuses.isNotEmpty()) {
            // Counts one tag per element plus each element's message size, matching what
            // protoMarshalImpl writes. For example, two statuses cost 2 * tagSize(1) plus both
            // message sizes.
            size += Sizer.tagSize(1) * message.statuses.size + message.statuses.sumBy { Sizer.messageSize(it) }
        }
        size += message.unknownFields.values.sumBy { it.size() }
        return size
    }

    override fun protoUnmarshal(inputStream: InputStream): GetUserMFAOptInStatusResponse = super.protoUnmarshal(inputStream)

    override operator fun plus(response: GetUserMFAOptInStatusResponse?): GetUserMFAOptInStatusResponse = protoMergeImpl(this, response)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(this, marshaller)

    override fun protoUnmarshal(arr: ByteArray): GetUserMFAOptInStatusResponse = super.protoUnmarshal(arr)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserMFAOptInStatusResponse = Companion.protoUnmarshal(protoUnmarshal)

    class Builder {
        var statuses: List<OptInStatus> = DEFAULT_STATUSES

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): GetUserMFAOptInStatusResponse = GetUserMFAOptInStatusResponse().also {
            it.statuses = statuses
            it.unknownFields = unknownFields
        }

        // A null argument becomes the shared empty default list.
        fun statuses(statuses: List<OptInStatus>?) = apply { this.statuses = statuses ?: DEFAULT_STATUSES }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<GetUserMFAOptInStatusResponse> {
        @JvmField
        val DEFAULT_STATUSES: List<OptInStatus> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): GetUserMFAOptInStatusResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): GetUserMFAOptInStatusResponse = super.protoUnmarshal(arr)

        fun with(block: Builder.() -> Unit): GetUserMFAOptInStatusResponse = GetUserMFAOptInStatusResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetUserMFAOptInStatusResponse {
            // Stays empty if the stream carries no field 1.
            var statuses: List<OptInStatus> = emptyList()
            while (true) {
                val tag = protoUnmarshal.readTag()
                // Each tag 10 passes the list built so far to readRepeatedMessage and keeps what
                // it returns; any other nonzero tag goes to unknownField().
                when (tag) {
                    // A tag of 0 stops reading.
                    0 -> break

                    // Field 1, repeated message
                    10 -> statuses = protoUnmarshal.readRepeatedMessage(statuses, OptInStatus.Companion, true)

                    else -> protoUnmarshal.unknownField()
                }
            }

            // Built after the loop, so unknownFields() is read only once every tag, including
            // unrecognised ones, has been consumed.
            return Builder()
                .statuses(statuses)
                .unknownFields(protoUnmarshal.unknownFields())
                .build()
        }
    }
}
