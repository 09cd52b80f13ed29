/*
 * Models a protobuf message with three nested message fields and a map of unknown fields, and
 * converts it to and from bytes with the panpanini Marshaller and Unmarshaller. Decoding reads
 * tags until it gets 0, keeps the last value seen for each known field, and finishes through a
 * Builder. Encoding and size calculation apply the same rule: a field equal to its companion
 * default is skipped, so protoSize matches the number of bytes written. Callers cannot set
 * properties directly. Changes go through copy or newBuilder, and plus merges two messages field
 * by field.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class CheckoutExecutionLineItem : Message<CheckoutExecutionLineItem>, Serializable {
    companion object : Message.Companion<CheckoutExecutionLineItem> {
        fun with(block: Builder.() -> Unit) = CheckoutExecutionLineItem().copy(block)

        /**
         * These shared default instances seed every Builder. Marshalling compares fields against
         * them with equals to decide which fields to omit.
         */
        @JvmField
        val DEFAULT_LINE_ITEM = CheckoutLineItem()

        @JvmField
        val DEFAULT_CHECKOUT_EXECUTION_ITEMS_CONTENT = CheckoutExecutionItemsContent()

        @JvmField
        val DEFAULT_CHECKOUT_EXECUTION_AUTHENTICATION_CONTENT = CheckoutExecutionAuthenticationContent()

        @JvmStatic
        fun decode(arr: ByteArray): CheckoutExecutionLineItem = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray): CheckoutExecutionLineItem = super.protoUnmarshal(arr)

        /**
         * Each tag is the field number shifted left by three, combined with wire type 2
         * (length-delimited): 10 is field 1, 18 is field 2, and 26 is field 3. A repeated tag
         * replaces the earlier value instead of merging with it. Any other tag is stored through
         * unknownField and comes back from unknownFields() when the message is built.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionLineItem {
            var lineItem = CheckoutLineItem()
            var checkoutExecutionItemsContent = CheckoutExecutionItemsContent()
            var checkoutExecutionAuthenticationContent = CheckoutExecutionAuthenticationContent()
            while (true) {
                val tag = protoUnmarshal.readTag()
                when (tag) {
                    // Tag 0 means the input is exhausted. Fields that never appeared keep the
                    // default instances created above.
                    0 -> return Builder().lineItem(lineItem)
                            .checkoutExecutionItemsContent(checkoutExecutionItemsContent)
                            .checkoutExecutionAuthenticationContent(checkoutExecutionAuthenticationContent)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    10 -> lineItem = protoUnmarshal.readMessage(CheckoutLineItem.Companion)

                    18 -> checkoutExecutionItemsContent = protoUnmarshal.readMessage(CheckoutExecutionItemsContent.Companion)

                    26 -> checkoutExecutionAuthenticationContent = protoUnmarshal.readMessage(CheckoutExecutionAuthenticationContent.Companion)

                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * The setter is private, so only build() assigns this property. Outside code gets a changed
     * value through copy.
     */
    var lineItem: CheckoutLineItem = CheckoutLineItem()
        private set

    var checkoutExecutionItemsContent: CheckoutExecutionItemsContent = CheckoutExecutionItemsContent()
        private set

    var checkoutExecutionAuthenticationContent: CheckoutExecutionAuthenticationContent = CheckoutExecutionAuthenticationContent()
        private set

    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * The block runs on a Builder seeded from this instance's current values, so any field the
     * block does not touch is carried over. This instance is not modified.
     */
    fun copy(block: Builder.() -> Unit) = newBuilder().apply(block).build()

    fun encode(): ByteArray = protoMarshal()

    /**
     * Unknown fields are compared here as well.
     */
    override fun equals(other: Any?) = other is CheckoutExecutionLineItem &&
            lineItem == other.lineItem &&
            checkoutExecutionItemsContent == other.checkoutExecutionItemsContent &&
            checkoutExecutionAuthenticationContent == other.checkoutExecutionAuthenticationContent &&
            unknownFields == other.unknownFields

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Combines the same four values as equals, using a multiplier of 31. Two equal messages
     * therefore produce the same hash.
     */
    override fun hashCode(): Int {
        var result = lineItem.hashCode()
        result = result * 31 + checkoutExecutionItemsContent.hashCode()
        result = result * 31 + checkoutExecutionAuthenticationContent.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * The unknownFields map is passed to the builder as the same reference, not rebuilt.
     */
    fun newBuilder() = Builder().lineItem(lineItem).checkoutExecutionItemsContent(checkoutExecutionItemsContent).checkoutExecutionAuthenticationContent(checkoutExecutionAuthenticationContent).unknownFields(unknownFields)

    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    fun CheckoutExecutionLineItem.protoMarshalImpl(protoMarshal: Marshaller) {
        // A field is written only when it differs from its default. If a field's content equals
        // the default, it is omitted, and decoding fills in the default again, so the decoded
        // message is still equal to the original.
        if (lineItem != DEFAULT_LINE_ITEM) protoMarshal.writeTag(10).writeMessage(lineItem)
        if (checkoutExecutionItemsContent != DEFAULT_CHECKOUT_EXECUTION_ITEMS_CONTENT) protoMarshal.writeTag(18).writeMessage(checkoutExecutionItemsContent)
        if (checkoutExecutionAuthenticationContent != DEFAULT_CHECKOUT_EXECUTION_AUTHENTICATION_CONTENT) protoMarshal.writeTag(26).writeMessage(checkoutExecutionAuthenticationContent)
        if (unknownFields.isNotEmpty()) protoMarshal.writeUnknownFields(unknownFields)
    }

    fun CheckoutExecutionLineItem.protoSizeImpl(): Int {
        var size = 0
        // tagSize takes the field number (1, 2, 3), not the raw tag (10, 18, 26). Unknown fields
        // are counted in every case, and an empty map folds to 0.
        if (lineItem != DEFAULT_LINE_ITEM) size += Sizer.tagSize(1) + Sizer.messageSize(lineItem)
        if (checkoutExecutionItemsContent != DEFAULT_CHECKOUT_EXECUTION_ITEMS_CONTENT) size += Sizer.tagSize(2) + Sizer.messageSize(checkoutExecutionItemsContent)
        if (checkoutExecutionAuthenticationContent != DEFAULT_CHECKOUT_EXECUTION_AUTHENTICATION_CONTENT) size += Sizer.tagSize(3) + Sizer.messageSize(checkoutExecutionAuthenticationContent)
        size += unknownFields.values.fold(0) { total, field -> total + field.size() }
        return size
    }

    override operator fun plus(other: CheckoutExecutionLineItem?) = protoMergeImpl(other)

    // Merges each field of this message with the one of the other message; a null other leaves this unchanged.
    fun CheckoutExecutionLineItem.protoMergeImpl(other: CheckoutExecutionLineItem?): CheckoutExecutionLineItem = other?.let {
        copy {
            // Inside copy the names refer to the Builder's fields, which start from this message.
            // Each field therefore becomes this field plus the other message's field, using the
            // nested type's own plus.
            lineItem = lineItem?.plus(it.lineItem) ?: lineItem
            checkoutExecutionItemsContent = checkoutExecutionItemsContent?.plus(it.checkoutExecutionItemsContent) ?: checkoutExecutionItemsContent
            checkoutExecutionAuthenticationContent = checkoutExecutionAuthenticationContent?.plus(it.checkoutExecutionAuthenticationContent) ?: checkoutExecutionAuthenticationContent
            // Map addition keeps every key from both maps. When both have the same field number,
            // the other message's entry wins.
            unknownFields += it.unknownFields
        }
    } ?: this

    /**
     * Delegates to the companion, so decoding through an instance ignores that instance's field
     * values.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): CheckoutExecutionLineItem = Companion.protoUnmarshal(protoUnmarshal)

    override fun protoUnmarshal(inputStream: InputStream): CheckoutExecutionLineItem = super.protoUnmarshal(inputStream)

    /**
     * Every field starts at its shared default, so build() on a fresh Builder gives a message
     * equal to an empty one.
     */
    class Builder constructor() {
        var lineItem: CheckoutLineItem = DEFAULT_LINE_ITEM

        var checkoutExecutionItemsContent: CheckoutExecutionItemsContent = DEFAULT_CHECKOUT_EXECUTION_ITEMS_CONTENT

        var checkoutExecutionAuthenticationContent: CheckoutExecutionAuthenticationContent = DEFAULT_CHECKOUT_EXECUTION_AUTHENTICATION_CONTENT

        var unknownFields: Map<Int, UnknownField> = emptyMap()

        fun build(): CheckoutExecutionLineItem {
            return CheckoutExecutionLineItem().apply {
                this.lineItem = this@Builder.lineItem
                this.checkoutExecutionItemsContent = this@Builder.checkoutExecutionItemsContent
                this.checkoutExecutionAuthenticationContent = this@Builder.checkoutExecutionAuthenticationContent
                this.unknownFields = this@Builder.unknownFields
            }
        }

        // Passing null resets the field to its default instead of storing null. The method returns
        // the builder so calls can be chained.
        fun lineItem(lineItem: CheckoutLineItem?) = apply { this.lineItem = lineItem ?: DEFAULT_LINE_ITEM }

        fun checkoutExecutionItemsContent(checkoutExecutionItemsContent: CheckoutExecutionItemsContent?) = apply { this.checkoutExecutionItemsContent = checkoutExecutionItemsContent ?: DEFAULT_CHECKOUT_EXECUTION_ITEMS_CONTENT }

        fun checkoutExecutionAuthenticationContent(checkoutExecutionAuthenticationContent: CheckoutExecutionAuthenticationContent?) = apply { this.checkoutExecutionAuthenticationContent = checkoutExecutionAuthenticationContent ?: DEFAULT_CHECKOUT_EXECUTION_AUTHENTICATION_CONTENT }

        // Unlike the other setters, this one stores the map exactly as given, with no fallback
        // value.
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }
    }
}
