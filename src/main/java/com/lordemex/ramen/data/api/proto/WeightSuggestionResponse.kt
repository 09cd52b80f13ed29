/*
 * Holds a weight suggestion message with seven fields and converts it to and from the protocol
 * buffer wire format through the Marshaller, Unmarshaller and Sizer. Outside code can set the
 * properties only through Builder.build; newBuilder and copy start a builder from an existing
 * instance, so every change produces a new object. Decoding in protoUnmarshal gathers fields into
 * locals tag by tag and calls build once when tag 0 is read. Encoding and sizing both skip fields
 * at their default value, and protoSizeImpl must keep the same per-field tag and packing choices
 * as protoMarshalImpl, or the computed size will not match the bytes written.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

@Suppress("RemoveExplicitTypeArguments")
class WeightSuggestionResponse : Message<WeightSuggestionResponse>, Serializable {
    /**
     * Field 1 is decoded from either packed or one-per-tag int32 encoding, but it is always
     * written packed.
     */
    var selectableShippingClassIds: List<Int> = emptyList()
        private set
    var isConfident: Boolean = false
        private set
    var minSuggestedWeightInOunce: Int = 0
        private set
    var maxSuggestedWeightInOunce: Int = 0
        private set
    /**
     * Field 5 is written with one tag per element and is never packed.
     */
    var allowedCarriers: List<ShippingCarrierID> = emptyList()
        private set
    var version: String = ""
        private set
    /**
     * Field 7 is carried on the wire as a fixed 32-bit value.
     */
    var probability: Float = 0.0f
        private set
    /**
     * Holds fields whose tags the decoder does not recognise, so that re-encoding writes them back
     * out.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    companion object: Message.Companion<WeightSuggestionResponse> {
        /**
         * The lists use JvmField instead of const because const allows only primitives and String.
         */
        @JvmField
        val DEFAULT_SELECTABLE_SHIPPING_CLASS_IDS: List<Int> = emptyList<Int>()

        const val DEFAULT_IS_CONFIDENT: Boolean = false

        const val DEFAULT_MIN_SUGGESTED_WEIGHT_IN_OUNCE: Int = 0

        const val DEFAULT_MAX_SUGGESTED_WEIGHT_IN_OUNCE: Int = 0

        @JvmField
        val DEFAULT_ALLOWED_CARRIERS: List<ShippingCarrierID> = emptyList<ShippingCarrierID>()

        const val DEFAULT_VERSION: String = ""

        const val DEFAULT_PROBABILITY: Float = 0.0f

        /**
         * Every local starts at its default, so a field absent from the input keeps its default
         * value. For a scalar field that appears more than once, the last value read wins. For a
         * repeated field, the current list is handed back to the reader so that later occurrences
         * can extend it.
         */
        override fun protoUnmarshal(unmarshaller: Unmarshaller): WeightSuggestionResponse {
            var selectedSelectableShippingClassIds = DEFAULT_SELECTABLE_SHIPPING_CLASS_IDS
            var selectedIsConfident = DEFAULT_IS_CONFIDENT
            var selectedMinSuggestedWeightInOunce = DEFAULT_MIN_SUGGESTED_WEIGHT_IN_OUNCE
            var selectedMaxSuggestedWeightInOunce = DEFAULT_MAX_SUGGESTED_WEIGHT_IN_OUNCE
            var selectedAllowedCarriers = DEFAULT_ALLOWED_CARRIERS
            var selectedVersion = DEFAULT_VERSION
            var selectedProbability = DEFAULT_PROBABILITY
            while (true) {
                // Each tag is the field number shifted left by three, ORed with the wire type.
                when (unmarshaller.readTag()) {
                    // Tag 0 marks the end of input. Unrecognised fields collected so far are
                    // attached to the result here.
                    0 -> return Builder()
                        .selectableShippingClassIds(selectedSelectableShippingClassIds)
                        .isConfident(selectedIsConfident)
                        .minSuggestedWeightInOunce(selectedMinSuggestedWeightInOunce)
                        .maxSuggestedWeightInOunce(selectedMaxSuggestedWeightInOunce)
                        .allowedCarriers(selectedAllowedCarriers)
                        .version(selectedVersion)
                        .probability(selectedProbability)
                        .unknownFields(unmarshaller.unknownFields())
                        .build()
                    // 0x08 is field 1 as a single varint (1<<3|0), and 0x0A is field 1 packed and
                    // length-delimited (1<<3|2), so both encodings decode into the same list.
                    0x00000008, 0x0000000A -> selectedSelectableShippingClassIds = unmarshaller.readRepeated(selectedSelectableShippingClassIds, false, unmarshaller::readInt32)
                    0x00000010 -> selectedIsConfident = unmarshaller.readBool()
                    0x00000018 -> selectedMinSuggestedWeightInOunce = unmarshaller.readInt32()
                    0x00000020 -> selectedMaxSuggestedWeightInOunce = unmarshaller.readInt32()
                    // 0x28 is 5<<3|0 and 0x2A is 5<<3|2. The ShippingCarrierID companion is what
                    // turns the numbers read into enum values.
                    0x00000028, 0x0000002A -> selectedAllowedCarriers = unmarshaller.readRepeatedEnum(selectedAllowedCarriers, ShippingCarrierID)
                    // 0x32 is 6<<3|2, the length-delimited wire type that strings use.
                    0x00000032 -> selectedVersion = unmarshaller.readString()
                    // 0x3D is 7<<3|5, the fixed 32-bit wire type that a float uses.
                    0x0000003D -> selectedProbability = unmarshaller.readFloat()
                    else -> unmarshaller.unknownField()
                }
            }
        }

        /**
         * Starts from an all-default instance, so any field the block does not set stays at its
         * default.
         */
        fun with(block: Builder.() -> Unit): WeightSuggestionResponse = WeightSuggestionResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): WeightSuggestionResponse = protoUnmarshal(arr)
    }

    fun encode(): ByteArray = protoMarshal()

    /**
     * The receiver is left unchanged; the block edits a builder seeded with this instance's
     * values.
     */
    fun copy(block: Builder.() -> Unit): WeightSuggestionResponse {
        return this.newBuilder().apply(block).build()
    }

    /**
     * Copies unknownFields as well, so a copied message still re-encodes the fields it did not
     * recognise.
     */
    fun newBuilder(): Builder = Builder()
        .selectableShippingClassIds(selectableShippingClassIds)
        .isConfident(isConfident)
        .minSuggestedWeightInOunce(minSuggestedWeightInOunce)
        .maxSuggestedWeightInOunce(maxSuggestedWeightInOunce)
        .allowedCarriers(allowedCarriers)
        .version(version)
        .probability(probability)
        .unknownFields(unknownFields)

    class Builder {
        var selectableShippingClassIds: List<Int> = DEFAULT_SELECTABLE_SHIPPING_CLASS_IDS
        var isConfident: Boolean = DEFAULT_IS_CONFIDENT
        var minSuggestedWeightInOunce: Int = DEFAULT_MIN_SUGGESTED_WEIGHT_IN_OUNCE
        var maxSuggestedWeightInOunce: Int = DEFAULT_MAX_SUGGESTED_WEIGHT_IN_OUNCE
        var allowedCarriers: List<ShippingCarrierID> = DEFAULT_ALLOWED_CARRIERS
        var version: String = DEFAULT_VERSION
        var probability: Float = DEFAULT_PROBABILITY
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // Passing null resets the field to its default instead of keeping the earlier value; the
        // other nullable setters below work the same way.
        fun selectableShippingClassIds(selectableShippingClassIds: List<Int>?) = apply { this.selectableShippingClassIds = selectableShippingClassIds ?: DEFAULT_SELECTABLE_SHIPPING_CLASS_IDS }

        fun isConfident(isConfident: Boolean?) = apply { this.isConfident = isConfident ?: DEFAULT_IS_CONFIDENT }

        fun minSuggestedWeightInOunce(minSuggestedWeightInOunce: Int?) = apply { this.minSuggestedWeightInOunce = minSuggestedWeightInOunce ?: DEFAULT_MIN_SUGGESTED_WEIGHT_IN_OUNCE }

        fun maxSuggestedWeightInOunce(maxSuggestedWeightInOunce: Int?) = apply { this.maxSuggestedWeightInOunce = maxSuggestedWeightInOunce ?: DEFAULT_MAX_SUGGESTED_WEIGHT_IN_OUNCE }

        fun allowedCarriers(allowedCarriers: List<ShippingCarrierID>?) = apply { this.allowedCarriers = allowedCarriers ?: DEFAULT_ALLOWED_CARRIERS }

        fun version(version: String?) = apply { this.version = version ?: DEFAULT_VERSION }

        fun probability(probability: Float?) = apply { this.probability = probability ?: DEFAULT_PROBABILITY }

        // Unlike the other setters, this one does not accept null.
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // As a nested class, Builder may use the outer class's private setters. Apart from the
        // field initialisers, this is the only place that writes the properties.
        fun build(): WeightSuggestionResponse {
            val response = WeightSuggestionResponse()
            response.selectableShippingClassIds = selectableShippingClassIds
            response.isConfident = isConfident
            response.minSuggestedWeightInOunce = minSuggestedWeightInOunce
            response.maxSuggestedWeightInOunce = maxSuggestedWeightInOunce
            response.allowedCarriers = allowedCarriers
            response.version = version
            response.probability = probability
            response.unknownFields = unknownFields
            return response
        }
    }

    /**
     * A null argument returns this instance unchanged.
     */
    override operator fun plus(response: WeightSuggestionResponse?): WeightSuggestionResponse = protoMergeImpl(response)

    // Scalar fields come from the other message; repeated and unknown fields are concatenated.
    fun WeightSuggestionResponse.protoMergeImpl(other: WeightSuggestionResponse?): WeightSuggestionResponse = other?.copy {
        // List plus keeps order and duplicates; for example, [1, 2] merged with [3, 1] gives [1,
        // 2, 3, 1].
        selectableShippingClassIds = this@protoMergeImpl.selectableShippingClassIds + other.selectableShippingClassIds
        allowedCarriers = this@protoMergeImpl.allowedCarriers + other.allowedCarriers
        // Map plus gives other's entry precedence when both maps hold the same key.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Lists compare element by element in order, so the same ids in a different order are not
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is WeightSuggestionResponse &&
            selectableShippingClassIds == other.selectableShippingClassIds &&
            isConfident == other.isConfident &&
            minSuggestedWeightInOunce == other.minSuggestedWeightInOunce &&
            maxSuggestedWeightInOunce == other.maxSuggestedWeightInOunce &&
            allowedCarriers == other.allowedCarriers &&
            version == other.version &&
            probability == other.probability &&
            unknownFields == other.unknownFields
    }

    /**
     * Combines the same eight properties that equals compares, multiplying by 31 at each step, so
     * equal instances produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = selectableShippingClassIds.hashCode()
        result = 31 * result + isConfident.hashCode()
        result = 31 * result + minSuggestedWeightInOunce.hashCode()
        result = 31 * result + maxSuggestedWeightInOunce.hashCode()
        result = 31 * result + allowedCarriers.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + probability.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Recomputed on every read; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    fun WeightSuggestionResponse.protoSizeImpl(): Int {
        var sum = 0
        run {
            if (selectableShippingClassIds.isNotEmpty()) {
                // Uses a single tag for the whole list, matching the packed write of field 1 in
                // protoMarshalImpl.
                sum += Sizer.tagSize(1)
                sum += Sizer.packedRepeatedSize(selectableShippingClassIds, Sizer::int32Size)
            }
        }
        run {
            // Because false is the default, only true adds bytes.
            if (isConfident != DEFAULT_IS_CONFIDENT) {
                sum += Sizer.tagSize(2)
                sum += Sizer.boolSize(isConfident)
            }
        }
        run {
            if (minSuggestedWeightInOunce != DEFAULT_MIN_SUGGESTED_WEIGHT_IN_OUNCE) {
                sum += Sizer.tagSize(3)
                sum += Sizer.int32Size(minSuggestedWeightInOunce)
            }
        }
        run {
            if (maxSuggestedWeightInOunce != DEFAULT_MAX_SUGGESTED_WEIGHT_IN_OUNCE) {
                sum += Sizer.tagSize(4)
                sum += Sizer.int32Size(maxSuggestedWeightInOunce)
            }
        }
        run {
            if (allowedCarriers.isNotEmpty()) {
                // Adds one tag per element, matching the unpacked write; for example, three
                // carriers add three tag sizes plus the enum size of each value.
                sum += Sizer.tagSize(5) * allowedCarriers.size
                allowedCarriers.forEach { element -> sum += Sizer.enumSize(element) }
            }
        }
        run {
            if (version != DEFAULT_VERSION) {
                sum += Sizer.tagSize(6)
                sum += Sizer.stringSize(version)
            }
        }
        run {
            // A probability of 0.0f is skipped, just as protoMarshalImpl skips it.
            if (probability != DEFAULT_PROBABILITY) {
                sum += Sizer.tagSize(7)
                sum += Sizer.floatSize(probability)
            }
        }
        // Unrecognised fields count with whatever size each one reports.
        unknownFields.forEach { (_, uf) -> sum += uf.size() }
        return sum
    }

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun WeightSuggestionResponse.protoMarshalImpl(marshaller: Marshaller) {
        if (selectableShippingClassIds.isNotEmpty()) {
            // Tag 10 is field 1 with the length-delimited wire type, which is how a packed list is
            // marked.
            marshaller.writeTag(10).writePackedRepeated(selectableShippingClassIds, Sizer::int32Size, marshaller::writeInt32)
        }

        if (isConfident != DEFAULT_IS_CONFIDENT) {
            marshaller.writeTag(16).writeBool(isConfident)
        }

        if (minSuggestedWeightInOunce != DEFAULT_MIN_SUGGESTED_WEIGHT_IN_OUNCE) {
            marshaller.writeTag(24).writeInt32(minSuggestedWeightInOunce)
        }

        if (maxSuggestedWeightInOunce != DEFAULT_MAX_SUGGESTED_WEIGHT_IN_OUNCE) {
            marshaller.writeTag(32).writeInt32(maxSuggestedWeightInOunce)
        }

        if (allowedCarriers.isNotEmpty()) {
            // Tag 40 is field 5 with the varint wire type, written again before each element.
            allowedCarriers.forEach { element ->
                    marshaller.writeTag(40)
                    .writeEnum(element)
            }
        }

        if (version != DEFAULT_VERSION) {
            marshaller.writeTag(50).writeString(version)
        }

        if (probability != DEFAULT_PROBABILITY) {
            // Tag 61 matches the 0x3D case in the decoder.
            marshaller.writeTag(61).writeFloat(probability)
        }

        // Unrecognised fields are written last, after the known fields in ascending field-number
        // order.
        if (unknownFields.isNotEmpty()) {
            marshaller.writeUnknownFields(unknownFields)
        }
    }

    /**
     * Delegates to the companion, so decoding never uses the receiver's own values and gives the
     * same result as the companion call.
     */
    override fun protoUnmarshal(unmarshaller: Unmarshaller): WeightSuggestionResponse = Companion.protoUnmarshal(unmarshaller)
}
