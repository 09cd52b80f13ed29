/*
 * Holds a protobuf message whose only known field is a repeated list of HomeCategory entries
 * (field 1), plus any unrecognised fields kept so they can be written back out. From outside the
 * class every change goes through Builder, reached via copy, newBuilder or the companion's with,
 * and build() is the one place that writes the private setters. Encoding writes tag 10 before each
 * element, and the size calculation mirrors that walk. Decoding in the companion reads tags in a
 * loop, collecting elements until tag 0 ends the input, then builds the result.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class HomeCategoriesResponse : Message<HomeCategoriesResponse>, Serializable {

    /**
     * Empty by default; an empty list writes nothing on the wire, so it decodes back to the same
     * empty default.
     */
    var homeCategories: List<HomeCategory> = DEFAULT_HOME_CATEGORIES
        private set

    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    fun copy(block: Builder.() -> Unit): HomeCategoriesResponse = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()
    /**
     * Unknown fields count toward equality, so two responses with the same categories but
     * different retained unknown data are not equal; hashCode below uses the same two fields so
     * equal responses hash alike.
     */
    override fun equals(other: Any?): Boolean = other is HomeCategoriesResponse && homeCategories == other.homeCategories && unknownFields == other.unknownFields
    override val protoSize: Int get() = protoSizeImpl()
    override fun hashCode(): Int = unknownFields.hashCode() + (homeCategories.hashCode() * 31)

    /**
     * Seeds a Builder with the current values, and copy applies the caller's block on top of it;
     * the result is a new instance built by build().
     */
    fun newBuilder(): Builder = Builder().homeCategories(homeCategories).unknownFields(unknownFields)

    override operator fun plus(other: HomeCategoriesResponse?): HomeCategoriesResponse = protoMergeImpl(other)

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * The receiver's own contents are ignored; decoding always produces a fresh instance through
     * the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeCategoriesResponse = HomeCategoriesResponse.protoUnmarshal(protoUnmarshal)

    fun HomeCategoriesResponse.protoMarshalImpl(protoMarshal: Marshaller) {
        if (homeCategories.isNotEmpty()) {
            // Each element gets its own tag 10 (field 1, length-delimited), so the list is written
            // unpacked, one tag and message per item, in list order.
            homeCategories.forEach { protoMarshal.writeTag(10).writeMessage(it) }
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    /**
     * copy starts from other, then the lists are concatenated with this one's elements first; in
     * the unknown-field maps, an entry from other replaces one with the same field number here; a
     * null other returns this unchanged.
     */
    fun HomeCategoriesResponse.protoMergeImpl(other: HomeCategoriesResponse?): HomeCategoriesResponse = other?.copy {
        homeCategories = this@protoMergeImpl.homeCategories + other.homeCategories
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    fun HomeCategoriesResponse.protoSizeImpl(): Int {
        var protoSize = 0
        if (homeCategories.isNotEmpty()) {
            // Must match protoMarshalImpl byte for byte: there is one tag per element, so three
            // categories add 3 * tagSize(1) plus the three messageSize values.
            protoSize += (Sizer.tagSize(1) * homeCategories.size) + homeCategories.sumOf { Sizer.messageSize(it) }
        }
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    class Builder {
        var homeCategories: List<HomeCategory> = HomeCategoriesResponse.DEFAULT_HOME_CATEGORIES
        var unknownFields: Map<Int, UnknownField> = mapOf()

        fun build(): HomeCategoriesResponse =
            HomeCategoriesResponse().apply {
                this.homeCategories = this@Builder.homeCategories
                this.unknownFields = this@Builder.unknownFields
            }

        /**
         * A null list falls back to the shared empty default rather than being stored.
         */
        fun homeCategories(homeCategories: List<HomeCategory>?): Builder = apply { this.homeCategories = homeCategories ?: HomeCategoriesResponse.DEFAULT_HOME_CATEGORIES }

        fun unknownFields(unknownFields: Map<Int, UnknownField>): Builder = apply { this.unknownFields = unknownFields }
    }

    companion object : Message.Companion<HomeCategoriesResponse> {
        @JvmField
        val DEFAULT_HOME_CATEGORIES: List<HomeCategory> = emptyList()

        @JvmStatic
        fun decode(arr: ByteArray): HomeCategoriesResponse = HomeCategoriesResponse.protoUnmarshal(arr)
        /**
         * Starts from an empty default response, so any field the block leaves alone keeps its
         * default.
         */
        fun with(block: HomeCategoriesResponse.Builder.() -> Unit): HomeCategoriesResponse = HomeCategoriesResponse().copy(block)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeCategoriesResponse {
            var tmpHomeCategories: List<HomeCategory> = emptyList()

            // Tags are (field number << 3) | wire type; 0 marks the end of input.
            while (true) {
                when (protoUnmarshal.readTag()) {
                    // The unknown fields gathered by the unmarshaller during the loop are attached
                    // here.
                    0 -> return Builder().homeCategories(tmpHomeCategories).unknownFields(protoUnmarshal.unknownFields()).build()
                    // Each occurrence of tag 10 adds one more element to the accumulated list, so
                    // categories keep their wire order.
                    10 -> tmpHomeCategories = protoUnmarshal.readRepeatedMessage(tmpHomeCategories, HomeCategory.Companion, true)
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

    }
}
