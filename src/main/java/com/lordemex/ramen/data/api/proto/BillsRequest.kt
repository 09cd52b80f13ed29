/*
 * Defines an immutable protobuf message with two int32 fields, three string fields and a map of
 * unrecognized wire fields, and handles encoding it to, and decoding it from, the protobuf wire
 * format. Instances come only from the nested Builder, directly or through copy, with or decoding,
 * because every property has a private setter. Size calculation and encoding both skip any field
 * equal to its default, so the two must agree on what they omit. Decoding reads tags until it sees
 * 0, keeps the last value of a repeated tag, and passes the gathered values through a Builder.
 */
package com.lordemex.ramen.data.api.proto

import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

@Suppress(
    "UNUSED_ANONYMOUS_PARAMETER",
    "BlockingMethodInNonBlockingContext",
    "MayBeConstant",
    "RedundantVisibilityModifier",
    "RemoveRedundantQualifierName"
)
/**
 * Equality, hashing, merging, sizing and encoding all include unknownFields. A message that
 * carries unrecognized fields from the wire is therefore not equal to one with the same known
 * values but no extras.
 */
class BillsRequest : Message<BillsRequest>, Serializable {

    /**
     * Gets the value of paymentFee.
     */
    var paymentFee: Int = DEFAULT_PAYMENT_FEE
        private set

    /**
     * Gets the value of accountNumber.
     */
    var accountNumber: String = DEFAULT_ACCOUNT_NUMBER
        private set

    /**
     * Gets the value of branchId.
     */
    var branchId: String = DEFAULT_BRANCH_ID
        private set

    /**
     * Gets the value of familyName.
     */
    var familyName: String = DEFAULT_FAMILY_NAME
        private set

    /**
     * Gets the value of amountClaimed.
     */
    var amountClaimed: Int = DEFAULT_AMOUNT_CLAIMED
        private set

    /**
     * Holds fields read from the wire whose tags match none of the five known ones. They are
     * written back after the known fields on encode and counted in protoSize.
     */
    var unknownFields: Map<Int, UnknownField> = emptyMap()
        private set

    /**
     * Recomputed by protoSizeImpl on every read rather than stored, so it always reflects the
     * current values.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Maps to an immutable [BillsRequest], executes the [block] and maps back to a new immutable
     * [BillsRequest].
     */
    public fun copy(block: Builder.() -> Unit): BillsRequest = newBuilder().apply(block).build()

    /**
     * Serializes this message to bytes.
     */
    public fun encode(): ByteArray = protoMarshal()

    /**
     * Creates a builder to build an immutable [BillsRequest] from a mutable one.
     */
    public fun newBuilder(): Builder = Builder()
            .paymentFee(paymentFee)
            .accountNumber(accountNumber)
            .branchId(branchId)
            .familyName(familyName)
            .amountClaimed(amountClaimed)
            .unknownFields(unknownFields)

    override fun equals(other: Any?): Boolean = other is BillsRequest &&
            paymentFee == other.paymentFee &&
            accountNumber == other.accountNumber &&
            branchId == other.branchId &&
            familyName == other.familyName &&
            amountClaimed == other.amountClaimed &&
            unknownFields == other.unknownFields

    /**
     * Combines the fields with multiplier 31 in the same order equals compares them. Int overflow
     * wraps around, which changes the number but not its agreement with equals.
     */
    override fun hashCode(): Int {
        var result = paymentFee.hashCode()
        result = result * 31 + accountNumber.hashCode()
        result = result * 31 + branchId.hashCode()
        result = result * 31 + familyName.hashCode()
        result = result * 31 + amountClaimed.hashCode()
        result = result * 31 + unknownFields.hashCode()
        return result
    }

    /**
     * Known fields come entirely from other, and only the unknown fields are combined; a null
     * other returns this unchanged.
     */
    override operator fun plus(other: BillsRequest?): BillsRequest = protoMergeImpl(other)

    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BillsRequest =
            Companion.protoUnmarshal(protoUnmarshal)

    /**
     * Builder for [BillsRequest].
     */
    @Suppress(
        "JoinDeclarationAndAssignment"
    )
    /**
     * Mutable staging object whose setters return the builder for chaining; build() copies the
     * current values into a new BillsRequest.
     */
    public class Builder {

        public var paymentFee: Int

        public var accountNumber: String

        public var branchId: String

        public var familyName: String

        public var amountClaimed: Int

        public var unknownFields: Map<Int, UnknownField>

        // Because the builder starts from the companion defaults, building with no setters called
        // gives a message equal to BillsRequest(), which encodes to zero bytes.
        init {
            this.paymentFee = DEFAULT_PAYMENT_FEE
            this.accountNumber = DEFAULT_ACCOUNT_NUMBER
            this.branchId = DEFAULT_BRANCH_ID
            this.familyName = DEFAULT_FAMILY_NAME
            this.amountClaimed = DEFAULT_AMOUNT_CLAIMED
            this.unknownFields = emptyMap()
        }

        /**
         * @see [BillsRequest.paymentFee]
         */
        public fun paymentFee(value: Int?): Builder = apply {
            // A null argument resets the field to its default of 0 instead of being rejected, so
            // passing null is how a caller clears it.
            this.paymentFee = value ?: DEFAULT_PAYMENT_FEE
        }

        /**
         * @see [BillsRequest.accountNumber]
         */
        public fun accountNumber(value: String?): Builder = apply {
            // Null becomes the empty default, which is then left out of the encoded bytes.
            this.accountNumber = value ?: DEFAULT_ACCOUNT_NUMBER
        }

        /**
         * @see [BillsRequest.branchId]
         */
        public fun branchId(value: String?): Builder = apply {
            this.branchId = value ?: DEFAULT_BRANCH_ID
        }

        /**
         * @see [BillsRequest.familyName]
         */
        public fun familyName(value: String?): Builder = apply {
            this.familyName = value ?: DEFAULT_FAMILY_NAME
        }

        /**
         * @see [BillsRequest.amountClaimed]
         */
        public fun amountClaimed(value: Int?): Builder = apply {
            this.amountClaimed = value ?: DEFAULT_AMOUNT_CLAIMED
        }

        /**
         * @see [BillsRequest.unknownFields]
         */
        public fun unknownFields(value: Map<Int, UnknownField>): Builder = apply {
            this.unknownFields = value
        }

        /**
         * Builds an immutable [BillsRequest] from a mutable [Builder].
         */
        public fun build(): BillsRequest {
            // build() may use the private setters because Builder is nested in BillsRequest. The
            // builder stays usable afterwards, and later changes affect only later builds.
            val message = BillsRequest()
            message.paymentFee = this.paymentFee
            message.accountNumber = this.accountNumber
            message.branchId = this.branchId
            message.familyName = this.familyName
            message.amountClaimed = this.amountClaimed
            message.unknownFields = this.unknownFields
            return message
        }
    }

    /**
     * Message companion.
     */
    public companion object : Message.Companion<BillsRequest> {

        /**
         * These defaults double as proto3 "unset" markers. A field equal to its default is left
         * out by both protoSizeImpl and protoMarshalImpl, and decoding input without that tag
         * yields the same default again.
         */
        public const val DEFAULT_PAYMENT_FEE: Int = 0

        public const val DEFAULT_ACCOUNT_NUMBER: String = ""

        public const val DEFAULT_BRANCH_ID: String = ""

        public const val DEFAULT_FAMILY_NAME: String = ""

        public const val DEFAULT_AMOUNT_CLAIMED: Int = 0

        /**
         * Deserializes a [BillsRequest] from the specified [arr].
         */
        @JvmStatic
        public fun decode(arr: ByteArray): BillsRequest = protoUnmarshal(arr)

        /**
         * Creates and returns a new [BillsRequest] after calling [block] on a [Builder].
         */
        public fun with(block: Builder.() -> Unit): BillsRequest = BillsRequest().copy(block)

        /**
         * Every field starts at its default, so a tag missing from the input leaves that default
         * in place.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): BillsRequest {
            var paymentFee: Int = DEFAULT_PAYMENT_FEE
            var accountNumber: String = DEFAULT_ACCOUNT_NUMBER
            var branchId: String = DEFAULT_BRANCH_ID
            var familyName: String = DEFAULT_FAMILY_NAME
            var amountClaimed: Int = DEFAULT_AMOUNT_CLAIMED

            while (true) {
                when (protoUnmarshal.readTag()) {
                    // Tag 0 ends the loop: the collected values and the reader's unknownFields()
                    // are passed through a Builder to make the result.
                    0 -> return Builder()
                        .paymentFee(paymentFee)
                        .accountNumber(accountNumber)
                        .branchId(branchId)
                        .familyName(familyName)
                        .amountClaimed(amountClaimed)
                        .unknownFields(protoUnmarshal.unknownFields())
                        .build()
                    // Each tag is the field number shifted left by three, ORed with the wire type:
                    // 8 is field 1 varint, 18, 26 and 34 are fields 2 to 4 length-delimited, and
                    // 40 is field 5 varint. A repeated tag overwrites the earlier value, so the
                    // last one wins, and any other tag goes to unknownField().
                    8 -> paymentFee = protoUnmarshal.readInt32()
                    18 -> accountNumber = protoUnmarshal.readString()
                    26 -> branchId = protoUnmarshal.readString()
                    34 -> familyName = protoUnmarshal.readString()
                    40 -> amountClaimed = protoUnmarshal.readInt32()
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * copy starts from other's values, so every known field is taken from other and only
     * unknownFields are joined. Map plus lets other win on a shared key: if this has key 7 and
     * other has keys 7 and 9, the result holds other's 7 and 9.
     */
    fun BillsRequest.protoMergeImpl(other: BillsRequest?): BillsRequest = other?.copy {
        unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields
    } ?: this

    /**
     * Must count exactly the bytes protoMarshalImpl writes, using the same default checks and
     * field numbers. For example, paymentFee 150 alone gives tagSize(1) = 1 plus a two-byte varint
     * for 150, for 3 in total.
     */
    fun BillsRequest.protoSizeImpl(): Int {
        var size = 0

        if (paymentFee != DEFAULT_PAYMENT_FEE) {
            size += Sizer.tagSize(1)
            size += Sizer.int32Size(paymentFee)
        }

        if (accountNumber != DEFAULT_ACCOUNT_NUMBER) {
            size += Sizer.tagSize(2)
            size += Sizer.stringSize(accountNumber)
        }

        if (branchId != DEFAULT_BRANCH_ID) {
            size += Sizer.tagSize(3)
            size += Sizer.stringSize(branchId)
        }

        if (familyName != DEFAULT_FAMILY_NAME) {
            size += Sizer.tagSize(4)
            size += Sizer.stringSize(familyName)
        }

        if (amountClaimed != DEFAULT_AMOUNT_CLAIMED) {
            size += Sizer.tagSize(5)
            size += Sizer.int32Size(amountClaimed)
        }

        // Unknown fields are counted whatever their contents, just as they are written
        // unconditionally whenever the map is non-empty.
        unknownFields.forEach { (_, unknownField) ->
            size += unknownField.size()
        }

        return size
    }

    public override fun protoMarshal(marshaller: Marshaller) {
        protoMarshalImpl(marshaller)
    }

    /**
     * Writes known fields in field-number order and unknown fields last, skipping any field equal
     * to its default.
     */
    fun BillsRequest.protoMarshalImpl(protoMarshal: Marshaller) {
        if (paymentFee != DEFAULT_PAYMENT_FEE) {
            protoMarshal.writeTag(8).writeInt32(paymentFee)
        }

        if (accountNumber != DEFAULT_ACCOUNT_NUMBER) {
            protoMarshal.writeTag(18).writeString(accountNumber)
        }

        if (branchId != DEFAULT_BRANCH_ID) {
            protoMarshal.writeTag(26).writeString(branchId)
        }

        if (familyName != DEFAULT_FAMILY_NAME) {
            protoMarshal.writeTag(34).writeString(familyName)
        }

        if (amountClaimed != DEFAULT_AMOUNT_CLAIMED) {
            protoMarshal.writeTag(40).writeInt32(amountClaimed)
        }

        if (unknownFields.isNotEmpty()) {
            protoMarshal.writeUnknownFields(unknownFields)
        }
    }
}
