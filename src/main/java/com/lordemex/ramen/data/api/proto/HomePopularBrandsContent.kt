/*
 * Holds a protobuf message made of a title string and a repeated list of HomeSearchKeywordItem,
 * and converts it to and from the wire format through the jp.co.panpanini Marshaller and
 * Unmarshaller. Values are built through Builder, either from defaults via with or from an
 * existing instance via copy and newBuilder, because the properties can only be set inside the
 * module. protoMarshal writes only non-default fields plus any kept unknown fields. protoSize
 * counts exactly the same fields, so the two must change together. Decoding gathers fields in the
 * companion's protoUnmarshal and passes them, with the unrecognised fields the unmarshaller kept,
 * to Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress("DANGEROUS_CHARACTERS")
class HomePopularBrandsContent : Message<HomePopularBrandsContent>, Serializable {

    var title: String = ""
        internal set
    var brands: List<HomeSearchKeywordItem> = emptyList()
        internal set
    /**
     * Fields found on the wire that this class does not recognise, keyed by field number, kept so
     * protoMarshal can write them back out.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        internal set

    /**
     * Returns a new instance and leaves the receiver unchanged, because the builder starts from a
     * copy of the current values.
     */
    fun copy(action: Builder.() -> Unit): HomePopularBrandsContent = newBuilder().apply(action).build()

    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean =
            other is HomePopularBrandsContent && title == other.title && brands == other.brands && unknownFields == other.unknownFields

    /**
     * Combines the same three fields that equals compares, so equal messages get equal hashes.
     */
    override fun hashCode(): Int = (title.hashCode() * 31 + brands.hashCode()) * 31 + unknownFields.hashCode()

    fun newBuilder(): Builder = Builder()
            .title(title)
            .brands(brands)
            .unknownFields(unknownFields)

    class Builder {
        var title: String = DEFAULT_TITLE
        var brands: List<HomeSearchKeywordItem> = DEFAULT_BRANDS
        var unknownFields: Map<Int, UnknownField> = emptyMap()

        // A null argument falls back to the default, so a built message never holds a null title.
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }

        fun brands(brands: List<HomeSearchKeywordItem>?) = apply { this.brands = brands ?: DEFAULT_BRANDS }

        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        fun build(): HomePopularBrandsContent = HomePopularBrandsContent().apply {
            this.title = this@Builder.title
            this.brands = this@Builder.brands
            this.unknownFields = this@Builder.unknownFields
        }
    }

    override fun protoMarshal(marshaller: Marshaller) {
        // Tag 10 is field 1 with wire type 2, (1 shl 3) or 2. An empty title is not written and
        // decodes back to the same empty default.
        if (title != DEFAULT_TITLE) marshaller.writeTag(10).writeString(title)
        // Each element gets its own tag 18 record (field 2, wire type 2), and an empty list writes
        // nothing.
        if (brands.isNotEmpty()) for (o in brands) {
            marshaller.writeTag(18).writeMessage(o)
        }
        if (unknownFields.isNotEmpty()) marshaller.writeUnknownFields(unknownFields)
    }

    override fun protoUnmarshal(unmarshaller: Unmarshaller): HomePopularBrandsContent =
            Companion.protoUnmarshal(unmarshaller)

    override val protoSize: Int
        get() {
            var __size = 0
            run {
                // Uses the same condition as protoMarshal. If one changes without the other, the
                // reported size stops matching the bytes written.
                if (title != DEFAULT_TITLE) __size += Sizer.tagSize(1) + Sizer.stringSize(title)
            }
            if (brands.isNotEmpty()) for (o in brands) {
                __size += Sizer.tagSize(2) + Sizer.messageSize(o)
            }
            run {
                for ((_, value) in unknownFields) {
                    __size += value.size()
                }
            }
            return __size
        }

    /**
     * The title comes from other. Other's brands are appended after this one's, and other's
     * unknown fields replace this one's where the field numbers match. For example, brands [a]
     * plus [b] gives [a, b]. A null other returns this unchanged.
     */
    override operator fun plus(other: HomePopularBrandsContent?): HomePopularBrandsContent = other?.let {
        it.copy {
            brands = this@HomePopularBrandsContent.brands + other.brands
            unknownFields = this@HomePopularBrandsContent.unknownFields + other.unknownFields
        }
    } ?: this

    companion object : Message.Companion<HomePopularBrandsContent> {
        @JvmField
        val DEFAULT_TITLE: String = ""
        @JvmField
        val DEFAULT_BRANDS: List<HomeSearchKeywordItem> = emptyList()

        /**
         * Starts from an empty message, so any field that action does not set keeps its default.
         */
        fun with(action: Builder.() -> Unit): HomePopularBrandsContent = HomePopularBrandsContent().copy(action)

        @JvmStatic
        fun decode(arr: ByteArray): HomePopularBrandsContent = protoUnmarshal(arr)

        override fun protoUnmarshal(unmarshaller: Unmarshaller): HomePopularBrandsContent {
            var title: String = ""
            var brands: List<HomeSearchKeywordItem> = emptyList()

            // Tag 0 ends the input; 10 and 18 are fields 1 and 2.
            while (true) {
                when (unmarshaller.readTag()) {
                    0 -> break
                    10 -> {
                        // If field 1 appears more than once, each read overwrites the last, so the
                        // final title wins.
                        title = unmarshaller.readString()
                    }
                    18 -> {
                        // The list read so far is passed in, so brand records spread through the
                        // input accumulate in the order they appear.
                        brands = unmarshaller.readRepeatedMessage(brands, HomeSearchKeywordItem, true)
                    }
                    else -> {
                        unmarshaller.unknownField()
                    }
                }
            }

            return Builder().title(title).brands(brands).unknownFields(unmarshaller.unknownFields()).build()
        }
    }

}
