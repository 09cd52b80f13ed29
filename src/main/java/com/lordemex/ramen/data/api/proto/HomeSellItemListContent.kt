/*
 * Holds one protobuf message made of a title, a repeated list of HomeSellItemGroup entries,
 * call-to-action text and link, and any unrecognised fields. Callers cannot set properties
 * directly; every new value is made by a Builder, reached through copy, with, newBuilder or the
 * companion decoder. Encoding skips fields that equal their defaults, and size and marshal checks
 * use the same conditions. Decoding reads tags until 0, then builds the result from the last
 * values seen.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

/**
 * equals and hashCode both cover all five properties, unknownFields included, so two messages that
 * differ only in preserved unknown data are not equal.
 */
class HomeSellItemListContent : Message<HomeSellItemListContent>, Serializable {
    var title: String = ""
        private set
    var items: List<HomeSellItemGroup> =
        emptyList()
        private set
    var ctaButtonText: String = ""
        private set
    var ctaButtonLink: String = ""
        private set
    var unknownFields: Map<Int, UnknownField> =
        emptyMap()
        private set

    fun copy(block: Builder.() -> Unit): HomeSellItemListContent {
        val builder = newBuilder()
        builder.block()
        return builder.build()
    }

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSellItemListContent =
            Companion.protoUnmarshal(protoUnmarshal)

    override operator fun plus(other: HomeSellItemListContent?): HomeSellItemListContent = protoMergeImpl(other)

    // Repeated fields and unknown fields are concatenated; the other message supplies the remaining values.
    fun HomeSellItemListContent.protoMergeImpl(plus: HomeSellItemListContent?): HomeSellItemListContent = plus?.copy {
        items = this@protoMergeImpl.items + plus.items
        unknownFields = this@protoMergeImpl.unknownFields + plus.unknownFields
    } ?: this

    /**
     * Delegates to the library's no-argument protoMarshal, which drives the
     * protoMarshal(Marshaller) override below.
     */
    fun encode(): ByteArray = protoMarshal()

    override fun equals(other: Any?): Boolean {
        if (other !is HomeSellItemListContent) return false
        return (title == other.title) &&
                (items == other.items) &&
                (ctaButtonText == other.ctaButtonText) &&
                (ctaButtonLink == other.ctaButtonLink) &&
                (unknownFields == other.unknownFields)
    }

    /**
     * Standard 31-multiplier combination over the same fields equals compares, keeping equal
     * messages at equal hashes.
     */
    override fun hashCode(): Int {
        var result: Int = title.hashCode()
        result = result * 31 + items.hashCode()
        result = result * 31 + ctaButtonText.hashCode()
        result = result * 31 + ctaButtonLink.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    fun newBuilder(): Builder =
            Builder()
                    .title(title)
                    .items(items)
                    .ctaButtonText(ctaButtonText)
                    .ctaButtonLink(ctaButtonLink)
                    .unknownFields(unknownFields)

    /**
     * Recomputed on every read; nothing is cached.
     */
    override val protoSize: Int get() = protoSizeImpl()

    fun HomeSellItemListContent.protoSizeImpl(): Int {
        var protoSize = 0
        // A field at its default adds zero bytes, matching protoMarshalImpl, which writes nothing
        // for it either.
        if (title != DEFAULT_TITLE) {
            protoSize += Sizer.tagSize(1) + Sizer.stringSize(title)
        }
        if (items.isNotEmpty()) {
            // Each element is written with its own tag, so the tag cost is paid once per item:
            // three groups cost three tag sizes plus each group's message size.
            protoSize += Sizer.tagSize(2) * items.size + items.sumOf { Sizer.messageSize(it) }
        }
        if (ctaButtonText != DEFAULT_CTA_BUTTON_TEXT) {
            protoSize += Sizer.tagSize(3) + Sizer.stringSize(ctaButtonText)
        }
        if (ctaButtonLink != DEFAULT_CTA_BUTTON_LINK) {
            protoSize += Sizer.tagSize(4) + Sizer.stringSize(ctaButtonLink)
        }
        // Unknown fields report their own sizes and are added unconditionally; an empty map adds
        // 0.
        protoSize += unknownFields.entries.sumOf { it.value.size() }
        return protoSize
    }

    override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    fun HomeSellItemListContent.protoMarshalImpl(protoMarshal: Marshaller) {
        if (title != DEFAULT_TITLE) {
            // Tag 10 is field 1 with wire type 2 (length-delimited), since 1 shl 3 or 2 = 10; 18,
            // 26 and 34 follow the same rule for fields 2, 3 and 4.
            protoMarshal.writeTag(10).writeString(title)
        }
        if (items.isNotEmpty()) {
            items.forEach { protoMarshal.writeTag(18).writeMessage(it) }
        }
        if (ctaButtonText != DEFAULT_CTA_BUTTON_TEXT) {
            protoMarshal.writeTag(26).writeString(ctaButtonText)
        }
        if (ctaButtonLink != DEFAULT_CTA_BUTTON_LINK) {
            protoMarshal.writeTag(34).writeString(ctaButtonLink)
        }
        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }

    companion object : Message.Companion<HomeSellItemListContent> {
        /**
         * Starts from an all-default instance, so only fields set in block differ from defaults.
         */
        fun with(block: Builder.() -> Unit): HomeSellItemListContent = HomeSellItemListContent().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): HomeSellItemListContent = protoUnmarshal(arr)

        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): HomeSellItemListContent {
            var title = ""
            var items: List<HomeSellItemGroup> = emptyList()
            var ctaButtonText = ""
            var ctaButtonLink = ""
            while (true) {
                // Tags combine field number and wire type; 0 marks the end of input.
                when (protoUnmarshal.readTag()) {
                    // Unknown fields skipped in the else branch are collected by the unmarshaller
                    // and attached here, once input is exhausted.
                    0 -> return Builder()
                            .title(title)
                            .items(items)
                            .ctaButtonText(ctaButtonText)
                            .ctaButtonLink(ctaButtonLink)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    // A repeated scalar tag overwrites the earlier value, so the last occurrence
                    // in the input wins.
                    10 -> title = protoUnmarshal.readString()
                    18 -> items = protoUnmarshal.readRepeatedMessage(items, HomeSellItemGroup.Companion, true)
                    26 -> ctaButtonText = protoUnmarshal.readString()
                    34 -> ctaButtonLink = protoUnmarshal.readString()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }

        const val DEFAULT_TITLE: String = ""
        @JvmField
        val DEFAULT_ITEMS: List<HomeSellItemGroup> = emptyList()
        const val DEFAULT_CTA_BUTTON_TEXT: String = ""
        const val DEFAULT_CTA_BUTTON_LINK: String = ""
    }

    class Builder {
        var title: String = DEFAULT_TITLE
        var items: List<HomeSellItemGroup> =
            DEFAULT_ITEMS
        var ctaButtonText: String = DEFAULT_CTA_BUTTON_TEXT
        var ctaButtonLink: String = DEFAULT_CTA_BUTTON_LINK

        @Suppress("MemberVisibilityCanBePrivate")
        var unknownFields: Map<Int, UnknownField> =
                emptyMap()

        /**
         * Null maps to the default, so a built message never holds a null string or list.
         */
        fun title(title: String?) = apply { this.title = title ?: DEFAULT_TITLE }
        fun items(items: List<HomeSellItemGroup>?) = apply { this.items = items ?: DEFAULT_ITEMS }
        fun ctaButtonText(ctaButtonText: String?) = apply { this.ctaButtonText = ctaButtonText ?: DEFAULT_CTA_BUTTON_TEXT }
        fun ctaButtonLink(ctaButtonLink: String?) = apply { this.ctaButtonLink = ctaButtonLink ?: DEFAULT_CTA_BUTTON_LINK }
        /**
         * Unlike the other setters this one takes a non-null map and applies no default.
         */
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * Runs inside the nested class, which is what lets it reach the outer class's private
         * setters.
         */
        fun build(): HomeSellItemListContent =
                HomeSellItemListContent().also {
                    it.title = title
                    it.items = items
                    it.ctaButtonText = ctaButtonText
                    it.ctaButtonLink = ctaButtonLink
                    it.unknownFields = unknownFields
                }
    }
}
