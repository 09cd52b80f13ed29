/*
 * Holds the sell-item request as an immutable protobuf message and converts it to and from the
 * wire format. Callers build or change instances through Builder, via with, copy or newBuilder,
 * because every property has a private setter that only build() assigns. The companion decodes by
 * reading tags until the unmarshaller yields 0, and protoMarshalImpl encodes by writing only
 * fields that differ from the companion defaults. protoSizeImpl must use the same skip conditions
 * as protoMarshalImpl so the size it reports matches the bytes written. Unrecognized fields are
 * kept in unknownFields on decode, written back on encode, and concatenated on merge.
 */
package com.lordemex.ramen.data.api.proto

import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller
import java.io.Serializable

class SellItemRequest : Message<SellItemRequest>, Serializable {
    /**
     * Each property can be set only inside this class, so a built instance cannot be changed from
     * outside and copy must be used to get a modified one.
     */
    var item: SellItem = SellItem()
        private set
    var salesFee: Int = 0
        private set
    var exhibitToken: String = ""
        private set
    var ignoreWarning: Boolean = false
        private set
    var suggestion: KandoListingSuggestion = KandoListingSuggestion()
        private set
    var itemIdInWaitlist: String = ""
        private set
    var fees: Int = 0
        private set
    var draftItemId: String = ""
        private set
    var feePayload: String = ""
        private set
    /**
     * Holds fields whose tags the decoder did not recognize, so they survive a decode and
     * re-encode round trip.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    /**
     * Copies every field, unknownFields included, so a builder started here rebuilds an equal
     * message if nothing is changed.
     */
    fun newBuilder(): Builder = Builder()
            .item(item)
            .salesFee(salesFee)
            .exhibitToken(exhibitToken)
            .ignoreWarning(ignoreWarning)
            .suggestion(suggestion)
            .itemIdInWaitlist(itemIdInWaitlist)
            .fees(fees)
            .draftItemId(draftItemId)
            .feePayload(feePayload)
            .unknownFields(unknownFields)

    /**
     * Fields the block does not touch keep this instance's values, and the receiver itself is left
     * unchanged.
     */
    fun copy(block: Builder.() -> Unit): SellItemRequest = newBuilder().apply(block).build()
    fun encode(): ByteArray = protoMarshal()

    /**
     * unknownFields take part in the comparison, so two requests that differ only in unrecognized
     * data are not equal.
     */
    override fun equals(other: Any?): Boolean =
            other is SellItemRequest &&
                    item == other.item &&
                    salesFee == other.salesFee &&
                    exhibitToken == other.exhibitToken &&
                    ignoreWarning == other.ignoreWarning &&
                    suggestion == other.suggestion &&
                    itemIdInWaitlist == other.itemIdInWaitlist &&
                    fees == other.fees &&
                    draftItemId == other.draftItemId &&
                    feePayload == other.feePayload &&
                    unknownFields == other.unknownFields

    /**
     * Folds the same fields as equals, in order, with multiplier 31, which keeps hashCode
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = item.hashCode()
        result = 31 * result + salesFee.hashCode()
        result = 31 * result + exhibitToken.hashCode()
        result = 31 * result + ignoreWarning.hashCode()
        result = 31 * result + suggestion.hashCode()
        result = 31 * result + itemIdInWaitlist.hashCode()
        result = 31 * result + fees.hashCode()
        result = 31 * result + draftItemId.hashCode()
        result = 31 * result + feePayload.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Starts from the companion defaults, so a field never set ends up at its default and is
     * omitted when encoded.
     */
    class Builder {
        var item: SellItem = DEFAULT_ITEM
        var salesFee: Int = DEFAULT_SALES_FEE
        var exhibitToken: String = DEFAULT_EXHIBIT_TOKEN
        var ignoreWarning: Boolean = DEFAULT_IGNORE_WARNING
        var suggestion: KandoListingSuggestion = DEFAULT_SUGGESTION
        var itemIdInWaitlist: String = DEFAULT_ITEM_ID_IN_WAITLIST
        var fees: Int = DEFAULT_FEES
        var draftItemId: String = DEFAULT_DRAFT_ITEM_ID
        var feePayload: String = DEFAULT_FEE_PAYLOAD
        var unknownFields: Map<Int, UnknownField> = mapOf()

        /**
         * A null argument resets the field to its default instead of storing null, so decoded or
         * copied values are never null.
         */
        fun item(item: SellItem?) = apply { this.item = item ?: DEFAULT_ITEM }
        fun salesFee(salesFee: Int?) = apply { this.salesFee = salesFee ?: DEFAULT_SALES_FEE }
        fun exhibitToken(exhibitToken: String?) = apply { this.exhibitToken = exhibitToken ?: DEFAULT_EXHIBIT_TOKEN }
        fun ignoreWarning(ignoreWarning: Boolean?) = apply { this.ignoreWarning = ignoreWarning ?: DEFAULT_IGNORE_WARNING }
        fun suggestion(suggestion: KandoListingSuggestion?) = apply { this.suggestion = suggestion ?: DEFAULT_SUGGESTION }
        fun itemIdInWaitlist(itemIdInWaitlist: String?) = apply { this.itemIdInWaitlist = itemIdInWaitlist ?: DEFAULT_ITEM_ID_IN_WAITLIST }
        fun fees(fees: Int?) = apply { this.fees = fees ?: DEFAULT_FEES }
        fun draftItemId(draftItemId: String?) = apply { this.draftItemId = draftItemId ?: DEFAULT_DRAFT_ITEM_ID }
        fun feePayload(feePayload: String?) = apply { this.feePayload = feePayload ?: DEFAULT_FEE_PAYLOAD }
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        /**
         * A nested class may assign the outer class's private setters, which makes this the only
         * place a new instance gets its values.
         */
        fun build(): SellItemRequest = SellItemRequest().also {
            it.item = item
            it.salesFee = salesFee
            it.exhibitToken = exhibitToken
            it.ignoreWarning = ignoreWarning
            it.suggestion = suggestion
            it.itemIdInWaitlist = itemIdInWaitlist
            it.fees = fees
            it.draftItemId = draftItemId
            it.feePayload = feePayload
            it.unknownFields = unknownFields
        }
    }

    companion object : Message.Companion<SellItemRequest> {
        @JvmField val DEFAULT_ITEM = SellItem()
        @JvmField val DEFAULT_SALES_FEE = 0
        @JvmField var DEFAULT_EXHIBIT_TOKEN = ""
        @JvmField val DEFAULT_IGNORE_WARNING = false
        @JvmField val DEFAULT_SUGGESTION = KandoListingSuggestion()
        @JvmField var DEFAULT_ITEM_ID_IN_WAITLIST = ""
        @JvmField val DEFAULT_FEES = 0
        @JvmField var DEFAULT_DRAFT_ITEM_ID = ""
        @JvmField var DEFAULT_FEE_PAYLOAD = ""

        @JvmStatic
        fun decode(arr: ByteArray): SellItemRequest {
            return protoUnmarshal(arr)
        }

        /**
         * Starts from an all-default instance, so only the fields the block sets differ from the
         * defaults.
         */
        fun with(block: Builder.() -> Unit): SellItemRequest = SellItemRequest().copy(block)

        override fun protoUnmarshal(u: Unmarshaller): SellItemRequest {
            // Locals begin at the defaults, so fields missing from the input decode to defaults;
            // if a tag repeats, the last occurrence replaces the earlier value.
            var item: SellItem = SellItem()
            var salesFee: Int = 0
            var exhibitToken: String = ""
            var ignoreWarning: Boolean = false
            var suggestion: KandoListingSuggestion = KandoListingSuggestion()
            var itemIdInWaitlist: String = ""
            var fees: Int = 0
            var draftItemId: String = ""
            var feePayload: String = ""
            // Each tag is the field number shifted left three bits plus the wire type; for
            // example, 122 is 15 << 3 | 2, a length-delimited field 15.
            loop@ while (true) {
                when (u.readTag()) {
                    // A zero tag marks the end of input, and the collected unknown fields are
                    // attached at this point.
                    0 -> return Builder()
                            .item(item)
                            .salesFee(salesFee)
                            .exhibitToken(exhibitToken)
                            .ignoreWarning(ignoreWarning)
                            .suggestion(suggestion)
                            .itemIdInWaitlist(itemIdInWaitlist)
                            .fees(fees)
                            .draftItemId(draftItemId)
                            .feePayload(feePayload)
                            .unknownFields(u.unknownFields())
                            .build()
                    // A nested message here replaces any earlier item read in the same input; it
                    // is not merged with it.
                    10 -> item = u.readMessage(SellItem)
                    16 -> salesFee = u.readInt32()
                    26 -> exhibitToken = u.readString()
                    32 -> ignoreWarning = u.readBool()
                    122 -> suggestion = u.readMessage(KandoListingSuggestion)
                    // Field 16 and above need two varint bytes for the tag: 16 << 3 | 2 is 130,
                    // which is 128 or more.
                    130 -> itemIdInWaitlist = u.readString()
                    136 -> fees = u.readInt32()
                    146 -> draftItemId = u.readString()
                    154 -> feePayload = u.readString()
                    else -> u.unknownField()
                }
            }
        }
    }

    /**
     * Ignores this instance's fields and returns a new message built only from the input.
     */
    override fun protoUnmarshal(u: Unmarshaller): SellItemRequest = Companion.protoUnmarshal(u)

    override fun protoMarshal(m: Marshaller) = protoMarshalImpl(m)

    fun SellItemRequest.protoMarshalImpl(m: Marshaller) {
        // A field equal to its default writes no bytes, so for example a salesFee of 0 is absent
        // on the wire and decodes back to 0.
        if (item != DEFAULT_ITEM) {
            m.writeTag(10).writeMessage(item)
        }
        if (salesFee != DEFAULT_SALES_FEE) {
            m.writeTag(16).writeInt32(salesFee)
        }
        if (exhibitToken != DEFAULT_EXHIBIT_TOKEN) {
            m.writeTag(26).writeString(exhibitToken)
        }
        if (ignoreWarning != DEFAULT_IGNORE_WARNING) {
            m.writeTag(32).writeBool(ignoreWarning)
        }
        if (suggestion != DEFAULT_SUGGESTION) {
            m.writeTag(122).writeMessage(suggestion)
        }
        if (itemIdInWaitlist != DEFAULT_ITEM_ID_IN_WAITLIST) {
            m.writeTag(130).writeString(itemIdInWaitlist)
        }
        if (fees != DEFAULT_FEES) {
            m.writeTag(136).writeInt32(fees)
        }
        if (draftItemId != DEFAULT_DRAFT_ITEM_ID) {
            m.writeTag(146).writeString(draftItemId)
        }
        if (feePayload != DEFAULT_FEE_PAYLOAD) {
            m.writeTag(154).writeString(feePayload)
        }
        // Unknown fields are written last, after all known fields.
        if (unknownFields.isNotEmpty()) {
            m.writeUnknownFields(unknownFields)
        }
    }

    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Each condition here must mirror protoMarshalImpl; a field counted here but not written, or
     * the reverse, would make the reported size wrong.
     */
    fun SellItemRequest.protoSizeImpl(): Int {
        var size = 0
        if (item != DEFAULT_ITEM) {
            // tagSize takes the field number, not the full tag written by the marshaller; for
            // example, field 1 matches tag 10.
            size += Sizer.tagSize(1) + Sizer.messageSize(item)
        }
        if (salesFee != DEFAULT_SALES_FEE) {
            size += Sizer.tagSize(2) + Sizer.int32Size(salesFee)
        }
        if (exhibitToken != DEFAULT_EXHIBIT_TOKEN) {
            size += Sizer.tagSize(3) + Sizer.stringSize(exhibitToken)
        }
        if (ignoreWarning != DEFAULT_IGNORE_WARNING) {
            size += Sizer.tagSize(4) + Sizer.boolSize(ignoreWarning)
        }
        if (suggestion != DEFAULT_SUGGESTION) {
            size += Sizer.tagSize(15) + Sizer.messageSize(suggestion)
        }
        if (itemIdInWaitlist != DEFAULT_ITEM_ID_IN_WAITLIST) {
            // For field 16, tagSize counts two bytes because the encoded tag, 130, does not fit in
            // one varint byte.
            size += Sizer.tagSize(16) + Sizer.stringSize(itemIdInWaitlist)
        }
        if (fees != DEFAULT_FEES) {
            size += Sizer.tagSize(17) + Sizer.int32Size(fees)
        }
        if (draftItemId != DEFAULT_DRAFT_ITEM_ID) {
            size += Sizer.tagSize(18) + Sizer.stringSize(draftItemId)
        }
        if (feePayload != DEFAULT_FEE_PAYLOAD) {
            size += Sizer.tagSize(19) + Sizer.stringSize(feePayload)
        }
        // Each unknown field reports its own encoded size, tag included, which is added as is.
        unknownFields.forEach { _, u -> size += u.size() }
        return size
    }

    /**
     * A null other returns this same instance unchanged.
     */
    override fun plus(other: SellItemRequest?): SellItemRequest = protoMergeImpl(other)

    // Scalars come from other; nested messages and unknown fields are merged
    fun SellItemRequest.protoMergeImpl(other: SellItemRequest?): SellItemRequest = other?.copy {
        // Nested messages are combined with their own + operator, receiver first, rather than
        // replaced by other's value.
        item = this@protoMergeImpl.item + other.item
        suggestion = this@protoMergeImpl.suggestion + other.suggestion
        // Map + keeps both sides' entries, and other's entry wins where a key appears in both.
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this
}
