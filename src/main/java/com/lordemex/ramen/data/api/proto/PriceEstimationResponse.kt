/*
 * Holds a decoded response that carries a list of PriceEstimation messages and a DataSet, and
 * converts it to and from protobuf wire bytes through the panpanini Marshaller and Unmarshaller.
 * Outside code cannot assign the fields directly, so every change goes through Builder, reached
 * via newBuilder, copy or the companion's with. Decoding runs the companion's tag loop, which also
 * finishes through Builder. Encoding runs protoMarshalImpl, and protoSizeImpl applies the same
 * skip rules so that the reported size matches what is written.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PriceEstimationResponse : Message<PriceEstimationResponse>, Serializable {

    /**
     * The private setters leave Builder.build as the only writer, and both the decoder and copy go
     * through it.
     */
    var estimations: List<PriceEstimation> = emptyList()
        private set

    var dataSet: DataSet = DataSet()
        private set

    /**
     * Holds fields whose tags the decoder does not recognise, so that re-encoding writes them
     * back.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Mutable staging object whose nullable setters map null to the companion defaults, so a built
     * message never holds null.
     */
    class Builder {
        var estimations: List<PriceEstimation> = DEFAULT_ESTIMATIONS

        fun estimations(value: List<PriceEstimation>?) = apply { estimations = value ?: DEFAULT_ESTIMATIONS }

        var dataSet: DataSet = DEFAULT_DATA_SET

        fun dataSet(set: DataSet?) = apply { dataSet = set ?: DEFAULT_DATA_SET }

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Each call returns a new instance but passes on the Builder's own list and map
         * references.
         */
        fun build(): PriceEstimationResponse {
            val response = PriceEstimationResponse()
            response.estimations = estimations
            response.dataSet = dataSet
            response.unknownFields = unknownFields
            return response
        }
    }

    companion object : Message.Companion<PriceEstimationResponse> {
        @JvmField
        val DEFAULT_ESTIMATIONS: List<PriceEstimation> = emptyList()

        @JvmField
        val DEFAULT_DATA_SET = DataSet()

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceEstimationResponse {
            // The accumulators start empty, so a field that never appears on the wire keeps its
            // default.
            var estimations: List<PriceEstimation> = emptyList()
            var dataSet = DataSet()
            while (true) {
                // Tags are (field number << 3) | wire type: 10 is field 1, 18 is field 2.
                when (protoUnmarshal.readTag()) {
                    // A tag of 0 ends the loop, and the unknown fields the unmarshaller gathered
                    // while skipping are attached here.
                    0 -> return PriceEstimationResponse.Builder()
                        .estimations(estimations)
                        .dataSet(dataSet)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // The current list is passed in so each tag-10 entry extends it rather than
                    // replacing it, keeping wire order.
                    10 -> estimations = protoUnmarshal.readRepeatedMessage(estimations, PriceEstimation, true)
                    // A second tag 18 replaces the earlier DataSet instead of merging with it.
                    18 -> dataSet = protoUnmarshal.readMessage(DataSet)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        /**
         * Starts from an all-default instance, so any field the block leaves unset keeps its
         * default.
         */
        fun with(block: Builder.() -> Unit): PriceEstimationResponse = PriceEstimationResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): PriceEstimationResponse = protoUnmarshal(arr)
    }

    /**
     * Leaves the receiver untouched and seeds the Builder with the current values before the block
     * runs.
     */
    fun copy(block: Builder.() -> Unit): PriceEstimationResponse = newBuilder().apply(block).build()

    fun newBuilder(): PriceEstimationResponse.Builder {
        return PriceEstimationResponse.Builder()
            .estimations(estimations)
            .dataSet(dataSet)
            .unknownFields(unknownFields)
    }

    fun encode(): ByteArray {
        return protoMarshal()
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PriceEstimationResponse {
        return Companion.protoUnmarshal(protoUnmarshal)
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    override operator fun plus(other: PriceEstimationResponse?): PriceEstimationResponse {
        return protoMergeImpl(other)
    }

    fun PriceEstimationResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (estimations.isNotEmpty()) {
            // Each element gets its own tag 10, and an empty list writes nothing.
            estimations.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        // The comparison uses equals, so a DataSet equal to the default is omitted and decodes
        // back as the default.
        if (dataSet != DEFAULT_DATA_SET) {
            protoMarshal.writeTag(18).writeMessage(dataSet)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Starts from other and overrides its fields. Lists concatenate this-then-other, so [a] + [b]
     * gives [a, b]. DataSets merge through their own plus. For duplicate unknown field numbers,
     * Map.plus keeps other's entry. A null other returns this.
     */
    fun PriceEstimationResponse.protoMergeImpl(other: PriceEstimationResponse?): PriceEstimationResponse = other?.copy {
        estimations = this@protoMergeImpl.estimations + other.estimations
        dataSet = this@protoMergeImpl.dataSet?.plus(other.dataSet) ?: dataSet
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun PriceEstimationResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (estimations.isNotEmpty()) {
            // Counts one field-1 tag per element to match the per-element tags written in marshal.
            // For example, two estimations add two tag sizes plus both message sizes.
            protoSize += (Sizer.tagSize(1) * estimations.size) + estimations.sumBy { Sizer.messageSize(it) }
        }
        if (dataSet != DEFAULT_DATA_SET) {
            protoSize += Sizer.tagSize(2) + Sizer.messageSize(dataSet)
        }
        // Unknown fields are always summed; an empty map adds 0, which matches marshal writing
        // nothing.
        protoSize += unknownFields.entries.sumBy { it.value.size() }
        return protoSize
    }

    /**
     * Compares the same three fields that hashCode combines, so equal messages hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is PriceEstimationResponse) return false
        if (estimations != other.estimations) return false
        if (unknownFields != other.unknownFields) return false
        return if (dataSet != other.dataSet) false else true
    }

    override fun hashCode(): Int {
        var result = estimations.hashCode()
        result = 31 * result + dataSet.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }
}
