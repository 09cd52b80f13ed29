/*
 * Holds a response that carries a browse component, two strings and a dataset, and converts it to
 * and from protobuf wire bytes. Instances are built only through Builder: newBuilder and copy
 * pre-fill a Builder from an existing instance, and the companion's protoUnmarshal fills one from
 * decoded tags. On encode, each field equal to its companion default is skipped, and protoSizeImpl
 * applies the same skip tests so its total matches what protoMarshalImpl writes. Merging with plus
 * combines the two nested messages and the unknown fields, but takes both strings from the
 * right-hand operand.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class GetCustomBrowseComponentResponse : Message<GetCustomBrowseComponentResponse>, Serializable {
    /**
     * Private setters on these properties mean only code inside this class, mainly Builder.build,
     * can assign them.
     */
    var component: CustomBrowseComponent = CustomBrowseComponent()
        private set
    var componentType: String = ""
        private set
    var directMatchElementValueID: String = ""
        private set
    var dataset: DataSet = DataSet()
        private set
    /**
     * Holds entries for tags the decoder did not recognise, so they survive a decode and re-encode
     * round trip.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    override val protoSize: Int
        get() = protoSizeImpl()

    fun encode(): ByteArray = protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): GetCustomBrowseComponentResponse =
        Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: GetCustomBrowseComponentResponse?): GetCustomBrowseComponentResponse =
        protoMergeImpl(other)

    /**
     * Folds in the same five properties that equals compares, in a fixed order, using the usual 31
     * multiplier.
     */
    override fun hashCode(): Int {
        var result = component.hashCode()
        result = 31 * result + componentType.hashCode()
        result = 31 * result + directMatchElementValueID.hashCode()
        result = 31 * result + dataset.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (other !is GetCustomBrowseComponentResponse) {
            return false
        }
        return component == other.component &&
            componentType == other.componentType &&
            directMatchElementValueID == other.directMatchElementValueID &&
            dataset == other.dataset &&
            unknownFields == other.unknownFields
    }

    fun newBuilder(): GetCustomBrowseComponentResponse.Builder = Builder().apply {
        component(this@GetCustomBrowseComponentResponse.component)
        componentType(this@GetCustomBrowseComponentResponse.componentType)
        directMatchElementValueID(
            this@GetCustomBrowseComponentResponse.directMatchElementValueID
        )

        dataset(this@GetCustomBrowseComponentResponse.dataset)
        unknownFields(this@GetCustomBrowseComponentResponse.unknownFields)
    }

    /**
     * Returns a new instance built from a Builder pre-filled with this object's values and then
     * changed by the block.
     */
    fun copy(block: GetCustomBrowseComponentResponse.Builder.() -> Unit):
        GetCustomBrowseComponentResponse = newBuilder().also(block).build()

    fun GetCustomBrowseComponentResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        // Tags are computed as (field number << 3) | 2 for length-delimited values, so fields 1 to
        // 4 become 10, 18, 26 and 34.
        if (component != GetCustomBrowseComponentResponse.DEFAULT_COMPONENT) {
            protoMarshal.writeTag(10).writeMessage(component)
        }

        // An empty componentType equals its default and is not written at all.
        if (componentType != GetCustomBrowseComponentResponse.DEFAULT_COMPONENT_TYPE) {
            protoMarshal.writeTag(18).writeString(componentType)
        }

        if (directMatchElementValueID !=
            GetCustomBrowseComponentResponse.DEFAULT_DIRECT_MATCH_ELEMENT_VALUE_I_D
        ) {
            protoMarshal.writeTag(26).writeString(directMatchElementValueID)
        }

        if (dataset != GetCustomBrowseComponentResponse.DEFAULT_DATASET) {
            protoMarshal.writeTag(34).writeMessage(dataset)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    // The field-wise merge is applied to a copy of [other]; the receiver is returned when [other] is null.
    fun GetCustomBrowseComponentResponse.protoMergeImpl(
        other: GetCustomBrowseComponentResponse?,
    ): GetCustomBrowseComponentResponse = other?.copy {
        // The builder starts as a copy of other, and only these three lines are assigned, so
        // componentType and directMatchElementValueID come from other unchanged. The two messages
        // are combined through their own plus operators.
        component = this@protoMergeImpl.component?.plus(other.component) ?: component
        dataset = this@protoMergeImpl.dataset?.plus(other.dataset) ?: dataset
        // Kotlin's Map plus lets other's entry win when both maps hold the same key.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun GetCustomBrowseComponentResponse.protoSizeImpl(): Int {
        var protoSize = 0

        // Field numbers 1 to 4 passed to tagSize match the tags 10, 18, 26 and 34 that
        // protoMarshalImpl writes.
        if (component != GetCustomBrowseComponentResponse.DEFAULT_COMPONENT) {
            protoSize += Sizer.tagSize(1) + Sizer.messageSize(component)
        }

        if (componentType != GetCustomBrowseComponentResponse.DEFAULT_COMPONENT_TYPE) {
            protoSize += Sizer.tagSize(2) + Sizer.stringSize(componentType)
        }

        if (directMatchElementValueID !=
            GetCustomBrowseComponentResponse.DEFAULT_DIRECT_MATCH_ELEMENT_VALUE_I_D
        ) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(directMatchElementValueID)
        }

        if (dataset != GetCustomBrowseComponentResponse.DEFAULT_DATASET) {
            protoSize += Sizer.tagSize(4) + Sizer.messageSize(dataset)
        }

        // Each unknown field reports its own encoded size, and these sizes are added to the total.
        for ((_, value) in unknownFields) {
            protoSize += value.size()
        }

        return protoSize
    }

    companion object : Message.Companion<GetCustomBrowseComponentResponse> {
        /**
         * The default messages are compared by equals, not by identity, so any freshly constructed
         * empty component or dataset also counts as a default and is not encoded.
         */
        @JvmField
        val DEFAULT_COMPONENT = CustomBrowseComponent()
        @JvmField
        val DEFAULT_DATASET = DataSet()
        @JvmField
        var DEFAULT_COMPONENT_TYPE = ""

        @JvmField
        var DEFAULT_DIRECT_MATCH_ELEMENT_VALUE_I_D = ""

        fun with(block: GetCustomBrowseComponentResponse.Builder.() -> Unit):
            GetCustomBrowseComponentResponse = GetCustomBrowseComponentResponse().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): GetCustomBrowseComponentResponse = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller):
            GetCustomBrowseComponentResponse {
            // Locals start at empty values, so a field absent from the input decodes to its
            // default.
            var _component: CustomBrowseComponent = CustomBrowseComponent()
            var _componentType: String = ""

            var _directMatchElementValueID: String = ""

            var _dataset: DataSet = DataSet()

            while (true) {
                val tag = protoUnmarshal.readTag()
                if (tag == 0) {
                    break
                }
                // For a repeated tag, the later value overwrites the earlier one; tags not listed
                // here are left to the unmarshaller, which collects them for unknownFields.
                when (tag) {
                    10 -> _component = protoUnmarshal.readMessage(CustomBrowseComponent)

                    18 -> _componentType = protoUnmarshal.readString()

                    26 -> _directMatchElementValueID = protoUnmarshal.readString()

                    34 -> _dataset = protoUnmarshal.readMessage(DataSet)

                    else -> protoUnmarshal.unknownField()
                }
            }

            // The builder setters map any null value to its default, so the decoded instance has
            // no null fields.
            return GetCustomBrowseComponentResponse.Builder().component(_component)
                .componentType(_componentType)
                .directMatchElementValueID(_directMatchElementValueID).dataset(_dataset)
                .unknownFields(protoUnmarshal.unknownFields()).build()
        }
    }

    class Builder {
        /**
         * Builder fields start at the companion defaults, so a setter that is never called leaves
         * that field at its default.
         */
        var component: CustomBrowseComponent = DEFAULT_COMPONENT
        var componentType: String = DEFAULT_COMPONENT_TYPE

        var directMatchElementValueID: String = DEFAULT_DIRECT_MATCH_ELEMENT_VALUE_I_D

        var dataset: DataSet = DEFAULT_DATASET
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun component(component: CustomBrowseComponent?) = apply {
            this.component = component ?: DEFAULT_COMPONENT
        }

        fun componentType(componentType: String?) = apply {
            this.componentType = componentType ?: DEFAULT_COMPONENT_TYPE
        }

        fun directMatchElementValueID(directMatchElementValueID: String?) = apply {
            this.directMatchElementValueID = directMatchElementValueID
                ?: DEFAULT_DIRECT_MATCH_ELEMENT_VALUE_I_D
        }

        fun dataset(dataset: DataSet?) = apply { this.dataset = dataset ?: DEFAULT_DATASET }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply {
            this.unknownFields = unknownFields
        }

        /**
         * Creates a default instance and assigns every field from the builder, so later builder
         * changes do not affect the returned object.
         */
        fun build(): GetCustomBrowseComponentResponse = GetCustomBrowseComponentResponse().also {
            it.component = component
            it.componentType = componentType
            it.directMatchElementValueID = directMatchElementValueID
            it.dataset = dataset
            it.unknownFields = unknownFields
        }
    }
}
