/*
 * Models a stored payment method as a protobuf message and converts it to and from the wire
 * format. Outside code cannot change an instance: Builder gathers values, build() copies them into
 * a new PaymentMethod, and copy/newBuilder pass an instance through a Builder to change fields.
 * The companion's protoUnmarshal reads tagged fields into locals until it sees tag 0, then builds
 * the result. protoMarshalImpl and protoSizeImpl walk the same twelve fields in field-number order
 * and skip any field still at its default, so the two must always change together. Tags the
 * decoder does not recognize are kept in unknownFields, written back out, and counted in size,
 * equality and hashing.
 */
package com.lordemex.ramen.data.api.proto

import java.io.InputStream
import java.io.Serializable
import jp.co.panpanini.Marshaller
import jp.co.panpanini.Message
import jp.co.panpanini.Sizer
import jp.co.panpanini.UnknownField
import jp.co.panpanini.Unmarshaller

class PaymentMethod : Message<PaymentMethod>, Serializable {

    /**
     * Wire numbers are not contiguous: 5 through 19 have no constant, and fromValue sends any of
     * them to UNKNOWN.
     */
    enum class Method(override val value: Int) : Message.Enum {
        UNKNOWN(0),
        CARD(1),
        APPLE_PAY(2),
        ANDROID_PAY(3),
        POINT_PAID(4),
        BRAINTREE_PAYPAL(20),
        QUADPAY(21);

        /**
         * Returns the constant name rather than the number, so fromName(m.toString()) gives back m
         * for every constant.
         */
        override fun toString(): String = name

        companion object : Message.Enum.Companion<Method> {
            /**
             * Example: a decoded number 5 becomes UNKNOWN. UNKNOWN is also DEFAULT_TYPE, so
             * re-encoding that message omits field 12 entirely and the original number is lost.
             */
            @JvmStatic
            override fun fromValue(i: Int) = when (i) {
                0 -> UNKNOWN
                1 -> CARD
                2 -> APPLE_PAY
                3 -> ANDROID_PAY
                4 -> POINT_PAID
                20 -> BRAINTREE_PAYPAL
                21 -> QUADPAY
                else -> UNKNOWN
            }

            /**
             * Matching is exact and case-sensitive, so "card" or any other string not listed falls
             * through to UNKNOWN.
             */
            @JvmStatic
            fun fromName(name: String) = when (name) {
                "UNKNOWN" -> UNKNOWN
                "CARD" -> CARD
                "APPLE_PAY" -> APPLE_PAY
                "ANDROID_PAY" -> ANDROID_PAY
                "POINT_PAID" -> POINT_PAID
                "BRAINTREE_PAYPAL" -> BRAINTREE_PAYPAL
                "QUADPAY" -> QUADPAY
                else -> UNKNOWN
            }
        }
    }

    /**
     * Every property has a private setter, so after build() returns, values change only by
     * building a new instance through copy or newBuilder.
     */
    var id: String = ""
        private set

    /**
     * This free-text method and the type enum are stored separately, and nothing in this class
     * derives one from the other.
     */
    var method: String = ""
        private set

    var cardSequenceNo: String = ""
        private set

    var cardName: String = ""
        private set

    var cardNo: String = ""
        private set

    var cardExpire: String = ""
        private set

    var fee: Int = 0
        private set

    var priority: Int = 0
        private set

    var canDelete: Boolean = false
        private set

    var billingAddressId: Long = 0L
        private set

    var isVerificationInProgress: Boolean = false
        private set

    /**
     * Starts at UNKNOWN, because fromValue(0) maps to that constant.
     */
    var type: PaymentMethod.Method = Method.fromValue(0)
        private set

    /**
     * Holds fields the decoder did not recognize, keyed by Int. It defaults to empty, and
     * marshalling writes it back only when it is non-empty.
     */
    var unknownFields: Map<Int, UnknownField> = mapOf()
        private set

    companion object : Message.Companion<PaymentMethod> {

        /**
         * These are the proto3 zero values. The decoder starts from them, and the encoder and
         * sizer compare against them to decide whether to emit a field, so a field absent on the
         * wire and one set to its default decode the same way.
         */
        const val DEFAULT_ID: String = ""
        const val DEFAULT_METHOD: String = ""
        const val DEFAULT_CARD_SEQUENCE_NO: String = ""
        const val DEFAULT_CARD_NAME: String = ""
        const val DEFAULT_CARD_NO: String = ""
        const val DEFAULT_CARD_EXPIRE: String = ""
        const val DEFAULT_FEE: Int = 0
        const val DEFAULT_PRIORITY: Int = 0
        const val DEFAULT_CAN_DELETE: Boolean = false
        const val DEFAULT_BILLING_ADDRESS_ID: Long = 0L
        const val DEFAULT_IS_VERIFICATION_IN_PROGRESS: Boolean = false
        @JvmField
        val DEFAULT_TYPE = PaymentMethod.Method.fromValue(0)

        /**
         * Applies block to a Builder seeded with all defaults, so unset fields keep their default
         * values.
         */
        fun with(block: PaymentMethod.Builder.() -> Unit): PaymentMethod = PaymentMethod().copy(block)

        @JvmStatic
        fun decode(arr: ByteArray): PaymentMethod = protoUnmarshal(arr)

        override fun protoUnmarshal(arr: ByteArray) = super.protoUnmarshal(arr)

        /**
         * The decoder keeps each field in a local variable, and only the tag-0 branch turns them
         * into a message. If the same tag appears twice, the later value overwrites the earlier
         * one.
         */
        override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethod {
            var result_id = DEFAULT_ID
            var result_method = DEFAULT_METHOD
            var result_card_sequence_no = DEFAULT_CARD_SEQUENCE_NO
            var result_card_name = DEFAULT_CARD_NAME
            var result_card_no = DEFAULT_CARD_NO
            var result_card_expire = DEFAULT_CARD_EXPIRE
            var result_fee = DEFAULT_FEE
            var result_priority = DEFAULT_PRIORITY
            var result_can_delete = DEFAULT_CAN_DELETE
            var result_billing_address_id = DEFAULT_BILLING_ADDRESS_ID
            var result_is_verification_in_progress = DEFAULT_IS_VERIFICATION_IN_PROGRESS
            var result_type: PaymentMethod.Method = DEFAULT_TYPE
            loop@ while (true) {
                // Each tag is the field number shifted left three bits, ORed with the wire type.
                // For example, 10 = 1<<3|2 is field 1 as a length-delimited string, 56 = 7<<3|0 is
                // field 7 as a varint, and 96 = 12<<3|0 is field 12. Field 1 arriving with a
                // different wire type, such as tag 8, matches no case and goes to unknownField().
                when (protoUnmarshal.readTag()) {
                    0 -> {
                        // The loop treats tag 0 as the end of the message. Unknown fields gathered
                        // by the Unmarshaller are attached here along with the known values.
                        return Builder()
                            .id(result_id)
                            .method(result_method)
                            .cardSequenceNo(result_card_sequence_no)
                            .cardName(result_card_name)
                            .cardNo(result_card_no)
                            .cardExpire(result_card_expire)
                            .fee(result_fee)
                            .priority(result_priority)
                            .canDelete(result_can_delete)
                            .billingAddressId(result_billing_address_id)
                            .isVerificationInProgress(result_is_verification_in_progress)
                            .type(result_type)
                            .unknownFields(protoUnmarshal.unknownFields())
                            .build()
                    }
                    10 -> {
                        result_id = protoUnmarshal.readString()
                        continue@loop
                    }
                    18 -> {
                        result_method = protoUnmarshal.readString()
                        continue@loop
                    }
                    26 -> {
                        result_card_sequence_no = protoUnmarshal.readString()
                        continue@loop
                    }
                    34 -> {
                        result_card_name = protoUnmarshal.readString()
                        continue@loop
                    }
                    42 -> {
                        result_card_no = protoUnmarshal.readString()
                        continue@loop
                    }
                    50 -> {
                        result_card_expire = protoUnmarshal.readString()
                        continue@loop
                    }
                    56 -> {
                        result_fee = protoUnmarshal.readInt32()
                        continue@loop
                    }
                    64 -> {
                        result_priority = protoUnmarshal.readInt32()
                        continue@loop
                    }
                    72 -> {
                        result_can_delete = protoUnmarshal.readBool()
                        continue@loop
                    }
                    80 -> {
                        result_billing_address_id = protoUnmarshal.readInt64()
                        continue@loop
                    }
                    88 -> {
                        result_is_verification_in_progress = protoUnmarshal.readBool()
                        continue@loop
                    }
                    // Field 12 is read through the Method companion, which supplies the
                    // number-to-constant conversion.
                    96 -> {
                        result_type = protoUnmarshal.readEnum(PaymentMethod.Method.Companion)
                        continue@loop
                    }
                    else -> protoUnmarshal.unknownField()
                }
            }
        }
    }

    /**
     * newBuilder pre-fills every current value, so block changes only what it assigns and the
     * receiver stays unchanged.
     */
    fun copy(block: PaymentMethod.Builder.() -> Unit): PaymentMethod = newBuilder().apply(block).build()

    fun encode() = protoMarshal()

    /**
     * Includes unknownFields, so two messages with identical known fields but different unknown
     * fields are not equal.
     */
    override fun equals(other: Any?): Boolean =
        other is PaymentMethod && id == other.id && method == other.method && cardSequenceNo == other.cardSequenceNo &&
            cardName == other.cardName && cardNo == other.cardNo && cardExpire == other.cardExpire && fee == other.fee &&
            priority == other.priority && canDelete == other.canDelete && billingAddressId == other.billingAddressId &&
            isVerificationInProgress == other.isVerificationInProgress && type == other.type && unknownFields == other.unknownFields

    /**
     * Recomputed on every read; nothing is cached.
     */
    override val protoSize: Int
        get() = protoSizeImpl()

    /**
     * Mirrors protoMarshalImpl condition by condition. tagSize takes the field number (1 to 12),
     * while writeTag takes the full tag (10 to 96). A message where every field is at its default
     * and unknownFields is empty has size 0.
     */
    fun PaymentMethod.protoSizeImpl(): Int {
        var protoSize = 0
        if (id != DEFAULT_ID) { protoSize += Sizer.tagSize(1) + Sizer.stringSize(id) }
        if (method != DEFAULT_METHOD) { protoSize += Sizer.tagSize(2) + Sizer.stringSize(method) }
        if (cardSequenceNo != DEFAULT_CARD_SEQUENCE_NO) { protoSize += Sizer.tagSize(3) + Sizer.stringSize(cardSequenceNo) }
        if (cardName != DEFAULT_CARD_NAME) { protoSize += Sizer.tagSize(4) + Sizer.stringSize(cardName) }
        if (cardNo != DEFAULT_CARD_NO) { protoSize += Sizer.tagSize(5) + Sizer.stringSize(cardNo) }
        if (cardExpire != DEFAULT_CARD_EXPIRE) { protoSize += Sizer.tagSize(6) + Sizer.stringSize(cardExpire) }
        if (fee != DEFAULT_FEE) { protoSize += Sizer.tagSize(7) + Sizer.int32Size(fee) }
        if (priority != DEFAULT_PRIORITY) { protoSize += Sizer.tagSize(8) + Sizer.int32Size(priority) }
        if (canDelete != DEFAULT_CAN_DELETE) { protoSize += Sizer.tagSize(9) + Sizer.boolSize(canDelete) }
        if (billingAddressId != DEFAULT_BILLING_ADDRESS_ID) { protoSize += Sizer.tagSize(10) + Sizer.int64Size(billingAddressId) }
        if (isVerificationInProgress != DEFAULT_IS_VERIFICATION_IN_PROGRESS) { protoSize += Sizer.tagSize(11) + Sizer.boolSize(isVerificationInProgress) }
        if (type != DEFAULT_TYPE) { protoSize += Sizer.tagSize(12) + Sizer.enumSize(type) }
        // Each unknown field reports its own encoded size, which is added unchanged.
        for (entry in unknownFields) {
            protoSize += entry.value.size()
        }
        return protoSize
    }

    /**
     * Combines exactly the fields equals compares, with a running multiply-by-31, so equal
     * messages always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + method.hashCode()
        result = 31 * result + cardSequenceNo.hashCode()
        result = 31 * result + cardName.hashCode()
        result = 31 * result + cardNo.hashCode()
        result = 31 * result + cardExpire.hashCode()
        result = 31 * result + fee.hashCode()
        result = 31 * result + priority.hashCode()
        result = 31 * result + canDelete.hashCode()
        result = 31 * result + billingAddressId.hashCode()
        result = 31 * result + isVerificationInProgress.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + unknownFields.hashCode()
        return result
    }

    /**
     * Passes the current unknownFields map object straight to the Builder, which stores the
     * reference as given.
     */
    fun newBuilder() =
            Builder()
                    .id(id)
                    .method(method)
                    .cardSequenceNo(cardSequenceNo)
                    .cardName(cardName)
                    .cardNo(cardNo)
                    .cardExpire(cardExpire)
                    .fee(fee)
                    .priority(priority)
                    .canDelete(canDelete)
                    .billingAddressId(billingAddressId)
                    .isVerificationInProgress(isVerificationInProgress)
                    .type(type)
                    .unknownFields(unknownFields)

    /**
     * Delegates to the Message interface's default, which reaches the Marshaller overload below.
     */
    override fun protoMarshal(): ByteArray = super.protoMarshal()

    override fun protoMarshal(marshaller: Marshaller) = protoMarshalImpl(marshaller)

    /**
     * Fields are written in ascending field number, with unknown fields last. A fee of 0 is never
     * written, so after a round trip it cannot be told apart from an unset fee.
     */
    fun PaymentMethod.protoMarshalImpl(protoMarshal: Marshaller) {
        if (id != DEFAULT_ID) { protoMarshal.writeTag(10).writeString(id) }
        if (method != DEFAULT_METHOD) { protoMarshal.writeTag(18).writeString(method) }
        if (cardSequenceNo != DEFAULT_CARD_SEQUENCE_NO) { protoMarshal.writeTag(26).writeString(cardSequenceNo) }
        if (cardName != DEFAULT_CARD_NAME) { protoMarshal.writeTag(34).writeString(cardName) }
        if (cardNo != DEFAULT_CARD_NO) { protoMarshal.writeTag(42).writeString(cardNo) }
        if (cardExpire != DEFAULT_CARD_EXPIRE) { protoMarshal.writeTag(50).writeString(cardExpire) }
        if (fee != DEFAULT_FEE) { protoMarshal.writeTag(56).writeInt32(fee) }
        if (priority != DEFAULT_PRIORITY) { protoMarshal.writeTag(64).writeInt32(priority) }
        if (canDelete != DEFAULT_CAN_DELETE) { protoMarshal.writeTag(72).writeBool(canDelete) }
        if (billingAddressId != DEFAULT_BILLING_ADDRESS_ID) { protoMarshal.writeTag(80).writeInt64(billingAddressId) }
        if (isVerificationInProgress != DEFAULT_IS_VERIFICATION_IN_PROGRESS) { protoMarshal.writeTag(88).writeBool(isVerificationInProgress) }
        if (type != DEFAULT_TYPE) { protoMarshal.writeTag(96).writeEnum(type) }
        if (unknownFields.isNotEmpty()) { protoMarshal.writeUnknownFields(unknownFields) }
    }

    /**
     * The Message merge operator; the behavior is in protoMergeImpl.
     */
    override operator fun plus(other: PaymentMethod?): PaymentMethod = protoMergeImpl(other)

    // Returns a copy of other whose unknown fields are this message's combined with other's; this when other is null.
    fun PaymentMethod.protoMergeImpl(other: PaymentMethod?): PaymentMethod {
        // A null argument returns the receiver itself, not a copy.
        if (other == null) return this
        // Only unknownFields are combined; the receiver's known field values are discarded in
        // favor of other's. With Kotlin's map plus, other's entry wins when both maps share a key.
        return other.copy { unknownFields = this@protoMergeImpl.unknownFields + other.unknownFields }
    }

    override fun protoUnmarshal(inputStream: InputStream) = super.protoUnmarshal(inputStream)

    override fun protoUnmarshal(arr: ByteArray): PaymentMethod = super.protoUnmarshal(arr)

    /**
     * Ignores this instance's own values and decodes a fresh message through the companion.
     */
    override fun protoUnmarshal(protoUnmarshal: Unmarshaller): PaymentMethod = Companion.protoUnmarshal(protoUnmarshal)

    /**
     * A mutable accumulator with public properties and chainable setters that return the Builder
     * itself. It can build any number of times; each build yields a new, independent instance.
     */
    class Builder {

        var id: String = PaymentMethod.DEFAULT_ID

        var method: String = PaymentMethod.DEFAULT_METHOD

        var cardSequenceNo: String = PaymentMethod.DEFAULT_CARD_SEQUENCE_NO

        var cardName: String = PaymentMethod.DEFAULT_CARD_NAME

        var cardNo: String = PaymentMethod.DEFAULT_CARD_NO

        var cardExpire: String = PaymentMethod.DEFAULT_CARD_EXPIRE

        var fee: Int = PaymentMethod.DEFAULT_FEE

        var priority: Int = PaymentMethod.DEFAULT_PRIORITY

        var canDelete: Boolean = PaymentMethod.DEFAULT_CAN_DELETE

        var billingAddressId: Long = PaymentMethod.DEFAULT_BILLING_ADDRESS_ID

        var isVerificationInProgress: Boolean = PaymentMethod.DEFAULT_IS_VERIFICATION_IN_PROGRESS

        var type: PaymentMethod.Method = PaymentMethod.DEFAULT_TYPE

        var unknownFields: Map<Int, UnknownField> = mapOf()
        // Each nullable setter treats null as "reset to default", so id(null) leaves id as
        // DEFAULT_ID.
        fun id(id: String?) = apply { this.id = id ?: PaymentMethod.DEFAULT_ID }

        fun method(method: String?) = apply { this.method = method ?: PaymentMethod.DEFAULT_METHOD }

        fun cardSequenceNo(cardSequenceNo: String?) =
                apply { this.cardSequenceNo = cardSequenceNo ?: PaymentMethod.DEFAULT_CARD_SEQUENCE_NO }

        fun cardName(cardName: String?) = apply { this.cardName = cardName ?: PaymentMethod.DEFAULT_CARD_NAME }

        fun cardNo(cardNo: String?) = apply { this.cardNo = cardNo ?: PaymentMethod.DEFAULT_CARD_NO }

        fun cardExpire(cardExpire: String?) = apply { this.cardExpire = cardExpire ?: PaymentMethod.DEFAULT_CARD_EXPIRE }

        fun fee(fee: Int?) = apply { this.fee = fee ?: PaymentMethod.DEFAULT_FEE }

        fun priority(priority: Int?) = apply { this.priority = priority ?: PaymentMethod.DEFAULT_PRIORITY }

        fun canDelete(canDelete: Boolean?) = apply { this.canDelete = canDelete ?: PaymentMethod.DEFAULT_CAN_DELETE }

        fun billingAddressId(billingAddressId: Long?) =
                apply { this.billingAddressId = billingAddressId ?: PaymentMethod.DEFAULT_BILLING_ADDRESS_ID }

        fun isVerificationInProgress(isVerificationInProgress: Boolean?) =
                apply {
                    this.isVerificationInProgress =
                            isVerificationInProgress ?: PaymentMethod.DEFAULT_IS_VERIFICATION_IN_PROGRESS
                }

        fun type(type: PaymentMethod.Method?) = apply { this.type = type ?: PaymentMethod.DEFAULT_TYPE }

        // The only setter that does not accept null; the map is stored as passed in.
        fun unknownFields(unknownFields: Map<Int, UnknownField>) = apply { this.unknownFields = unknownFields }

        // Builds a fresh instance and copies every property across. The private setters are
        // reachable here because Builder is nested inside PaymentMethod.
        fun build(): PaymentMethod =
                PaymentMethod().apply {
                    this.id = this@Builder.id
                    this.method = this@Builder.method
                    this.cardSequenceNo = this@Builder.cardSequenceNo
                    this.cardName = this@Builder.cardName
                    this.cardNo = this@Builder.cardNo
                    this.cardExpire = this@Builder.cardExpire
                    this.fee = this@Builder.fee
                    this.priority = this@Builder.priority
                    this.canDelete = this@Builder.canDelete
                    this.billingAddressId = this@Builder.billingAddressId
                    this.isVerificationInProgress = this@Builder.isVerificationInProgress
                    this.type = this@Builder.type
                    this.unknownFields = this@Builder.unknownFields
                }
    }
}
